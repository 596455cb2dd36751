/*
 * Tests the home screen just after launch: the framework settings it was given, background music,
 * loaded icons, ads, the settings panel, the exit dialog and the buttons that open the other
 * scenes. Volumes are read from the Robolectric shadow of the MediaPlayer inside each Music, and
 * the settings test launches the activity a second time to see saved choices hold.
 */
package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.widget.MKDialogFactory;
import com.make.framework.scene.GameScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewFull;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.zalranex.android_make_milkshakes.layers.FavoriteLayer;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;
import com.zalranex.android_make_milkshakes.layers.OperateLayer;
import com.zalranex.android_make_milkshakes.layers.SettingLayer;
import com.zalranex.android_make_milkshakes.layers.ShopLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class HomeTest extends AppTest {
	/**
	 * Left-channel volume that the shadow MediaPlayer recorded for the Music's private player.
	 */
	static float volume(Music music) {
		return shadowOf((MediaPlayer) field(music, "player")).getLeftVolume();
	}

	@Test
	public void launchShowsTheLoadedHomeScreen() {
		assertEquals(32, BaseApplication.PLATFORM);
		assertEquals("images/ui/ui02_btn_yes.png", MKDialogFactory.getInstance().btnPath);
		assertSame(Director.getInstance().getGLView(), shadowOf(activity).getContentView());
		HomeLayer home = (HomeLayer) layer();
		assertTrue(HomeActivity.bgMusic.isPlaying());
		assertEquals(1f, volume(HomeActivity.bgMusic), 0);
		for (String name : new String[] { "cups", "straws", "toppings", "candy", "sweets", "background" })
			assertFalse(name, BaseApplication.type_icons.get(name).isEmpty());
		assertEquals(MilkShakeApplication.itemName.length, MilkShakeApplication.texList.size());
		assertTrue(((Node) field(home, "uiLayer")).isVisible());
		Node play = field(home, "startBtn");
		// The play button's scale differs after 0.3 s of engine time, so it is animating.
		float scale = play.getScale();
		idle(0.3);
		assertNotEquals(scale, play.getScale(), 0.001);
		assertNotNull(field(MoPubViewManager.getInstance(), "moPubView"));
		assertNotNull(MoPubViewFull.getInstance().getMopubInterstitial());
	}

	/**
	 * Path of the button's normal-state sprite, which shows whether a toggle is on or off.
	 */
	static String texture(Node button) {
		return ((Sprite) field(button, "normal")).getTexture().path;
	}

	@Test
	public void settingsToggleSaveAndApplyMusicAndSound() throws InterruptedException {
		HomeLayer home = (HomeLayer) layer();
		Node ui = field(home, "uiLayer");
		tap(260, 740);
		SettingLayer settings = field(home, "settingLayer");
		assertSame(home, settings.getParent());
		assertFalse(ui.isEnabled());
		SharedPreferences voice = activity.getSharedPreferences("voice", 0);
		tap(280, 383);
		// The getFloat defaults are the opposite of the expected value, so a key that was never
		// written fails the check.
		assertEquals(0f, voice.getFloat("musicVoice", 1), 0);
		assertEquals(0f, volume(HomeActivity.bgMusic), 0);
		assertEquals("images/homeUI/ui02_setting_off.png", texture(field(settings, "musicBtn")));
		tap(280, 383);
		assertEquals(1f, voice.getFloat("musicVoice", 0), 0);
		assertEquals(1f, volume(HomeActivity.bgMusic), 0);
		tap(280, 322);
		assertEquals(0f, voice.getFloat("soundVoice", 1), 0);
		assertEquals(0f, HomeActivity.soundVoice, 0);
		// Closing the panel removes it from home and gives touches back to the home controls.
		tap(384, 471);
		assertNull(settings.getParent());
		assertTrue(ui.isEnabled());
		tap(260, 740);
		// Back closes an open settings panel without showing the exit dialog.
		activity.onBackPressed();
		assertNull(((Node) field(home, "settingLayer")).getParent());
		assertNull(dialog());
		// A second launch must keep the sound setting at 0; texList is not cleared between the two
		// launches, so after the wait its size must still be one texture per item name.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(0f, HomeActivity.soundVoice, 0);
		waitForHome();
		Thread.sleep(100);
		assertEquals(MilkShakeApplication.itemName.length, MilkShakeApplication.texList.size());
	}

	@Test
	public void backOnHomeAsksBeforeExit() {
		activity.onBackPressed();
		assertEquals(string(R.string.exit_message), dialog());
		// Tapping play while the exit dialog shows leaves home in place.
		tap(240, 250);
		assertTrue(layer() instanceof HomeLayer);
		tap(CANCEL);
		assertNull(dialog());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		tap(OK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeReachMusicAndAds() {
		// Ads are not marked shown after launch or after pause; within 1.1 s after resume the flag
		// is set.
		idle(1.1);
		controller.pause();
		assertTrue(HomeActivity.bgMusic.isPause());
		assertFalse(HomeActivity.bgMusic.isPlaying());
		assertFalse(MilkShakeApplication.isShowedAds);
		controller.resume();
		assertTrue(HomeActivity.bgMusic.isPlaying());
		idle(1.1);
		assertTrue(MilkShakeApplication.isShowedAds);
	}

	@Test
	public void optionsMenuIsInflated() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void buttonsOpenScenesAndTheirBackButtonsReturnHome() {
		tap(240, 250);
		assertTrue(layer() instanceof OperateLayer);
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		BaseActivity.backHome();
		tap(420, 740);
		assertTrue(layer() instanceof ShopLayer);
		tap(60, 740);
		assertTrue(layer() instanceof HomeLayer);
		tap(340, 740);
		assertTrue(layer() instanceof FavoriteLayer);
		tap(60, 740);
		assertTrue(layer() instanceof HomeLayer);
		// Each back button popped its scene, leaving only the home scene.
		assertEquals(1, Director.getInstance().getSceneCount());
	}
}
