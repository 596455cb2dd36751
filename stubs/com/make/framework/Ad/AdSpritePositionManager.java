/* Replacement of the maker's game framework: raises registered nodes above the banner once it shows. */
package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

public class AdSpritePositionManager {
	private static final AdSpritePositionManager instance = new AdSpritePositionManager();
	private final HashMap<Node, Float> baseY = new HashMap<>();

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node node) {
		baseY.put(node, node.getPositionY());
	}

	public void removAdSprite(Node node) {
		baseY.remove(node);
	}

	/** Each node stands AD_HEIGHT above where it was registered. */
	public void updateAdSpritePosition() {
		for (Map.Entry<Node, Float> e : baseY.entrySet())
			e.getKey().setPosition(e.getKey().getPositionX(), e.getValue() + BaseApplication.AD_HEIGHT);
	}
}
