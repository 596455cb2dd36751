/* Stand-in for the WiEngine game engine (it renders nothing): textures hold no pixels here. */
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	/** Frees a texture's video memory in the real engine; there is none to free here. */
	public void removeTexture(Texture2D tex, boolean permanentDelete) {
	}
}
