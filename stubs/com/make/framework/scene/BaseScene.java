/* Replacement of the maker's game framework: a scene showing one current layer. */
package com.make.framework.scene;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

public class BaseScene extends Scene {
	protected BaseLayer currentLayer;

	public BaseScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}

	public BaseLayer currentLayer() {
		return currentLayer;
	}

	/** Back pressed: true when the scene used it. */
	public boolean back() {
		return onBackButton();
	}

	/** The current layer may use back; else the scene ends. */
	protected boolean onBackButton() {
		if (!currentLayer.onBack())
			BaseActivity.popScene();
		return true;
	}

	/** The scene has ended. */
	public void destory() {
		currentLayer.destroy();
	}
}
