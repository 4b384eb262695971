package com.jalnolia.plague;

import android.app.Activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.jalnolia.plague.resource.Setting;

public class HintGoods extends Goods
{
	private Activity mainActivity;
	private boolean adFree;
	private int increment;

	public HintGoods(Activity activity, String id, int increment, boolean adFree) {
		super(id);
		mainActivity = activity;
		this.increment = increment;
		this.adFree = adFree;
	}

	@Override
	public final void onPurchaseSuccess() {

		// An ad-free pack turns adFree on for good, then the coins are added, and one save
		// persists both.
		Setting.settingData.adFree |= adFree;
		Setting.settingData.addCoins(increment);
		Setting.saveData();
	}


}
