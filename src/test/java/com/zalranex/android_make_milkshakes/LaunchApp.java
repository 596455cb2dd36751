/*
 * Runs the app as a plain program: main runs the Launcher test through JUnitCore, prints each
 * failure's trace and exits with 0 on success or 1 otherwise. The test asks the package manager
 * which activity answers the launcher intent, starts it with that intent and runs the main looper
 * for 50 steps of 100 ms, that is 5 s of app time. It then prints whether the window is shown and
 * takes the activity through pause, stop and destroy.
 */
package com.zalranex.android_make_milkshakes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/** Starts the app as Android's launcher would, lets it run a few seconds, then closes it. */
public class LaunchApp {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launcher {
		@Test
		public void launch() throws Exception {
			// The host's media service: every sound is 60 s long.
			ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(main, 0);
			// The first matching activity is taken; with none, get(0) throws and the run fails.
			Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
			System.out.println("launching " + launcher.getName());
			ActivityController<? extends Activity> app = Robolectric.buildActivity(launcher, main).setup();
			for (int i = 0; i < 50; i++) {
				// The real 20 ms sleeps let background threads move on between looper steps.
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			System.out.println("running: " + app.get().getWindow().getDecorView().isShown());
			app.pause().stop().destroy();
		}
	}
}
