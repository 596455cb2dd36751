/* Replacement of the maker's game framework: makes sprites whose picture changes as they are used. */
package com.make.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

public class DynamicSpriteFactory {
	/** The drink in a cup mask (DrinkSprite). */
	public static final int DRINK = 3;
	private static final DynamicSpriteFactory instance = new DynamicSpriteFactory();

	public static DynamicSpriteFactory getInstance() {
		return instance;
	}

	public MKSprite createDynamicSprite(MKSprite node, Texture2D mask, int type) {
		return type == DRINK ? new DrinkSprite(node, mask) : null;
	}

	/** Rebuilds the sprites' pictures after the activity comes back; none are drawn here. */
	public void resume() {
	}
}
