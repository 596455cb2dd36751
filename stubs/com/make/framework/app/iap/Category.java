/* Replacement of the maker's game framework: which items of a category are free. */
package com.make.framework.app.iap;

public class Category {
	private final String[] entries;

	/** One entry an item: "free", or the product ids (comma-separated) that unlock it. */
	public Category(String[] entries) {
		this.entries = entries;
	}

	public boolean isFree(int position) {
		for (String id : entries[position].split(","))
			if ("free".equals(id.trim()) || InAppBilling.getInstance().isPurchased(id.trim()))
				return true;
		return false;
	}
}
