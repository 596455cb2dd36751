package com.zalranex.android_make_milkshakes;

/**
 * Implemented by whatever must react when the back button is clicked.
 */
public interface GoBack {
	/**
	 * click back button
	 */
	public void goBack();
}
