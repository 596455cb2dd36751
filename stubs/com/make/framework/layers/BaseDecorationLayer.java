/*
 * Replacement of the maker's game framework: the decoration screen. A category list (mListView)
 * opens that category's item grid (mGridView; a second tap closes it); a free item goes to
 * onGridViweItemClick, a locked one to gotoShop. Added items live in eatSpriteContainer.
 */
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	protected BaseLayer topLayer = new BaseLayer();
	protected ArrayList<Texture2D> lvItems = new ArrayList<>();
	protected ArrayList<Texture2D> currentTexs;
	protected MKScrollView mListView = new MKScrollView();
	protected MKGridView mGridView = new MKGridView();
	protected MKSimpleAdapter gvAdapter;
	protected String[] mCategoriesNames;
	protected float lvX, lvY, nextX, nextY, resetX, resetY;
	protected String nextPath, resetPath;
	protected Button btnNext, btnReset;
	protected Sprite eatSpriteContainer;
	private int category;

	public BaseDecorationLayer() {
		mCategoriesNames = BaseActivity.getStringArray("categoriesNames");
		initNecessaryInfo();
		mListView.setPosition(lvX, lvY);
		mListView.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			@Override
			public void onItemClick(int position, Button convertView) {
				onCategoryClick(position);
			}
		});
		topLayer.addChild(mListView);
		mGridView.setVisible(false);
		topLayer.addChild(mGridView);
		addChild(topLayer, 20);
		btnNext = Button.make(Sprite.make(mTextureManagerUtil.createTexture(nextPath, null)), null, null, null, this, "next");
		btnNext.setPosition(nextX, nextY);
		addChild(btnNext, 15);
		btnReset = Button.make(Sprite.make(mTextureManagerUtil.createTexture(resetPath, null)), null, null, null, this,
				"btn_reset");
		btnReset.setPosition(resetX, resetY);
		addChild(btnReset, 15);
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		addChild(eatSpriteContainer, 11);
	}

	private void onCategoryClick(int position) {
		if (mGridView.isVisible() && category == position) {
			mGridView.setVisible(false);
		} else {
			category = position;
			currentTexs = BaseApplication.type_icons.get(mCategoriesNames[position]);
			gvAdapter.setData(currentTexs, InAppBilling.getCategory(mCategoriesNames[position]));
			mGridView.setVisible(true);
		}
		clickListView(position);
	}

	/** A tap on the grid's item at position. */
	@Override
	public void onItemClick(int position, Button convertView) {
		mGridView.setVisible(false);
		if (InAppBilling.getCategory(mCategoriesNames[category]).isFree(position))
			onGridViweItemClick(position, mCategoriesNames[category]);
		else
			gotoShop();
	}

	public abstract void clickListView(int position);

	public abstract void onGridViweItemClick(int position, String categoriesName);

	public abstract void gotoShop();

	public abstract void next();

	public abstract void btn_reset();

	public abstract void screenShotToNext(Bitmap bmp);
}
