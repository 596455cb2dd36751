package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.BaseScene;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;
import com.zalranex.android_make_milkshakes.layers.ShopLayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Launches the app and drives it with touches on the engine's view, in design coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Where the OK and Cancel buttons of a two-button dialog stand, and a one-button dialog's button. */
	static final float[] OK = { 140, 300 }, CANCEL = { 340, 300 }, SINGLE = { 240, 300 };
	ActivityController<HomeActivity> controller;
	HomeActivity activity;

	@Before
	public void launch() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MilkShakeApplication.texList.clear();
		MilkShakeApplication.isShowedAds = false;
		ShopLayer.isRestoreClicked = false;
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		waitForHome();
	}

	/** Waits until the home screen has loaded its icons in the background. */
	static void waitForHome() throws InterruptedException {
		HomeLayer home = (HomeLayer) layer();
		for (int i = 0; i < 200 && !(home.isLoadUp && MilkShakeApplication.itemName != null
				&& MilkShakeApplication.texList.size() == MilkShakeApplication.itemName.length); i++) {
			Thread.sleep(10);
			idle(0.02);
		}
		assertTrue("home screen loaded", home.isLoadUp);
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static BaseLayer layer() {
		return ((BaseScene) Director.getInstance().getRunningScene()).currentLayer();
	}

	private static void touch(int action, float x, float y) {
		View view = Director.getInstance().getGLView();
		float px = x * view.getWidth() / 480f, py = view.getHeight() - y * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	static void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	static void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags from one point to another in a few moves and lifts. */
	static void drag(float x1, float y1, float x2, float y2) {
		down(x1, y1);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		up(x2, y2);
		idle(0.1);
	}

	static void tap(float x, float y) {
		down(x, y);
		up(x, y);
		idle(0.1);
	}

	static void tap(float[] at) {
		tap(at[0], at[1]);
	}

	/** The shown dialog's message, or null when none shows. */
	static String dialog() {
		for (Node n : Director.getInstance().getRunningScene().getChildren())
			if (n instanceof Dialog) {
				String text = null;
				for (Node c : n.getChildren().get(0).getChildren())
					if (c instanceof Label)
						text = ((Label) c).text;
				return text;
			}
		return null;
	}

	/** A field of the object or of its classes, however hidden. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name);
	}

	String string(int id) {
		return activity.getString(id);
	}
}
