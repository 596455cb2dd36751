/*
 * Replacement of the maker's game framework: the home screen. Sprites come by index from
 * makeHomeLayer (0 background, 1 restore, 2 shop, 3 favorites, 4 more, 5 play; a null path makes
 * nothing); the buttons stand on uiLayer, which shows once the category icons have loaded.
 */
package com.make.framework.layers;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.IOException;
import java.util.ArrayList;

public class BaseHomeLayer extends BaseLayer {
	private static final String[] ACTIONS = { null, "onRestoreClicked", "onShopClicked", "onFavoriteClicked",
			"onMoreClicked", "onStartClicked" };
	protected int[] spriteX, spriteY;
	protected String[] spritePath;
	protected String[] mCategoriesNames;
	protected Layer uiLayer = new Layer();
	protected Button startBtn;
	/** Icon loads still running. */
	protected int endCount;

	public BaseHomeLayer() {
		mCategoriesNames = BaseActivity.getStringArray("categoriesNames");
		makeHomeLayer();
		uiLayer.setVisible(false);
		addChild(uiLayer, 1);
		for (int i = 0; i < spritePath.length; i++) {
			if (spritePath[i] == null)
				continue;
			Sprite sprite = Sprite.make(mTextureManagerUtil.createTexture(spritePath[i], null));
			if (i == 0) {
				sprite.setAnchor(0, 0);
				sprite.setPosition(spriteX[i], spriteY[i]);
				addChild(sprite, 0);
				continue;
			}
			Button b = Button.make(sprite, null, null, null,
					new TargetSelector(this, ACTIONS[i], null));
			b.setPosition(spriteX[i], spriteY[i]);
			uiLayer.addChild(b, 1);
			if (i == 5)
				startBtn = b;
		}
	}

	public void makeHomeLayer() {
	}

	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}

	public void onMoreClicked() {
		BaseActivity.showMoreGames();
	}

	/** All category icons are loaded. */
	public void completeLoad() {
	}

	/** Loads one category's grid icons (images/NAME_icon/) into BaseApplication.type_icons. */
	protected class GetIconTexThread implements AsyncTaskFactory.Task, AsyncTaskFactory.TaskListener {
		private final String type;
		private final ArrayList<Texture2D> icons = new ArrayList<>();

		public GetIconTexThread(int index, String type) {
			this.type = type;
		}

		@Override
		public void doInBackground() {
			try {
				String dir = BaseApplication.IMAGE_PATH + type + "_icon";
				for (String name : context.getAssets().list(dir))
					icons.add(Texture2D.make(dir + "/" + name));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onTaskComplete() {
			BaseApplication.type_icons.put(type, icons);
			if (--endCount == 0)
				completeLoad();
		}
	}
}
