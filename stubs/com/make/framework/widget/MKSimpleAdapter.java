/* Replacement of the maker's game framework: an adapter of item icons on tiles, locked ones marked. */
package com.make.framework.widget;

import com.make.framework.app.iap.Category;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MKSimpleAdapter extends MKAdapter {
	private final Texture2D lock, background;
	private ArrayList<Texture2D> texs;
	private Category category;

	public MKSimpleAdapter(ArrayList<Texture2D> texs, Texture2D lock, Texture2D background, Category category) {
		this.texs = texs;
		this.lock = lock;
		this.background = background;
		this.category = category;
	}

	/** Shows another category's icons. */
	public void setData(ArrayList<Texture2D> texs, Category category) {
		this.texs = texs;
		this.category = category;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return texs.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		Sprite tile = Sprite.make(background);
		Sprite icon = Sprite.make(texs.get(position));
		icon.setPosition(tile.getWidth() / 2, tile.getHeight() / 2);
		tile.addChild(icon);
		if (!category.isFree(position)) {
			Sprite mark = Sprite.make(lock);
			mark.setPosition(tile.getWidth() - mark.getWidth() / 2, mark.getHeight() / 2);
			tile.addChild(mark, 1);
		}
		return Button.make(tile, null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
	}
}
