/* Replacement of the maker's game framework: music on MediaPlayer, sounds on SoundPool, from the assets. */
package com.make.framework.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class AndroidAudio implements Audio {
	private static AndroidAudio instance;
	private final Activity activity;
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();

	private AndroidAudio(Activity activity) {
		this.activity = activity;
	}

	public static AndroidAudio getInstance(Activity activity) {
		if (instance == null || instance.activity != activity)
			instance = new AndroidAudio(activity);
		return instance;
	}

	@Override
	public Music newMusic(String assetPath) {
		try (AssetFileDescriptor fd = activity.getAssets().openFd(assetPath)) {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
			return new Music(player);
		} catch (IOException e) {
			throw new RuntimeException("cannot load music " + assetPath, e);
		}
	}

	@Override
	public Sound newSound(String assetPath) {
		try (AssetFileDescriptor fd = activity.getAssets().openFd(assetPath)) {
			return new Sound(pool, pool.load(fd, 1));
		} catch (IOException e) {
			throw new RuntimeException("cannot load sound " + assetPath, e);
		}
	}
}
