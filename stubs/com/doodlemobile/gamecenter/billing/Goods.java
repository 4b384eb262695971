// Stand-in for the billing part of the platform SDK: one item for sale, named by its SKU.
package com.doodlemobile.gamecenter.billing;

public abstract class Goods {
	final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	/** Called once the purchase of this item has been paid. */
	public void onPurchaseSuccess() {
	}
}
