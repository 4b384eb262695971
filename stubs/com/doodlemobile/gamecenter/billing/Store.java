// Stand-in for the billing part of the platform SDK: a message what = i asks to buy goods[i];
// the request is logged and answered unpaid unless a test has set paid.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Store {
	private static final String TAG = "Store";

	/** Set only by tests: when true, purchases are answered as paid. */
	public static boolean paid = false;

	private final Goods[] goods;
	private final Handler handler;

	public Store(String key, Goods[] goods) {
		this.goods = goods;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				buy(msg.what);
			}
		};
	}

	private void buy(int index) {
		Goods g = goods[index];
		Log.d(TAG, "purchase request " + index + " (" + g.sku + "): " + (paid ? "paid" : "not paid"));
		if (paid) {
			g.onPurchaseSuccess();
		}
	}

	public Handler getBillingHandler() {
		return handler;
	}

	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		Log.d(TAG, "onDestroy");
	}
}
