/* Replacement of the maker's game framework: makes textures and keeps them in the caller's lists. */
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

public class TextureManagerUtil {
	private static final TextureManagerUtil instance = new TextureManagerUtil();

	public static TextureManagerUtil getInstance() {
		return instance;
	}

	/** A texture of the asset; added to cache unless cache is null. */
	public Texture2D createTexture(String path, ArrayList<Texture2D> cache) {
		Texture2D tex = Texture2D.make(path);
		if (cache != null)
			cache.add(tex);
		return tex;
	}

	public void removeTexture(Texture2D tex, boolean permanentDelete) {
		TextureManager.getInstance().removeTexture(tex, permanentDelete);
	}

	public void recycle(ArrayList<Texture2D> cache, boolean permanentDelete) {
		if (cache != null)
			for (Texture2D tex : cache)
				removeTexture(tex, permanentDelete);
	}
}
