/*
 * Tests the shop's package list, the restore flow and how the ad banner follows the screens.
 * Purchases and failures are injected through InAppBilling.setPurchased and setFailing, and the
 * list, category locks and ad flag are read back after each.
 */
package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.zalranex.android_make_milkshakes.layers.ShopLayer;

import org.junit.Test;

public class ShopTest extends AppTest {
	static final float[] RESTORE = { 240, 150 };

	/**
	 * The current shop layer's package list.
	 */
	static MKScrollView list() {
		return field(layer(), "shopList");
	}

	/**
	 * Counts dialogs in the running scene, telling one shown dialog from stacked ones.
	 */
	static int dialogs() {
		int n = 0;
		for (Node child : Director.getInstance().getRunningScene().getChildren())
			n += child instanceof Dialog ? 1 : 0;
		return n;
	}

	@Test
	public void packagesStayLockedUnpaidAndUnlockWhenBought() {
		tap(420, 740);
		assertTrue(layer() instanceof ShopLayer);
		assertEquals(5, list().nodeCache.size());
		for (int i = 0; i < 4; i++)
			assertTrue(list().nodeCache.get(i).isEnabled());
		// Tapping a package without buying leaves it enabled and ads on.
		tap(240, 450);
		assertTrue(list().nodeCache.get(1).isEnabled());
		assertTrue(InAppBilling.isShowADs());
		assertFalse(InAppBilling.getCategory("fruit").isFree(2));
		// Buying package 1 disables entry 1 only, turns ads off and frees the third fruit but not
		// the third candy; package 0 then frees the candy.
		InAppBilling.getInstance().setPurchased(activity.getResources().getStringArray(R.array.showPacakgeNames)[1]);
		assertFalse(list().nodeCache.get(1).isEnabled());
		assertTrue(list().nodeCache.get(0).isEnabled());
		assertFalse(InAppBilling.isShowADs());
		assertTrue(InAppBilling.getCategory("fruit").isFree(2));
		assertFalse(InAppBilling.getCategory("candy").isFree(2));
		InAppBilling.getInstance().setPurchased(activity.getResources().getStringArray(R.array.showPacakgeNames)[0]);
		assertTrue(InAppBilling.getCategory("candy").isFree(2));
	}

	@Test
	public void restoreAnswersEachOutcomeWithItsDialog() {
		tap(420, 740);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, restore answers with the network-closed message.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(RESTORE);
		assertEquals(string(R.string.str_networkclose), dialog());
		tap(SINGLE);
		shadowOf(cm).setActiveNetworkInfo(network);
		// A press and release with no idle, followed by a full tap, must still leave a single
		// dialog.
		down(RESTORE[0], RESTORE[1]);
		up(RESTORE[0], RESTORE[1]);
		tap(RESTORE);
		assertEquals(1, dialogs());
		assertEquals(string(R.string.restore_no_data), dialog());
		tap(SINGLE);
		// Once package 2 is bought, restore reports success, and a billing failure gets its own
		// message.
		InAppBilling.getInstance().setPurchased(activity.getResources().getStringArray(R.array.showPacakgeNames)[2]);
		tap(RESTORE);
		assertEquals(string(R.string.restore_success), dialog());
		tap(SINGLE);
		InAppBilling.getInstance().setFailing(true);
		tap(RESTORE);
		assertEquals(string(R.string.restore_faild), dialog());
	}

	@Test
	public void adsFollowTheScreens() {
		View banner = field(MoPubViewManager.getInstance(), "moPubView");
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(80, BaseApplication.AD_HEIGHT);
		Node raised = new Node();
		raised.setPosition(100, 10);
		MoPubViewManager.getInstance().addNeedChangePositionSprite(raised);
		tap(240, 250);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The node registered at y 10 stands at 10 + AD_HEIGHT 80 = 90 once the making screen
		// shows the banner.
		assertEquals(90, raised.getPositionY(), 0);
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(raised);
		// The flag is cleared so the return home can be seen setting it again; the banner hides on
		// home and in the shop.
		MilkShakeApplication.isShowedAds = false;
		activity.onBackPressed();
		tap(OK);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(MilkShakeApplication.isShowedAds);
		tap(420, 740);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
