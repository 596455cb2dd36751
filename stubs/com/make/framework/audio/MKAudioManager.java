/* Replacement of the maker's game framework: sound effects loaded ahead, by path. */
package com.make.framework.audio;

import android.app.Activity;

import com.wiyun.engine.nodes.Director;

import java.util.HashMap;

public class MKAudioManager {
	private static final HashMap<String, Sound> effects = new HashMap<>();

	public static void preloadEffect(String assetPath) {
		if (!effects.containsKey(assetPath))
			effects.put(assetPath, AndroidAudio.getInstance((Activity) Director.getInstance().getContext()).newSound(assetPath));
	}

	public static void removeEffect(String assetPath) {
		Sound sound = effects.remove(assetPath);
		if (sound != null)
			sound.dispose();
	}
}
