/*
 * Hosts the libGDX game as an Android activity and connects it to the ad/analytics `Platform`, the
 * in-app billing `Store`, Flurry sessions and the notification service. Field initializers build
 * the goods, the store and its billing handler before `onCreate` runs. `onCreate` then registers
 * the platform and store and a server-time listener. That listener marks the game online and
 * stores the login time that `NotificationUtil` later compares against. The public methods forward
 * UI requests to the platform's handler as message codes, and each lifecycle override forwards to
 * `Platform`, Flurry and the store in turn.
 */
package com.jalnolia.plague;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyLog;

/**
 * ADActivity support admob ads,Flurry analytics, IAB purchase, notification
 */
public class ADActivity extends AndroidApplication
{
	//Flurry
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	//IAP
	private static final String[] SKU_ID = {"hint_50", "hint_130", "hint_300", "hint_650", "hint_1700", "hint_3500"};
	/**
	 * Parallel to `SKU_ID` by index: each pair becomes one `HintGoods`, so index 2 pairs
	 * "hint_300" with an increment of 300 coins.
	 */
	private static final int[] SKU_NUM = {50, 130, 300, 650, 1700, 3500};

	String base64EncodedPublicKey=
			"YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Only the first pack passes `false` for ad-free. Buying any of the other five sets `adFree`
	 * through the OR in `HintGoods.onPurchaseSuccess`, and a later buy of the first pack cannot
	 * clear it.
	 */
	private Goods[] goodsArray = {
			new HintGoods(this, SKU_ID[0], SKU_NUM[0], false),
			new HintGoods(this, SKU_ID[1], SKU_NUM[1], true),
			new HintGoods(this, SKU_ID[2], SKU_NUM[2], true),
			new HintGoods(this, SKU_ID[3], SKU_NUM[3], true),
			new HintGoods(this, SKU_ID[4], SKU_NUM[4], true),
			new HintGoods(this, SKU_ID[5], SKU_NUM[5], true)
	};
	/**
	 * Field initializers run in text order, so this line must stay below `base64EncodedPublicKey`
	 * and `goodsArray`. Moved above them, it would receive nulls.
	 */
	private Store store = new Store(base64EncodedPublicKey,goodsArray);//store with all the good your game will sell
	/**
	 * Depends on `store` being built on the line above, so it is ready before `onCreate`. `buy`
	 * posts to this handler.
	 */
	public final Handler billHandler=store.getBillingHandler();//every time when purchase is needed, send a message to this handler

	PlagueIncGame game;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Platform.setGoogleAnalyticsID("YOUR_GOOGLE_ANALYTICS_ID");
		Platform.setFull_Admob_ID("YOUR_ADMOB_FULLSCREEN_ID");
		Platform.onCreate(this, true);

		store.onCreate(this);

		Platform.getServerTime();
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

			@Override
			public void onServerTimeRecived(long servertime) {
				// A server time is accepted only when it is non-negative. It then becomes
				// `lastLoginTime`, which `NotificationUtil.run` divides into days.
				// `DGlobalPrefences.serverTime` gets the time-zone offset added, so an offset of
				// 3600 and a server time of 1000 give 4600.
				if (servertime != -1L && servertime >= 0)
				{
					Setting.onLine = true;
					Setting.settingData.lastLoginTime = servertime;

					DGlobalPrefences.serverTime = DGlobalPrefences
							.GetTimeZoneOffsetSecond() + servertime;

				}
			}
		});

		Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {
			@Override
			public void onFullScreenTaskBegined() {
				MyLog.log("FullScreen", "task begin now");
			}
		});

		Platform.setGetFullScreenResultListener(new Resources.GetFullScreenResultListener() {
			@Override
			public void onFullScreenResultRecived(String result, int fullscreen_id) {
				MyLog.log("FullScreen", "Result is: " + result);
			}
		});

		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			@Override
			public void onFullSCreenClosed() {
				MyLog.log("FullScreen", "FullScreen Closed!");
			}
		});
		Platform.setFullScreenClickListener(new Resources.FullScreenClickListener() {
			@Override
			public void onFullScreenClicked() {
				MyLog.log("FullScreen", "FullScreen Clicked!");
			}
		});

		Platform.setAdmobFullCloseListener(new Resources.AdmobFullCloseListener() {
			@Override
			public void onAdmobFullClosed() {
				MyLog.log("Admob", "Admob Closed!");
			}
		});

	}

	/**
	 * The id travels as the message's `what` code; how it maps to a purchase is decided by the
	 * store's handler.
	 */
	public void buy(int id)
	{
		billHandler.sendEmptyMessage(id);
	}

	public void setGame(PlagueIncGame game)
	{
		this.game = game;
	}

	/**
	 * 获取默认的pendingIntent
	 * @return defalutPendingIntent默认的pendingIntent
	 */
	public PendingIntent getDefalutIntent(int flags)
	{
		// Wraps an empty `Intent` with request code 1; the caller chooses the `PendingIntent`
		// flags.
		return PendingIntent.getActivity(this, 1, new Intent(), flags);
	}


	public void showMoreGames() {
		Platform.getHandler(ADActivity.this).sendEmptyMessage(2);
	}

	/**
	 * Posts code 5 with fixed `arg1`/`arg2` values and carries the rectangle as the message
	 * object.
	 */
	public void showFeatureView(int left, int top, int right, int bottom) {
		// Rect takes (left, top, right, bottom): two opposite corners, not a width and height.
		Message.obtain(Platform.getHandler(ADActivity.this), 5, 14, 12, new Rect(left, top, right, bottom)).sendToTarget();
	}

	public void closeFeatureView() {
		Platform.getHandler(ADActivity.this).sendEmptyMessage(6);
	}

	public void showFullScreenAd() {
		Platform.getHandler(ADActivity.this).sendEmptyMessage(9);
	}

	/**
	 * Attaches `Boolean.TRUE` as the message object to code 17.
	 */
	public void showFullScreenAdExit() {
		Message msg = Platform.getHandler(ADActivity.this).obtainMessage(17, Boolean.valueOf(true));
		Platform.getHandler(ADActivity.this).sendMessage(msg);
	}
	/**
	 * Uses the same code 16 as `closeFullScreenAd`, but carries a `Boolean.TRUE` object where that
	 * method sends an empty message.
	 */
	public void closeFullScreenAdExit() {
		Message msg = Platform.getHandler(ADActivity.this).obtainMessage(16, Boolean.valueOf(true));
		Platform.getHandler(ADActivity.this).sendMessage(msg);
	}

	public void closeFullScreenAd() {
		Platform.getHandler(ADActivity.this).sendEmptyMessage(16);
	}

	/**
	 * Queries the platform directly and returns synchronously, unlike the message-posting methods
	 * above.
	 */
	public boolean isFullScreenAdShow() {
		return Platform.isFullScreenSmallShowing();
	}

	public boolean isFullScreenSmallReady() {
		return Platform.isFullScreenSmallIsReady();
	}

	public void rate() {
		Platform.getHandler(ADActivity.this).sendEmptyMessage(8);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry sessions open here and close in `onStop`, so `MyFlurry` events fire inside a
		// session while the activity is visible.
		FlurryAgent.onStartSession(this, FLURRY_ID);
		Platform.onStart();

	}

	/**
	 * Starts `NotificationUtil`, which runs one check on its own thread and then stops itself.
	 */
	public void startNotification() {
		Intent intent = new Intent(this, NotificationUtil.class);
		startService(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();

		// The store is released after the platform, the reverse of the order used in `onCreate`.
		store.onDestroy();
	}

}
