/* Replacement of the maker's game framework: a sprite the finger drags, kept inside a rect. */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {
	private final WYRect rect;
	private final boolean wholeInside;
	private float lastX, lastY;

	/** wholeInside: the whole sprite stays in rect, else its position does. */
	public MKRectLimitSprite(Texture2D tex, WYRect rect, boolean wholeInside) {
		super(tex);
		this.rect = rect;
		this.wholeInside = wholeInside;
		setTouchEnabled(true);
	}

	@Override
	protected boolean touchDown(float x, float y, MotionEvent event) {
		lastX = x;
		lastY = y;
		return super.touchDown(x, y, event);
	}

	@Override
	protected void touchMove(float x, float y, MotionEvent event) {
		float w = wholeInside ? getWidth() / 2 : 0, h = wholeInside ? getHeight() / 2 : 0;
		setPosition(Math.max(rect.x + w, Math.min(rect.x + rect.width - w, getPositionX() + x - lastX)),
				Math.max(rect.y + h, Math.min(rect.y + rect.height - h, getPositionY() + y - lastY)));
		lastX = x;
		lastY = y;
		super.touchMove(x, y, event);
	}
}
