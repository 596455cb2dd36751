/* Replacement of the maker's game framework: makes the game's music and sounds. */
package com.make.framework.audio;

public interface Audio {
	Music newMusic(String assetPath);

	Sound newSound(String assetPath);
}
