/*
 * Shows saved favorite pictures as pages of a PageControl, each inside a frame, with a back button
 * and a delete button over the pages. Page callbacks keep picIndex and the base class's
 * currentPicIndex equal to the page in view. The delete button hides while a page is dragged and
 * returns when a page settles or is tapped and pictures remain. Deleting goes through the base
 * dialog to deletePicture, which removes the page and moves to a neighbour. destory releases the
 * cached textures and the preloaded delete effect.
 */
package com.zalranex.android_make_milkshakes.layers;

import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.MKAudioManager;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements
		PageControl.IPageControlCallback {
	/**
	 * cache holds only the background; cacheList holds the button and frame textures. destory
	 * recycles both.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	/**
	 * Index of the page in view, kept equal to currentPicIndex; -1 until the constructor sets it
	 * to 0.
	 */
	private int picIndex = -1;

	private PageControl pageControl;

	private Button deleteBtn;

	private Sound delete;

	/**
	 * Pages are added in the order of texs, so page i shows texs.get(i); deletePicture relies on
	 * this when it removes the page at picIndex.
	 */
	public FavoriteLayer() {
		delete = mAudio.newSound("audio/delete.mp3");
		MKAudioManager.preloadEffect("audio/delete.mp3");

		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture(
				"images/homeUI/ui04_myfav_bg_960.jpg", cache));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, 0);

		Button backSprite = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture(
						"images/homeUI/ui02_btn_back.png", cacheList)), null,
				null, null, this, "backClick");
		backSprite.setAnchor(0, 1);
		backSprite.setPosition(20, 780);
		addChild(backSprite, 3);

		adapter = new MKFavoriteAdapter(this, texs,
				"images/ui/ui02_x.png", "images/ui/bg_btn.png");
		// The delete button is a child of the page control, drawn above the pages at z 4, anchored
		// by its top-right corner.
		deleteBtn = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture(
						"images/homeUI/ui02_btn_close.png", cacheList)), null,
				null, null, this, "deleteClick");
		deleteBtn.setPosition(430, 485);
		deleteBtn.setAnchor(1, 1);

		pageControl = PageControl.make();
		pageControl.setCallback(this);
		pageControl.setPosition(240, 400);
		pageControl.setPageSpacing(DP(80));
		pageControl.setRelativeAnchorPoint(true);
		pageControl.setContentSize(480, 446);
		pageControl.addChild(deleteBtn, 4);
		pageControl.setInitialPage(0);

		for (int i = 0; i < texs.size(); i++) {
			Sprite bgSprite = Sprite.make(mTextureManagerUtil
					.createTexture(
							"images/homeUI/ui04_pink myfav_frame.png",
							cacheList));
			// Each picture is centred inside its frame sprite, which becomes the page.
			Sprite sp = (Sprite) Sprite.make(texs.get(i)).autoRelease();
			sp.setPosition(bgSprite.getWidth() / 2, bgSprite.getHeight() / 2);
			bgSprite.addChild(sp, 1);
			pageControl.addPage(bgSprite);
		}
		addChild(pageControl, 2);
		currentPicIndex = 0;
		picIndex = 0;
		deleteBtn.setVisible(false);
		// The delete button shows only when favorite file names exist.
		if (mFavoirteFileNames != null && mFavoirteFileNames.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	/**
	 * Called by name from the back button, so the method must stay public with this name.
	 */
	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void initNecessaryInfo() {
		// Three base buttons with null paths and zero positions; the six texts supply email,
		// delete-dialog and save messages.
		this.btnPaths = new String[3];
		this.pointX = new float[] { 0, 0, 0, 0 };
		this.pointY = new float[] { 0, 0, 0, 0 };
		this.texts = new String[] { context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok),
				context.getString(R.string.save_failed) };
		this.editPath = null;
		this.editPoint = new float[] { 0, 0 };
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}


	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		MoPubViewManager.getInstance().showAd();
	}

	/**
	 * 销毁过程
	 */
	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cache, true);
		mTextureManagerUtil.recycle(cacheList, true);
		MKAudioManager.removeEffect("audio/delete.mp3");
	}

	@Override
	public void onPageChanged(int view, int which) {
		// A settled page becomes the delete target, and the button returns only if pictures
		// remain.
		currentPicIndex = which;
		picIndex = which;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPageClicked(int view, int indexOfClickedPage) {
		currentPicIndex = indexOfClickedPage;
		picIndex = indexOfClickedPage;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPagePositionChanged(int view, int which, float positionOffset) {
		if (deleteBtn.isVisible()) {
			deleteBtn.setVisible(false);
		}
		// Dragging enlarges the page under the finger as it nears the centre: scale = 1 + 0.2 × (1
		// − min(1, |offset|/100)). Offset 0 gives 1.2, 50 gives 1.1, and 100 or more gives 1.0.
		float rate = Math.abs(positionOffset) / 100;
		Node page = Node.from(which);
		page.setScale(1 + 0.2F * (1 - Math.min(1, rate)));
	}

	public void deleteClick() {
		// With no pictures left, a click just hides the button instead of asking.
		if (texs.size() > 0) {
			showDeleteDialog();
		} else {
			deleteBtn.setVisible(false);
		}
	}

	@Override
	public boolean deletePicture() {
		if (super.deletePicture()) {
			HomeActivity.playSound(delete, 1);
			// After the removal the same index holds the next picture, so the control moves to it
			// over 0.2 s; when the last picture went, it moves to the one before.
			pageControl.removePageAt(picIndex);
			// Example: with three pictures, deleting index 2 leaves two, so picIndex becomes 1.
			// Deleting index 0 of the only picture leaves it at 0.
			if (picIndex > 0 && picIndex == texs.size())
				currentPicIndex = --picIndex;
			pageControl.gotoPage(picIndex, 0.2F);
		}
		// Once the list is empty the delete button stays hidden.
		if (texs.size() <= 0) {
			deleteBtn.setVisible(false);
		}
		return true;
	}

}
