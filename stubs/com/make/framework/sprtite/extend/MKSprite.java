/*
 * Replacement of the maker's game framework: a sprite that may take touches and tell a listener.
 * A touched sprite comes to the front of its siblings unless setBringToFront(false); its lift
 * counts only inside it unless setCompleteDown(false).
 */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class MKSprite extends Sprite {
	private boolean touchEnabled, autoFit, bringToFront = true, completeDown = true;
	private OnMKSpriteTouchListener listener;
	private int moveCount;

	public MKSprite(Texture2D tex) {
		super(tex);
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
	}

	/** With auto fit, the texture is stretched over the content size that was set. */
	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}

	public void setCompleteDown(boolean completeDown) {
		this.completeDown = completeDown;
	}

	@Override
	public void setTexture(Texture2D tex) {
		if (autoFit)
			texture = tex;
		else
			super.setTexture(tex);
	}

	public void runActionSeq(Action... actions) {
		runAction(Sequence.make(actions));
	}

	public void runActionSpawn(Action... actions) {
		runAction(Spawn.make(actions));
	}

	@Override
	protected boolean isTouchable() {
		return touchEnabled;
	}

	@Override
	protected boolean touchDown(float x, float y, MotionEvent event) {
		if (bringToFront && getParent() != null)
			getParent().reorderChild(this, getZOrder());
		moveCount = 0;
		if (listener != null)
			listener.onClickDownSprite(this, getTag(), event);
		return true;
	}

	@Override
	protected void touchMove(float x, float y, MotionEvent event) {
		if (listener != null)
			listener.onMoveSprite(this, getTag(), ++moveCount, event);
	}

	@Override
	protected void touchUp(float x, float y, MotionEvent event) {
		if (listener != null && (!completeDown || contains(x, y)))
			listener.onClickUpSprite(this, getTag(), event);
	}
}
