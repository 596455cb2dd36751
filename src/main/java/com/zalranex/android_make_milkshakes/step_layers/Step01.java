/*
 * Runs the milkshake step where milk, ice cream and one fruit are added to a blender and then
 * mixed. Each ingredient button puts its sprite into the blender and disables itself, and
 * countFlag turns on the mix and reset buttons once three additions are counted. Picking a free
 * fruit in the hidden grid sets `path`, which the mix click turns into a six-frame animation on
 * spriteMixFruit; when it finishes, nextStep passes a "done" image path to Step02. Textures loaded
 * through mTextureManagerUtil are tracked in cacheList and released with the sounds in End.
 */
package com.zalranex.android_make_milkshakes.step_layers;

import android.util.Log;

import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.layers.ShopLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Step01 extends StepLayer implements MKScrollView.MKOnViewItemClick {

	/**
	 * Button tags passed to onClick through each TargetSelector; the sprites added into the
	 * blender use the separate tags 10 (milk) and 11 (ice cream).
	 */
	private static final int TAG_FRUIT = 9;
	private static final int TAG_ICECREAM = 8;
	private static final int TAG_MILK = 7;
	private static final int TAG_MIX = 5;
	private MKSprite spriteBlender;
	private MKSprite spriteBanner;
	private MKGridView gridView;
	private Button spriteMixBtn;
	private Button mBtnReset;
	private Button mBtnMilk;
	private Button mBtnIcecream;
	private Button mBtnFruit;
	private Texture2D textureMixFruit;
	private MKSprite spriteMixFruit;
	private MKSimpleAdapter adapter;
	/**
	 * Holds the fruit grid and its background so both can be shown or hidden with one setVisible
	 * call.
	 */
	private BaseLayer topLayer = new BaseLayer() {};

	/**
	 * Textures registered here are freed together in End, so anything created with cacheList must
	 * not be freed elsewhere as well.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Counts ingredients added; milk and ice cream each disable their button and a free fruit pick
	 * disables the fruit button, so reaching 3 means all three are in.
	 */
	private int addFlag = 0;
	/**
	 * Image path of the chosen fruit's first mixing frame, for example
	 * "images/ingredients/banana_mixing0.png"; it is set by onItemClick and read by the mix click
	 * and by nextStep.
	 */
	private String path;
	private Texture2D[] frameAnimationBuffer;
	private boolean isGridViewShowing = false;
	/**
	 * Set once mixing starts so pause and resume only touch the mixing music after that point.
	 */
	private boolean isMixing = false;
	private String [] itemName = MilkShakeApplication.itemName;
	private Sound soundSelect;
	private Sound soundAdd;
	private Sound soundAddMilk;
	private Sound soundReset;
	private Music soundMixing;
	private Category mCategory;

	public Step01(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		soundSelect = mAudio.newSound("audio/select.mp3");
		soundAdd = mAudio.newSound("audio/add_chocolate.mp3");
		soundAddMilk = mAudio.newSound("audio/add_liquid.mp3");
		soundReset = mAudio.newSound("audio/reset.mp3");
		soundMixing = mAudio.newMusic("audio/mixing.mp3");
		labelCancel=Label.make(context.getString(R.string.cancel));
		labelOk=Label.make(context.getString(R.string.define));
		initSprite();
	}

	private void initSprite() {
		mCategory = InAppBilling.getCategory("fruit");
		spriteBlender = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/mixer.png", cacheList));
		spriteBlender.setPosition(240, 350);
		// The ingredient sprites use z-orders 1 to 3 and the blender 4, so they are drawn under
		// the blender image, with the cover at 3.
		addChild(spriteBlender, 4);

		MKSprite spriteBlenderCover = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/cover.png", cacheList));
		spriteBlenderCover.setPosition(227, 545);
		addChild(spriteBlenderCover, 3);

		spriteMixBtn = Button.make(new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/btn_do_mixing.png", cacheList)), null, null, null,
				new TargetSelector(this, "onClick(int)", new Object[] { TAG_MIX }));
		spriteMixBtn.setEnabled(false);
		spriteMixBtn.setPosition(103.5f, 75f);
		spriteBlender.addChild(spriteMixBtn);

		mBtnReset = Button.make(Sprite.make(Texture2D.make("images/homeUI/ui02_btn_reset.png")), null,
				Sprite.make(Texture2D.make("images/homeUI/ui02_btn_reset.png")), null, this, "onReset");
		mBtnReset.setEnabled(false);
		mBtnReset.setAnchor(1, 0);
		mBtnReset.setPosition(475, 150);
		addChild(mBtnReset, 7);

		MKSprite normal_milk = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui02_btn_milk.png", cacheList));
		MKSprite disable_milk = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui02_btn_milk_h.png", cacheList));
		mBtnMilk = Button.make(normal_milk, null, disable_milk, null, new TargetSelector(this, "onClick(int)", new Object[] { TAG_MILK }));
		mBtnMilk.setTag(TAG_MILK);
		mBtnMilk.setPosition(100, 730);
		addChild(mBtnMilk, 12);
		MKSprite normal_ice = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui02_btn_icecream.png", cacheList));
		MKSprite disable_ice = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui02_btn_icecream_h.png", cacheList));
		mBtnIcecream = Button.make(normal_ice, null, disable_ice, null, new TargetSelector(this, "onClick(int)", new Object[] { TAG_ICECREAM }));
		mBtnIcecream.setPosition(240, 730);
		addChild(mBtnIcecream, 12);
		MKSprite normal_fruit = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui02_icon_blueberry.png", cacheList));
		MKSprite disable_fruit = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui02_icon_blueberry01.png", cacheList));
		mBtnFruit = Button.make(normal_fruit, null, disable_fruit, null, new TargetSelector(this, "onClick(int)", new Object[] { TAG_FRUIT }));
		mBtnFruit.setPosition(380, 730);
		addChild(mBtnFruit, 12);
		// At z 9 the grid covers the blender, but the banner (10) and the ingredient buttons (12)
		// stay above it, so the fruit button can still close the grid.
		addChild(topLayer, 9);

		Texture2D tex = mTextureManagerUtil.createTexture("images/homeUI/ui02_banner.png", null);
		spriteBanner = new MKSprite(tex);
		spriteBanner.setAnchor(0.5f, 1);
		spriteBanner.setPosition(240, 800);
		addChild(spriteBanner, 10);

		// The adapter draws the shared MilkShakeApplication.texList; End releases that list
		// without permanent deletion.
		adapter = new MKSimpleAdapter(MilkShakeApplication.texList,Texture2D.make("images/homeUI/ui02_lock.png"),Texture2D.make("images/homeUI/ui02_unit_bg.png"), mCategory);

		MKSprite gridViewBg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/bantouming_shu.png", cacheList));
		gridViewBg.setAnchor(0, 0.5f);
		gridViewBg.setPosition(0, 360);
		gridView = new MKGridView();
		gridView.setRelativeAnchorPoint(true);
		gridView.setSize(480, 665);
		gridView.setSpace(15);
		gridView.setH_space(15);
		gridView.setColumn(4);
		gridView.setAnchor(0.5f, 1);
		gridView.setPosition(240, 665);
		gridView.setBottomMargin(100);
		gridView.setVertical(true);
		gridView.setAdapter(adapter);
		gridView.setOnVewItemClick(this);
		topLayer.addChild(gridViewBg);
		topLayer.addChild(gridView, 1);
		topLayer.setVisible(false);
	}

	/**
	 * reset
	 */
	public void onReset() {
		// Only asks for confirmation with a DIALOG_RESET dialog; the clearing itself happens in
		// reset.
		getDialog(context.getString(R.string.reset_title), context.getString(R.string.reset_message), DIALOG_RESET).show(true);
	}

	/**
	 * Undoes every ingredient: clears the count, frees the mixing frames, removes the milk, ice
	 * cream and fruit sprites, and returns the buttons to their starting enabled states.
	 */
	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, 1);
		addFlag = 0;
		if (frameAnimationBuffer != null) {
			for (int i = 0; i < frameAnimationBuffer.length; i++) {
				mTextureManagerUtil.removeTexture(frameAnimationBuffer[i], false);
			}
		}
		// Removes the milk and ice-cream sprites by the tags set in onClick.
		removeChild(10, true);
		removeChild(11, true);
		removeChild(spriteMixFruit, true);
		mTextureManagerUtil.removeTexture(textureMixFruit, true);
		textureMixFruit=null;
		spriteMixFruit = null;
		mBtnReset.setEnabled(false);
		spriteMixBtn.setEnabled(false);
		mBtnIcecream.setEnabled(true);
		mBtnMilk.setEnabled(true);
		mBtnFruit.setEnabled(true);
	}

	/**
	 * Mix and reset stay disabled until the third call; for example milk (1), ice cream (2), fruit
	 * (3) enables both.
	 */
	private void countFlag() {
		addFlag++;
		if (addFlag >= 3) {
			mBtnReset.setEnabled(true);
			spriteMixBtn.setEnabled(true);
		}
	}

	/**
	 * Handles all four buttons by the tag bound in initSprite.
	 */
	public void onClick(int tag) {

		switch (tag) {
		case TAG_MILK:
			HomeActivity.playSound(soundAddMilk, 1);
			MKSprite milk_in_machine = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/milk_in_machine.png", cacheList)).autoRelease();
			milk_in_machine.setTag(10);
			milk_in_machine.setPosition(225, 450);
			addChild(milk_in_machine, 1);
			mBtnMilk.setEnabled(false);
			countFlag();
			break;
		case TAG_ICECREAM:
			HomeActivity.playSound(soundAdd, 1);
			MKSprite ice_in_machine = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/icecream_in_machine.png", cacheList));
			ice_in_machine.setTag(11);
			ice_in_machine.setPosition(235, 390);
			addChild(ice_in_machine, 2);
			mBtnIcecream.setEnabled(false);
			countFlag();
			break;
		case TAG_MIX:
			isMixing = true;
			HomeActivity.playMusic(soundMixing, true,HomeActivity.soundVoice);
			// The milk sprite is taken out before mixing, so only the ice cream and the animated
			// fruit sprite remain in the blender.
			removeChild(10, true);
			spriteMixBtn.setEnabled(false);
			// Reset is locked while the animation runs, because reset would free the frames being
			// played.
			mBtnReset.setEnabled(false);
			frameAnimationBuffer = new Texture2D[6];
			for (int i = 0; i < frameAnimationBuffer.length; i++) {
				// Builds frame i by swapping the "mixing0" suffix, so "banana_mixing0.png" gives
				// banana_mixing0 through banana_mixing5; this needs `path` and spriteMixFruit from
				// a fruit pick.
				frameAnimationBuffer[i] = Texture2D.make(path.replace("mixing0", "mixing" + i));
				Log.i("Step01", "anim path = " + path.replace("0", String.valueOf(i)));
			}
			Animation anim = new Animation(1, 0.2f, frameAnimationBuffer);
			// The six frames play five times in sequence, and only then does nextStepCall run.
			Repeat repeat = Repeat.make((Animate) Animate.make(anim).autoRelease(), 5);
			CallFunc nextStepCall = CallFunc.make(this, "nextStep");
			spriteMixFruit.runActionSeq(repeat, nextStepCall);
			break;

		case TAG_FRUIT:
			HomeActivity.playSound(soundSelect, 1);
			if (isGridViewShowing) {
				topLayer.setVisible(false);
			} else {
				topLayer.setVisible(true);
				adapter.notifyDataSetChanged();
			}
			isGridViewShowing = !isGridViewShowing;
			break;
		}
	}

	/**
	 * Hands the result to Step02, for example "images/ingredients/banana_mixing0.png" becomes
	 * "images/ingredients/banana_done.png".
	 */
	public void nextStep() {
		OperateEnd(new Step02(mOperateParent, path.replace("mixing0", "done")));
		mOperateParent.btnClick();
	}

	/**
	 * Frees every texture this step loaded, disposes all five audio objects and detaches all
	 * children; the loop reads frameAnimationBuffer, which is only created by a mix click.
	 */
	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, true);
		recycle(MilkShakeApplication.texList, false);
		for (int i = 0; i < frameAnimationBuffer.length; i++) {
			mTextureManagerUtil.removeTexture(frameAnimationBuffer[i], false);
		}
		cacheList = null;
		soundAdd.dispose();
		soundAddMilk.dispose();
		soundSelect.dispose();
		soundReset.dispose();
		soundMixing.dispose();
		removeAllChildren(true);
	}

	@Override
	public void onItemClick(int position,Button convertView) {
		HomeActivity.playSound(soundAdd, 1);
		isGridViewShowing = false;
		topLayer.setVisible(false);
		// Takes the text between the first "_" and the first "." of the item name, so
		// "ui02_banana.png" gives "images/ingredients/banana_mixing0.png".
		path = "images/ingredients/" + itemName[position].substring(itemName[position].indexOf("_") + 1, itemName[position].indexOf(".")) + "_mixing0.png";
		Log.i("Step01", "item path =" + path);
		//判断选项是否解锁
		if(mCategory.isFree(position)){
			countFlag();
			mBtnFruit.setEnabled(false);
			if (spriteMixFruit == null) {
				textureMixFruit = Texture2D.make(path);
				spriteMixFruit = new MKSprite(textureMixFruit);
				spriteMixFruit.setPosition(228, 450);
				addChild(spriteMixFruit, 3);
			} else {
				// A later pick keeps the same sprite and swaps in the new texture, freeing the
				// previous one first.
				mTextureManagerUtil.removeTexture(textureMixFruit, true);
				textureMixFruit=null;
				textureMixFruit = Texture2D.make(path);
				spriteMixFruit.setTexture(textureMixFruit);
			}
		}else{
			gotoShop();
		}
	}
	private void gotoShop(){
		ShopScene shopScene = new ShopScene(new ShopLayer());
		BaseActivity.changeScene(shopScene);
	}

	/**
	 * Removes each texture from the engine's TextureManager and catches errors one texture at a
	 * time, so a single failure does not stop the rest from being released.
	 */
	private void recycle(ArrayList<Texture2D> cacheList, boolean permanentDelete) {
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
	
	/**
	 * The mixing music is paused before the base pause runs, and only once mixing has begun.
	 */
	@Override
	public void pause() {
		if (isMixing) {
			soundMixing.pause();
		}
		super.pause();
	}

	/**
	 * Restarts the mixing music only if it had been paused, so a track that was never started is
	 * not started here.
	 */
	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		if (isMixing) {
			if (soundMixing.isPause())
				soundMixing.play();
		}
	}

	@Override
	protected void destory() {
		if(soundMixing.isPlaying())
			soundMixing.stop();
		super.destory();
	}
}
