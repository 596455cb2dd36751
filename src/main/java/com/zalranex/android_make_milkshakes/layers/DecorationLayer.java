/*
 * Builds the screen where the player decorates a milkshake: a horizontal category list at the top,
 * a 4 by 4 grid of item icons, and the drink made of background, cup, straw and a milkshake
 * sprite. Picking a grid item either swaps the cup, straw or background texture or adds a candy,
 * sweets or toppings sprite to eatSpriteContainer. Textures created with cacheList are released in
 * bulk by reset and next. next hands the drink parts to a new EatLayer and disposes this layer's
 * sounds, which onReAdd recreates.
 */
package com.zalranex.android_make_milkshakes.layers;

import android.graphics.Bitmap;
import android.util.Log;

import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.zalranex.android_make_milkshakes.MyListAdapter;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer {
	/**
	 * Unselected category buttons, in the same order as typeChooseBtnPath so index i of each array
	 * shows the same category.
	 */
	public static String[] typeBtnPath = { "images/ui/ui02_btn_cup.png",
			"images/ui/ui02_btn_straws.png",
			"images/ui/ui02_btn_toppings.png",
			"images/ui/ui02_btn_camdy.png",
			"images/ui/ui02_btn_sweets.png",
			"images/ui/ui02_icon_background.png" };

	public static String[] typeChooseBtnPath = { "images/ui/ui02_btn_cup_h.png",
			"images/ui/ui02_btn_straws_h.png",
			"images/ui/ui02_btn_toppings_h.png",
			"images/ui/ui02_btn_camdy_h.png",
			"images/ui/ui02_btn_sweets_h.png",
			"images/ui/ui02_icon_background0_h.png" };
	private MyListAdapter adapter;

	/** textures **/
	private ArrayList<Texture2D> lvChooseItem = new ArrayList<Texture2D>();
	/**
	 * Passed to createTexture as the cache that reset and next release together; textures created
	 * with null or Texture2D.make are kept out of it.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private Texture2D textureCup, textureStraw, textureBackground;
	/** end textures **/

	/** sprites **/
	private MKSprite gridviewBg;
	private MKSprite spriteCup, spriteMilkShake, spriteStraw,
			drinkSpriteContainer;

	private MKSprite background;
	/** end sprites **/

	/** sounds **/
	private Sound soundSelect = mAudio.newSound("audio/select.mp3");
	private Sound soundNext = mAudio.newSound("audio/next.mp3");
	private Sound soundReset = mAudio.newSound("audio/reset.mp3");
	/** end sounds **/

	private WYRect rect;

	/**
	 * fruit is the texture path of the milkshake sprite.
	 */
	public DecorationLayer(String fruit) {
		textureBackground = mTextureManagerUtil.createTexture(
				"images/ui/defaultbg.jpg", cacheList);
		background = new MKSprite(textureBackground);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		addChild(background, 0);

		Texture2D tex = mTextureManagerUtil.createTexture(
				"images/homeUI/ui02_banner.png", cacheList);
		MKSprite listviewBg = new MKSprite(tex);
		listviewBg.setAnchor(0.5f, 1);
		// Anchor (0.5, 1) hangs the banner from y 800, centred on x 240.
		listviewBg.setPosition(240, 800);
		topLayer.addChild(listviewBg, 2);

		for (int i = 0; i < typeChooseBtnPath.length; i++) {
			Texture2D texture = mTextureManagerUtil.createTexture(
					typeChooseBtnPath[i], cacheList);
			lvChooseItem.add(texture);
		}
		// The adapter pairs lvItems, filled in initNecessaryInfo, with the highlighted textures at
		// the same index.
		adapter = new MyListAdapter(lvItems, lvChooseItem);

		mListView.setHorizontal(true);
		mListView.setAnchor(0.5f, 1);
		mListView.setPosition(240, 795);
		mListView.setSize(480, 129);
		mListView.setSpace(25F);
		mListView.setAdapter(adapter);
		topLayer.reorderChild(mListView, 3);

		// The grid opens on the first category: its icons, a lock image, a cell background and
		// InAppBilling's data for that category.
		currentTexs = BaseApplication.type_icons.get(mCategoriesNames[0]);
		gvAdapter = new MKSimpleAdapter(
				currentTexs,
				mTextureManagerUtil.createTexture("images/homeUI/ui02_lock.png",
						cacheList),
				mTextureManagerUtil.createTexture(
						"images/homeUI/ui02_unit_bg.png", cacheList),
				InAppBilling.getCategory(mCategoriesNames[0]));
		mGridView.setSize(480, 665);
		mGridView.setSpace(15F);
		mGridView.setH_space(15f);
		mGridView.setColumn(4);
		mGridView.setRow(4);
		mGridView.setAnchor(0.5f, 1);
		mGridView.setPosition(240, 665);
		mGridView.setBottomMargin(100f);
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnVewItemClick(this);
		topLayer.reorderChild(mGridView, 3);

		btnNext.setTouchPriority(0);

		gridviewBg = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/bantouming_shu.png", cacheList));
		gridviewBg.setPosition(240, 315);
		// Translucent backdrop, shown only while the grid is open.
		gridviewBg.setVisible(false);
		topLayer.addChild(gridviewBg, 1);

		MKSprite spriteCupBG = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/cups27_1.png", null));
		spriteCupBG.setPosition(240, 360);
		addChild(spriteCupBG, 0);

		textureCup = mTextureManagerUtil.createTexture(
				MilkShakeApplication.IMAGE_PATH + "cups/cups0.png", cacheList);
		spriteCup = new MKSprite(textureCup);
		spriteCup.setPosition(240, 360);
		spriteCup.setBringToFront(false);
		addChild(spriteCup, 10);

		drinkSpriteContainer = new MKSprite(
				mTextureManagerUtil.createTexture("images/ui/transparent.png",
						null));
		// Full base-screen size, so spriteMilkShake at (240, 360) shares the layer's coordinates.
		drinkSpriteContainer.setContentSize(BaseApplication.BASE_WIDTH,
				BaseApplication.BASE_HEIGHT);
		drinkSpriteContainer.setAutoFit(true);
		drinkSpriteContainer.setAnchor(0, 0);
		drinkSpriteContainer.setPosition(0, 0);
		addChild(drinkSpriteContainer, 2);

		// Made without cacheList, so recycling cacheList leaves the default straw alone.
		textureStraw = Texture2D.make(MilkShakeApplication.IMAGE_PATH
				+ "straws/straws0.png");
		spriteStraw = new MKSprite(textureStraw);
		spriteStraw.setPosition(240, 470.7f);
		addChild(spriteStraw, 0);

		spriteMilkShake = new MKSprite(
				mTextureManagerUtil.createTexture(fruit, null));
		spriteMilkShake.setPosition(240, 360);
		drinkSpriteContainer.addChild(spriteMilkShake, 1);
		rect = WYRect.make(30, 70, 420, 650);
	}

	@Override
	public void initNecessaryInfo() {
		// Fills the base-class lvItems with the unselected button textures and sets list, next and
		// reset button positions and images.
		for (int i = 0; i < typeBtnPath.length; i++) {
			Texture2D tex = TextureManagerUtil.getInstance()
					.createTexture(typeBtnPath[i], cacheList);
			lvItems.add(tex);
		}

		lvX = 240;
		lvY = 7;

		nextPath = "images/homeUI/ui02_btn_next.png";
		resetPath = "images/homeUI/ui02_btn_reset.png";

		nextX = 430;
		nextY = 400;
		resetX = 440;
		resetY = 150;

		// The decoration container starts as a transparent sprite; the labels are set to a single
		// space.
		eatSpriteContainer = Sprite.make(Texture2D
				.make("images/ui/transparent.png"));
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void clickListView(int position) {
		// The grid scrolls back to its top on every category switch.
		mGridView.setOffsetY(0);

		// While the grid is open, reset is disabled; closing it turns reset back on.
		if (mGridView.isVisible()) {
			gridviewBg.setVisible(true);
			btnReset.setEnabled(false);
		} else {
			gridviewBg.setVisible(false);
			btnReset.setEnabled(true);
		}

		HomeActivity.playSound(soundSelect, 1);

	}

	/** next button **/
	@Override
	public void next() {

		// Frees every category's icon textures and this layer's cached textures before building
		// the next layer.
		for (String key : BaseApplication.type_icons.keySet()) {
			recycle(BaseApplication.type_icons.get(key), false);
		}
		Texture2D shape = (Texture2D) Texture2D.make("images/ui/eat.png")
				.autoRelease();
		recycle(cacheList, false);

		// The drink container, decorations and current cup, straw and background textures move to
		// EatLayer.
		EatLayer mEatLayer = new EatLayer(eatSpriteContainer, shape,
				drinkSpriteContainer, textureBackground, textureStraw,
				textureCup);
		gameScene.addLayer(mEatLayer, false);

		HomeActivity.playSound(soundNext, 1);
		// Sounds are disposed and nulled here; onReAdd creates them again when this layer comes
		// back.
		soundNext.dispose();
		soundSelect.dispose();
		soundReset.dispose();
		soundNext = null;
		soundSelect = null;
		soundReset = null;
		mEatLayer.setGameScene(gameScene);
	}

	@Override
	public void screenShotToNext(Bitmap bmp) {

	}

	/** reset button **/
	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, 1);
		// Removes every added candy, sweet and topping, frees cached textures, then reloads the
		// default straw, background and cup from the same paths the constructor uses.
		eatSpriteContainer.removeAllChildren(true);

		mTextureManagerUtil.recycle(cacheList, false);

		TextureManager.getInstance().removeTexture(textureStraw, true);
		textureStraw = null;

		textureStraw = Texture2D.make(MilkShakeApplication.IMAGE_PATH
				+ "straws/straws0.png");
		spriteStraw.setTexture(textureStraw);

		TextureManager.getInstance().removeTexture(textureBackground, true);
		textureBackground = null;
		textureBackground = Texture2D.make("images/ui/defaultbg.jpg");
		background.setTexture(textureBackground);

		TextureManager.getInstance().removeTexture(textureCup, true);
		textureCup = null;
		textureCup = Texture2D
				.make(MilkShakeApplication.IMAGE_PATH + "cups/cups0.png");
		spriteCup.setTexture(textureCup);
	}

	@Override
	public void btn_reset() {

		// Only shows a confirmation dialog tagged DIALOG_RESET; reset() is not called here.
		getDialog(context.getString(R.string.reset_title),
				context.getString(R.string.reset_message), DIALOG_RESET)
				.show(true);
	}

	@Override
	public void gotoShop() {

		// Closes the grid state the way a grid pick does before switching to the shop scene.
		adapter.click();
		gridviewBg.setVisible(false);
		btnReset.setEnabled(true);

		ShopScene sceneShop = new ShopScene(new ShopLayer());
		BaseActivity.changeScene(sceneShop );

	}

	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		adapter.click();

		btnReset.setEnabled(true);
		// E.g. position 3 in "cups" gives IMAGE_PATH + "cups/cups3.png".
		String path = MilkShakeApplication.IMAGE_PATH + categoriesName + "/"
				+ categoriesName + position + ".png";

		Log.i("Decoration", "path = " + path);

		// candy, sweets and toppings each add a new sprite at (240, 530) on z 5, so repeated picks
		// stack; cups, background and straws replace one texture; any other name only hides the
		// backdrop and plays the sound.
		if ("candy".equals(categoriesName)) {
			MKRectLimitSprite candy = new MKRectLimitSprite(
					mTextureManagerUtil.createTexture(path, cacheList), rect,
					false);
			candy.setPosition(240, 530);

			eatSpriteContainer.addChild(candy, 5);

		} else if ("sweets".equals(categoriesName)) {
			MKRectLimitSprite sweet = new MKRectLimitSprite(
					mTextureManagerUtil.createTexture(path, cacheList), rect,
					false);
			sweet.setPosition(240, 530);

			eatSpriteContainer.addChild(sweet, 5);

		} else if ("toppings".equals(categoriesName)) {
			MKRectLimitSprite toppings = new MKRectLimitSprite(
					mTextureManagerUtil.createTexture(path, cacheList), rect,
					false);
			toppings.setPosition(240, 530);

			eatSpriteContainer.addChild(toppings, 5);

		} else if ("cups".equals(categoriesName)) {

			// The old texture is removed from TextureManager before the new one is loaded, so only
			// one cup texture stays loaded.
			TextureManager.getInstance().removeTexture(textureCup, true);
			textureCup = null;
			textureCup = mTextureManagerUtil.createTexture(path, cacheList);
			spriteCup.setTexture(textureCup);

		} else if ("background".equals(categoriesName)) {

			TextureManager.getInstance().removeTexture(textureBackground, true);
			textureBackground = null;
			// Background items are JPEG files: "background/background2.png" becomes
			// "background/background2.jpg".
			textureBackground = mTextureManagerUtil.createTexture(
					path.replace(".png", ".jpg"), cacheList);
			background.setTexture(textureBackground);

		} else if ("straws".equals(categoriesName)) {

			TextureManager.getInstance().removeTexture(textureStraw, true);
			textureStraw = null;
			textureStraw = mTextureManagerUtil.createTexture(path, cacheList);
			spriteStraw.setTexture(textureStraw);
		}

		gridviewBg.setVisible(false);
		HomeActivity.playSound(soundSelect, 1);
	}

	@Override
	public boolean onBack() {
		// Back is always consumed and opens the restart dialog instead of leaving.
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				DIALOG_HOME);
		d.show(true);
		return true;
	}

	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		// The banner is refreshed each time the layer resumes.
		MoPubViewManager.getInstance().showAd();

	}

	@Override
	public void onReAdd() {
		MoPubViewManager.getInstance().showAd();
		// Recreates the sounds that next disposed.
		soundSelect = mAudio.newSound("audio/select.mp3");
		soundNext = mAudio.newSound("audio/next.mp3");
		soundReset = mAudio.newSound("audio/reset.mp3");

	}

	@Override
	public void onRemoved() {
		super.onRemoved();
	}

	/**
	 * Each texture is removed on its own, and an exception is logged so the rest still run; a null
	 * list does nothing. The parameter hides the field of the same name.
	 */
	public void recycle(ArrayList<Texture2D> cacheList, boolean permanentDelete) {
		if (cacheList != null) {
			TextureManager textureManager = TextureManager.getInstance();
			for (Texture2D tex : cacheList) {
				try {
					textureManager.removeTexture(tex, permanentDelete);
				} catch (Exception e) {
					if (BaseApplication.DEBUG_INFO)
						Log.e("recycle", e.toString());
				}
			}
		}
	}
}
