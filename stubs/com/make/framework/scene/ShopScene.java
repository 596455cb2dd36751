/* Replacement of the maker's game framework: the shop's scene. */
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class ShopScene extends BaseScene {
	public ShopScene(BaseLayer layer) {
		super(layer);
	}
}
