/* Stand-in for the WiEngine game engine (it renders nothing): a node showing a texture. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	protected Texture2D texture;

	protected Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
		if (tex != null)
			setContentSize(tex.getWidth(), tex.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}
}
