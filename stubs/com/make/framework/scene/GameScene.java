/*
 * Replacement of the maker's game framework: the making scene. Layers stack up in it; the top one
 * is current, and taking it off brings back the one below.
 */
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

import java.util.ArrayList;

public class GameScene extends BaseScene {
	private final ArrayList<BaseLayer> layers = new ArrayList<>();

	public GameScene(BaseLayer layer) {
		super(layer);
		layers.add(layer);
	}

	/** Puts a layer on top; the one below stays visible only if keepBelowVisible. */
	public void addLayer(BaseLayer layer, boolean keepBelowVisible) {
		currentLayer.setVisible(keepBelowVisible);
		layers.add(layer);
		addChild(layer, layers.size());
		currentLayer = layer;
		layer.resume(true);
	}

	/** Takes the top layer off; the one below shows again and is told (onReAdd). */
	public void preLayer() {
		BaseLayer top = layers.remove(layers.size() - 1);
		removeChild(top, true);
		top.onRemoved();
		currentLayer = layers.get(layers.size() - 1);
		currentLayer.setVisible(true);
		currentLayer.onReAdd();
	}

	/** The current layer ends and this one takes its place. */
	public void replaceLayer(BaseLayer layer) {
		BaseLayer old = layers.remove(layers.size() - 1);
		removeChild(old, true);
		old.destroy();
		layer.setGameScene(this);
		layers.add(layer);
		addChild(layer, layers.size());
		currentLayer = layer;
		layer.resume(true);
	}

	@Override
	public void destory() {
		for (BaseLayer layer : layers)
			layer.destroy();
	}
}
