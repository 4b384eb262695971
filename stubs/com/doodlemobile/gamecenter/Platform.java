// Stand-in for the ad and game-center platform SDK: logs ad and game-center requests instead of
// showing anything, and answers the server-time request with the device clock.
package com.doodlemobile.gamecenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static final String TAG = "Platform";
	private static final long SERVER_DELAY_MS = 500;

	/** The what codes of the requests handled so far, in order. */
	public static final List<Integer> requests = Collections.synchronizedList(new ArrayList<Integer>());

	private static Activity activity;
	private static Handler handler;

	private static Resources.GetServerTimeListener getServerTimeListener;
	private static Resources.FullScreenTaskBeginListener fullScreenTaskBeginListener;
	private static Resources.GetFullScreenResultListener getFullScreenResultListener;
	private static Resources.FullScreenCloseListener fullScreenCloseListener;
	private static Resources.FullScreenClickListener fullScreenClickListener;
	private static Resources.AdmobFullCloseListener admobFullCloseListener;

	public static void setGoogleAnalyticsID(String id) {
		Log.d(TAG, "analytics id set");
	}

	public static void setFull_Admob_ID(String id) {
		Log.d(TAG, "full-screen ad id set");
	}

	public static void onCreate(Activity a, boolean flag) {
		activity = a;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				requests.add(msg.what);
				Log.d(TAG, "request " + msg.what + ": " + describe(msg.what));
			}
		};
		Log.d(TAG, "onCreate");
	}

	/** The activity given to onCreate, or null before it. */
	public static Activity getActivity() {
		return activity;
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener l) {
		getServerTimeListener = l;
	}

	public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener l) {
		fullScreenTaskBeginListener = l;
	}

	public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener l) {
		getFullScreenResultListener = l;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener l) {
		fullScreenCloseListener = l;
	}

	public static void setFullScreenClickListener(Resources.FullScreenClickListener l) {
		fullScreenClickListener = l;
	}

	public static void setAdmobFullCloseListener(Resources.AdmobFullCloseListener l) {
		admobFullCloseListener = l;
	}

	public static Handler getHandler(Activity a) {
		return handler;
	}

	private static String describe(int what) {
		switch (what) {
		case 2:
			return "more games";
		case 5:
			return "show feature view";
		case 6:
			return "close feature view";
		case 8:
			return "rate";
		case 9:
			return "show full-screen ad";
		case 16:
			return "close full-screen ad";
		case 17:
			return "show exit ad";
		default:
			return "unknown";
		}
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}

	/**
	 * Answers a moment later, as a round trip would, with the device clock in seconds. The
	 * listener is read when the answer arrives, so it may be set after this call.
	 */
	public static void getServerTime() {
		getHandler(activity).postDelayed(new Runnable() {
			@Override
			public void run() {
				long seconds = System.currentTimeMillis() / 1000;
				Log.d(TAG, "server time " + seconds);
				if (getServerTimeListener != null) {
					getServerTimeListener.onServerTimeRecived(seconds);
				}
			}
		}, SERVER_DELAY_MS);
	}

	public static void onStart() {
		Log.d(TAG, "onStart");
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onStop() {
		Log.d(TAG, "onStop");
	}

	public static void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}
