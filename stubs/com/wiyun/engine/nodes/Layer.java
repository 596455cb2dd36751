/*
 * Stand-in for the WiEngine game engine (it renders nothing): a full-screen node. A touch-enabled
 * layer gets every touch of its scene in wyTouches*, beside the node that the touch lands on.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.make.framework.app.base.BaseApplication;

public class Layer extends Node {
	private boolean touchEnabled;

	public Layer() {
		setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		setAnchor(0, 0);
		relativeAnchor = false;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}
}
