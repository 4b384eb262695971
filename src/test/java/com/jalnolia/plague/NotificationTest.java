/*
 * Runs NotificationUtil, the service the game's start requests, at a chosen local hour and login
 * gap, and reads which of notices 1 and 2 it posts. Each remind launches a new host, which clears
 * Setting.settingData, so what carries over between reminds in one test is what the game saved.
 */
package com.jalnolia.plague;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.badlogic.gdx.backends.android.GameHost;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder service the game's start asks Android to run. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	GameHost host;

	NotificationManager manager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	ShadowNotificationManager notices() {
		return shadowOf(manager());
	}

	/**
	 * Launches the game and runs the service its start asks for, as Android runs it, at the given
	 * local hour, the last login the given days back; tells the ids of the notices it posts.
	 */
	String remind(int hour, int daysAgo) throws Exception {
		host = new GameHost().start();
		// Set after start so it replaces the loaded value; four days back is 345600 seconds before
		// now.
		Setting.settingData.lastLoginTime = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
		// Only notices from this service run are then counted.
		manager().cancelAll();
		TimeZone zone = TimeZone.getDefault();
		// The zone offset makes UTC now plus offset equal hour, kept within -11..12: for hour 22
		// at 02 UTC, floorMod gives 20, used as -4.
		int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
		try {
			// Builds the service from the intent the start queued and runs it through create().
			NotificationUtil service = Robolectric.buildService(NotificationUtil.class,
					shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()).create().get();
			// Waits up to five real seconds for the service to stop itself; the assert fails the
			// test otherwise.
			long end = System.nanoTime() + 5_000_000_000L;
			while (!shadowOf(service).isStoppedBySelf() && System.nanoTime() < end)
				Thread.sleep(10);
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			// Restored even when the wait fails, so later tests see the machine's zone.
			TimeZone.setDefault(zone);
		}
		// Ids in order, so both give "12" and none "".
		String ids = "";
		for (int id = 1; id <= 2; id++)
			if (notices().getNotification(id) != null)
				ids += id;
		return ids;
	}

	@Test
	public void theStartRemindsOfTheDailyBonusOnceADay() throws Exception {
		assertEquals("1", remind(10, 1));
		Notification bonus = notices().getNotification(1);
		assertEquals("Daily Bonus", bonus.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(bonus.contentIntent).getSavedIntent().getComponent().getClassName());
		// The switch to the menu saves the settings, with the day the service noted.
		assertTrue(host.runUntil(() -> host.game().getCurrScreen() instanceof MenuScreen, 10));

		// The menu switch saved the day, so a second run that day posts nothing.
		assertEquals("", remind(10, 1));
	}

	@Test
	public void noticesKeepToTheSwitchTheHoursAndTheDaysSinceLogin() throws Exception {
		new GameHost().start();
		Setting.settingData.notifactionOn = false;
		// Saved, so the next launch reads the switch back off.
		Setting.saveData();
		assertEquals("", remind(12, 4));
		Setting.settingData.notifactionOn = true;
		Setting.saveData();

		// Hours 7 and 22 post nothing, 8 and 21 do; a login today posts nothing, three days back
		// posts only the bonus, four days back at noon adds notice 2.
		assertEquals("", remind(7, 5));
		assertEquals("", remind(22, 5));
		assertEquals("1", remind(8, 5));
		assertEquals("1", remind(21, 5));
		assertEquals("", remind(12, 0));
		assertEquals("1", remind(12, 3));
		assertEquals("12", remind(12, 4));
		assertEquals("Waiting For You", notices().getNotification(2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
