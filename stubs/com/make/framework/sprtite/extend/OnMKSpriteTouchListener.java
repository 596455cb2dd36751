/* Replacement of the maker's game framework: hears a touch-enabled sprite's touches. */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

public interface OnMKSpriteTouchListener {
	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

	void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);
}
