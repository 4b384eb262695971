/*
 * Background service that checks once, on its own thread, whether to post a daily-bonus or a
 * come-back notification, and then stops itself. The checks need notifications enabled and a local
 * hour from 8 to 21. Days are epoch seconds divided by 86400, compared against
 * `Setting.settingData.lastLoginTime`. Stored day markers make each notification fire at most once
 * per day.
 */
package com.jalnolia.plague;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jalnolia.plague.resource.Setting;
import com.jalnolia.robotinvasion.R;

import java.util.Calendar;

public class NotificationUtil extends Service implements Runnable {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs the check off the main thread, because `run` reads and writes settings.
		startCheckThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void startCheckThread() {
		Thread checkThread = new Thread(this);
		checkThread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void run() {

		// Treated as seconds, the same unit as `current_time`; the whole check below still
		// requires `settingData`.
		long lastLoginTime = System.currentTimeMillis() / 1000;
		if (Setting.settingData != null)
		{
			lastLoginTime = Setting.settingData.lastLoginTime;
		}
		long current_time = System.currentTimeMillis() / 1000;
		Calendar calendar = Calendar.getInstance();
		int current_hour = calendar.get(Calendar.HOUR_OF_DAY);

		long today_bonus = Setting.getLong("today_bonus_notification");
		long today_callback = Setting.getLong("today_callback_notification");
		if (Setting.settingData != null && Setting.settingData.notifactionOn && (current_hour >= 8 && current_hour < 22)) {

			// Fires when today is a later day than the last login and no bonus was posted today.
			// With `current_time` 172800 (day 2) and a login on day 1, it fires if the stored
			// marker is below 2.
			if ((current_time / (3600 * 24)) > (lastLoginTime / (3600 * 24))
					&& today_bonus < (current_time / (3600 * 24)))
			{
				// The marker is written before posting, so a second run on the same day skips this
				// branch.
				Setting.putLong("today_bonus_notification", current_time / (3600 * 24));
				// 创建NotificationManager
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				CharSequence message =  "Come and claim your lucrative Daily Bonus！";// 通知栏内容
				PendingIntent contentIntent = PendingIntent.getActivity(NotificationUtil.this, 0, new Intent(NotificationUtil.this, MainActivity.class), 0);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = "Hi！Daily reward is here!";

				notification.when = System.currentTimeMillis();
				notification.setLatestEventInfo(NotificationUtil.this, "Daily Bonus", message, contentIntent);

				notification.number = 1;
				notification.flags |= Notification.FLAG_AUTO_CANCEL; // 用户选择时取消
				mNotificationManager.notify(1, notification);

			}

			// Only between 12:00 and 12:59 local time, and only when more than three days separate
			// the last login from today, e.g. login on day 10 and today day 14. It fires at most
			// once per day.
			if (current_hour >= 12 && current_hour < 13 && (current_time / (3600 * 24)) - (lastLoginTime / (3600 * 24)) > 3
					&& today_callback < (current_time / (3600 * 24))) {
				Setting.putLong("today_callback_notification", current_time / (3600 * 24));
				// 创建NotificationManager
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				CharSequence message =  "You have not logged in game for 3 days! Come back to conquer human!";// 通知栏内容
				PendingIntent contentIntent = PendingIntent.getActivity(NotificationUtil.this, 0, new Intent(NotificationUtil.this, MainActivity.class), 0);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = "Your fans are waiting for you, come and have fun!";

				notification.when = System.currentTimeMillis();
				notification.setLatestEventInfo(NotificationUtil.this, "Waiting For You", message, contentIntent);

				notification.number = 1;
				notification.flags |= Notification.FLAG_AUTO_CANCEL; // 用户选择时取消
				// Uses id 2, distinct from the bonus id 1, so both notifications can be shown at
				// once.
				mNotificationManager.notify(2, notification);
			}
		}

		// Called on the worker thread after both checks, so each `startService` call performs
		// exactly one pass.
		this.stopSelf();
	}
}
