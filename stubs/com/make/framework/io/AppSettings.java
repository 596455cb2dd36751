/* Replacement of the maker's game framework: the game's saved settings. */
package com.make.framework.io;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

public class AppSettings {
	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	public boolean getSoundEnabled() {
		return Director.getInstance().getContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean("soundEnabled", true);
	}
}
