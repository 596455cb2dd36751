package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewFull;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;

import org.junit.Test;

public class HomeTest extends AppTest {
	static float volume(Music music) {
		return shadowOf((MediaPlayer) field(music, "player")).getLeftVolume();
	}

	@Test
	public void launchShowsTheLoadedHomeScreen() {
		assertEquals(32, BaseApplication.PLATFORM);
		assertEquals("images/ui/ui02_btn_yes.png", MKDialogFactory.getInstance().btnPath);
		assertSame(Director.getInstance().getGLView(), shadowOf(activity).getContentView());
		HomeLayer home = (HomeLayer) layer();
		assertTrue(HomeActivity.bgMuic.isPlaying());
		assertEquals(1f, volume(HomeActivity.bgMuic), 0);
		for (String name : new String[] { "cups", "straws", "toppings", "candy", "sweets", "background" })
			assertFalse(name, BaseApplication.type_icons.get(name).isEmpty());
		assertEquals(MilkShakeApplication.itemName.length, MilkShakeApplication.texList.size());
		assertTrue(((Node) field(home, "uiLayer")).isVisible());
		Node play = field(home, "startBtn");
		float scale = play.getScale();
		idle(0.3);
		assertNotEquals(scale, play.getScale(), 0.001);
		assertNotNull(field(MoPubViewManager.getInstance(), "moPubView"));
		assertNotNull(MoPubViewFull.getInstance().getMopubInterstitial());
	}
}
