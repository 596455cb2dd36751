/*
 * Replacement of the maker's game framework: the activity that hosts the engine. It shows the
 * engine's view, runs the home scene, and hands back, pause and resume to the running scene.
 */
package com.make.framework.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.scene.BaseScene;
import com.make.framework.scene.HomeScene;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public abstract class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";
	/** R.array of the app: the framework finds its string arrays by name there. */
	protected static Class<?> stringArrayClass;
	/** The shop's product ids, in shop order. */
	protected static String[] showPackageNames;
	protected HomeScene homeScene;
	protected boolean isInitLock, isLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Director.getInstance().attachContext(this));
		initNecessaryInfo();
		init_RateUs();
		createHomeScene();
		Director.getInstance().runWithScene(homeScene);
	}

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();

	public abstract int getPlatformCode();

	public abstract void doRestore();

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();

	public abstract boolean enableAnalytics();

	/** The app's string array of that name (an R.array field). */
	public static String[] getStringArray(String name) {
		try {
			int id = stringArrayClass.getField(name).getInt(null);
			return Director.getInstance().getContext().getResources().getStringArray(id);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no string array " + name, e);
		}
	}

	public static String[] getShowPackageNames() {
		return showPackageNames;
	}

	private static BaseScene runningScene() {
		return (BaseScene) Director.getInstance().getRunningScene();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
		runningScene().currentLayer().resume(true);
	}

	@Override
	protected void onPause() {
		runningScene().currentLayer().pause();
		Director.getInstance().pause();
		super.onPause();
	}

	/** Back closes a shown dialog, else goes to the running scene. */
	@Override
	public void onBackPressed() {
		for (Node child : runningScene().getChildren())
			if (child instanceof Dialog) {
				((Dialog) child).dismiss();
				return;
			}
		if (!runningScene().back())
			super.onBackPressed();
	}

	/** Shows a scene over the running one. */
	public static void changeScene(BaseScene scene) {
		Director.getInstance().pushScene(scene);
		scene.currentLayer().resume(true);
	}

	/** Ends the running scene; the one below comes back. */
	public static void popScene() {
		BaseScene scene = (BaseScene) Director.getInstance().popScene();
		if (scene != null) {
			scene.destory();
			runningScene().currentLayer().resume(false);
		}
	}

	/** Ends every scene above the home scene. */
	public static void backHome() {
		BaseScene scene;
		while ((scene = (BaseScene) Director.getInstance().popScene()) != null)
			scene.destory();
		runningScene().currentLayer().resume(false);
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		music.setLooping(loop);
		music.setVolume(volume);
		music.play();
	}

	public void setPlatformCode(int code) {
		BaseApplication.PLATFORM = code;
	}

	public void setPublicKey(String key) {
		InAppBilling.create(key);
	}

	/** Notes whether the screen is locked (the lock screen and the unlock broadcast). */
	protected void initLockScreenReceiver() {
		isInitLock = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
			}
		}, filter);
	}

	/** Rate-us prompt: a service that init_RateUs sets up; without it there is nothing to show. */
	protected void init_RateUs() {
	}

	public void showRateUsDialog() {
	}

	/** Analytics session: a service; this stand-in only notes it. */
	protected void onStartSession() {
		if (enableAnalytics())
			Log.i(TAG, "session start, platform " + getPlatformCode());
	}

	/** Cross-promotion: a service; this stand-in only notes it. */
	protected void initNewsBlast() {
		Log.i(TAG, "news blast ready");
	}

	public static void doNewsBalst() {
		Log.i(TAG, "news blast");
	}

	protected void againDoNewBalst() {
		Log.i(TAG, "news blast again");
	}

	/** Cross-promotion's "more games": a service; this stand-in only notes it. */
	public static void showMoreGames() {
		Log.i(TAG, "more games");
	}
}
