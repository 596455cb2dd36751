/* Replacement of the maker's game framework: one step of the making screen. */
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;

public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer mOperateParent) {
		this.mOperateParent = mOperateParent;
	}

	/** The step is over: it lets go of what it holds. */
	public abstract void End();

	public void OperateEnd(StepLayer next) {
		mOperateParent.OperateEnd(next);
	}

	public void OperateEndToDecoration(BaseDecorationLayer layer) {
		mOperateParent.OperateEndToDecoration(layer);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
