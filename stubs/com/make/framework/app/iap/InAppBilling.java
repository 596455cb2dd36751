/*
 * Billing stand-in: the store answers unpaid. Nothing is bought unless a test's own call
 * (setPurchased) says so, and a restore fails only when a test's call (setFailing) says so.
 */
package com.make.framework.app.iap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.android.PurchaseBean;
import com.make.framework.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InAppBilling {
	public interface IABQueryListener {
		void IAB_Succeeded();

		void Query_Succeeded(List<PurchaseBean> beans);

		void Query_Failed(int errorCode);
	}

	private static InAppBilling instance = new InAppBilling();
	private final HashSet<String> purchased = new HashSet<>();
	private boolean failing;
	private IABQueryListener listener;

	public static InAppBilling getInstance() {
		return instance;
	}

	/** A new connection to the store, for the app's key. */
	public static void create(String publicKey) {
		instance = new InAppBilling();
	}

	public void setmQueryListener(IABQueryListener listener) {
		this.listener = listener;
	}

	boolean isPurchased(String productId) {
		return purchased.contains(productId);
	}

	/** Whether the shop's package at that position can still be bought. */
	public boolean isPackageAvailable(int position) {
		return !isPurchased(BaseActivity.getShowPackageNames()[position]);
	}

	public static boolean isShowADs() {
		return instance.purchased.isEmpty();
	}

	/** The lock state of a category's items, from the app's string array of that name. */
	public static Category getCategory(String name) {
		return new Category(BaseActivity.getStringArray(name));
	}

	/** The store's purchase screen: unpaid here, so it completes nothing. */
	public void purchase(String productId) {
		Log.i("InAppBilling", "purchase " + productId + ": not paid");
	}

	/** Asks the store for the purchases made; the answer comes on the main thread. */
	public void restore(boolean debug) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (failing) {
					listener.Query_Failed(-1);
					return;
				}
				List<PurchaseBean> beans = new ArrayList<>();
				for (String id : purchased)
					beans.add(new PurchaseBean(id));
				listener.Query_Succeeded(beans);
			}
		});
	}

	/** For tests: the store reports this package bought. */
	public void setPurchased(String productId) {
		purchased.add(productId);
		if (listener != null)
			listener.IAB_Succeeded();
	}

	/** For tests: the store fails to answer restores. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}
}
