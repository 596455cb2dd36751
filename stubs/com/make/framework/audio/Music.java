/* Replacement of the maker's game framework: a piece of music that can be paused and played on. */
package com.make.framework.audio;

import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
	private final MediaPlayer player;
	private boolean paused, stopped, disposed;

	Music(MediaPlayer player) {
		this.player = player;
	}

	public void play() {
		if (disposed || player.isPlaying())
			return;
		try {
			if (stopped)
				player.prepare();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		stopped = paused = false;
		player.start();
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void stop() {
		if (!disposed) {
			player.stop();
			stopped = true;
			paused = false;
		}
	}

	public boolean isPlaying() {
		return !disposed && player.isPlaying();
	}

	public boolean isPause() {
		return paused;
	}

	public void setVolume(float volume) {
		if (!disposed)
			player.setVolume(volume, volume);
	}

	public void setLooping(boolean looping) {
		if (!disposed)
			player.setLooping(looping);
	}

	public void dispose() {
		if (!disposed)
			player.release();
		disposed = true;
		paused = false;
	}
}
