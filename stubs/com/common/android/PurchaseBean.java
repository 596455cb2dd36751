/* Billing stand-in: a purchase that the store reports. */
package com.common.android;

public class PurchaseBean {
	public final String productId;

	public PurchaseBean(String productId) {
		this.productId = productId;
	}
}
