/* Replacement of the maker's game framework: the favorites' pictures with their delete and frame images. */
package com.make.framework.widget;

import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MKFavoriteAdapter {
	protected final BaseFavoriteLayer layer;
	protected final ArrayList<Texture2D> texs;
	protected final String deletePath, backgroundPath;

	public MKFavoriteAdapter(BaseFavoriteLayer layer, ArrayList<Texture2D> texs, String deletePath, String backgroundPath) {
		this.layer = layer;
		this.texs = texs;
		this.deletePath = deletePath;
		this.backgroundPath = backgroundPath;
	}
}
