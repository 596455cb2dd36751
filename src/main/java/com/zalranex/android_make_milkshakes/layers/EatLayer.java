/*
 * Shows the finished milkshake and lets the user drink it by holding a touch on a transparent
 * straw area. A press schedules startDrink half a second later, which records the drink sprite's
 * positions and progress, starts the sprite draining and loops the drinking music. A release
 * pauses the music and ends the drink. If the layer was paused mid-drink, the release first
 * restores the recorded state, then endDrinkCall and call2 reapply the progress made before the
 * pause. A layer-wide touch counter also stops the drink when the last finger lifts, and onRemoved
 * releases sounds, textures and ad sprites.
 */
package com.zalranex.android_make_milkshakes.layers;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_milkshakes.ActionCreate;
import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.DrinkSprite;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class EatLayer extends BaseEatLayer implements OnMKSpriteTouchListener {

	/** 列表 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite voice = null;
	private MKSprite background;
	private MKSprite cup;

	private MKSprite straw;
	private MKSprite tapLogo;

	private MKSprite btnBg;

	private Button btnShare;

	Animate animate;

	/**
	 * True from startDrink until the drink is ended in onClickUpSprite or call2; pause and onBack
	 * read it to decide whether a drink is in progress.
	 */
	private boolean isDrink = false;

	/**
	 * Set by pause during a drink so the next release restores the recorded state instead of just
	 * ending the drink.
	 */
	private boolean isPauseBack = false;

	/**
	 * Layer touches begun minus touches ended; the drink is stopped when this returns to 0, and a
	 * cancel resets it to 0.
	 */
	private int touchCount = 0;

	/**
	 * Set on press and cleared on release, so a startDrink callback that fires 0.5 s after an
	 * already released press does nothing.
	 */
	private boolean isCanDrink = false;
	/**
	 * Static, so it is shared by every EatLayer; it is created only when null and set back to null
	 * after each dispose, so a later layer gets a new instance.
	 */
	private static Music drinkMusic;
	private Sound soundEat;
	private Sound soundBack;

	/**
	 * Holds the straw touch area and the drink sprite at z 2, above the background, cup and straw.
	 */
	private BaseLayer decoLayer = new BaseLayer() {
	};

	/**
	 * Drink progress captured by pause while drinking; call2 uses it after the restore.
	 */
	private float currentProgress = 0;
	private WYPoint dstp = WYPoint.make(0, 0);
	private WYPoint drinkp = WYPoint.make(0, 0);
	/**
	 * With dstp and drinkp, the state recorded at each startDrink. After a pause, onClickUpSprite
	 * restores it and call2 passes currentProgress − preProgress to drinkTo, e.g. start 0.2,
	 * paused at 0.5, gives 0.3.
	 */
	private float preProgress = 0;
	private DrinkSprite drinkSprite;
	private MKSprite drinks;
	private MKSprite strawSprite;// 拦截层

	/**
	 * texture must hold at least three textures, which initEatLayer uses as background, straw and
	 * cup. drink is wrapped by the factory into a DrinkSprite masked with cup_mask.
	 */
	public EatLayer(Sprite eatSprite, Texture2D eatShape, MKSprite drink,
			final Texture2D... texture) {
		super(eatSprite, eatShape);
		this.drinks = drink;
		setTouchEnabled(true);
		if (drinkMusic == null)
			drinkMusic = mAudio.newMusic("audio/drinking.mp3");
		soundEat = mAudio.newSound("audio/eat.mp3");
		soundBack = mAudio.newSound("audio/pre.mp3");
		drinkSprite = (DrinkSprite) DynamicSpriteFactory.getInstance()
				.createDynamicSprite(drinks,
						Texture2D.make("images/ui/cup_mask.png"),
						DynamicSpriteFactory.DRINK);
		drinkSprite.setAnchor(0, 0);
		drinkSprite.setPosition(0, 0);

		drinkSprite.dst.setAnchor(0.5f, 0.5f);
		drinkSprite.setCupPosition(240, 417);
		drinkSprite.setDrinkHeight(290);
		drinkSprite.setDrinkOffListener(new DrinkSprite.OnDrinkOffListener() {

			// Runs when the drink sprite reports it is empty. The straw area is disabled so no
			// more press or release callbacks arrive. The static music is nulled so the touch
			// handlers and onRemoved skip it.
			@Override
			public void drinkOff() {
				Log.i("EATLAYER", "=============drinkOff=============");
				strawSprite.setEnabled(false);
				drinkMusic.stop();
				drinkMusic.dispose();
				drinkSprite.getParent().removeChild(drinkSprite, true);
				drinkMusic = null;
			}
		});
		initEatLayer(texture);
	}

	/**
	 * Builds the scene from the back: background at z -1, then the cup backdrop and straw at 0,
	 * the deco layer at 2 and the tap hint at 10. The cup goes into eatSpriteLayer at z 10.
	 */
	private void initEatLayer(final Texture2D... texture) {
		addChild(decoLayer, 2);

		background = new MKSprite(texture[0]);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		addChild(background, -1);
		final MKSprite spriteCupBG = new MKSprite(
				mTextureManagerUtil.createTexture("images/ui/cups27_1.png",
						cacheList));
		spriteCupBG.setPosition(240, 360);
		addChild(spriteCupBG, 0);
		straw = new MKSprite(texture[1]);
		straw.setPosition(240, 470.7f);
		addChild(straw, 0);
		cup = new MKSprite(texture[2]);
		cup.setPosition(240, 360);
		cup.setAutoFit(true);
		eatSpriteLayer.addChild(cup, 10);
		// Textures listed in cacheList are recycled together in onRemoved.
		cacheList.add(texture[0]);
		cacheList.add(texture[1]);
		cacheList.add(texture[2]);
		eatSpriteLayer.setTouchPriority(Integer.MAX_VALUE);
		strawSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/transparent.png", cacheList));
		strawSprite.setTouchEnabled(true);
		strawSprite.setContentSize(200, 300);
		strawSprite.setAutoFit(true);
		strawSprite.setAnchor(0, 1);
		strawSprite.setPosition(220, 648);
		strawSprite.setCompleteDown(false);
		strawSprite.setOnMKSpriteTouchListener(this);
		decoLayer.addChild(strawSprite);
		decoLayer.addChild(drinkSprite);

		tapLogo = new MKSprite(mTextureManagerUtil.createTexture(
				"images/homeUI/ui02_ttd.png", cacheList));
		tapLogo.setPosition(700, 400);
		addChild(tapLogo, 10);
		tapLogo.runAction(ActionCreate.EateAction());
	}

	/**
	 * Re-enables the other layers and shows the ad before the base class handles the favorite.
	 */
	@Override
	public void onFavoriteClick() {
		setOtherLayerEnable(true);
		MoPubViewManager.getInstance().showAd();
		super.onFavoriteClick();
	}

	@Override
	public void initNecessaryInfo() {
		// Five button slots; slot 2 has a null path and a zero position, and the back button sits
		// at the left while the rest line the top at y 715.
		this.btnsX = new float[] { 10, 230, 0, 320, 410 };
		this.btnsY = new float[] { 400, 715, 0, 715, 715 };
		this.texturePaths = new String[] { "images/homeUI/ui02_btn_back.png",
				"images/homeUI/btn_share.png", null,
				"images/homeUI/ui02_btn_fav.png",
				"images/homeUI/ui02_btn_home.png" };
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void onShareClick() {
		setOtherLayerEnable(true);
		MoPubViewManager.getInstance().showAd();
		sharePicture(context.getString(R.string.email_subject),
				context.getString(R.string.email_content));
	}

	@Override
	public void completeOperate(int operateType, boolean isSuccess) {
		// screenShot hides the tap hint, so any completed operation shows it again.
		tapLogo.setVisible(true);
		switch (operateType) {

		case OPERATE_FAVORITE:
			// Only a favorite save gets feedback: a dialog with the success or the failure
			// message.
			if (isSuccess) {
				Dialog dia = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.add_favorite_ok));
				dia.addButton(btnOk, labelOk, null);
				dia.show(true);
			} else {
				Dialog dia = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_failed));
				dia.addButton(btnOk, labelOk, null);
				dia.show(true);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void startNewOne() {
		Dialog dialog = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				DIALOG_HOME);
		dialog.show(true);
	}

	/**
	 * A drink that is playing is paused and ended first; the restart dialog is then always shown,
	 * and returning true consumes the back press.
	 */
	@Override
	public boolean onBack() {
		if (this.isDrink) {
			if (drinkMusic != null && drinkMusic.isPlaying()) {
				drinkMusic.pause();
				drinkSprite.endDrink();
			}
		}
		this.startNewOne();
		return true;
	}

	@Override
	public void preLayer() {
		HomeActivity.playSound(soundBack, 1);
		super.preLayer();
	}

	@Override
	public void screenShot() {
		tapLogo.setVisible(false);
		super.screenShot();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		touchCount++;
		Log.i("EatLayer", "wyTouches  Began  touchCount = " + touchCount);
		return super.wyTouchesBegan(event);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		touchCount--;
		Log.i("EatLayer", "wyTouches Ended  touchCount = " + touchCount);
		// Stops only when no touch remains on the layer, so lifting one of two fingers keeps
		// drinking.
		if (drinkMusic != null && drinkMusic.isPlaying() && touchCount == 0) {
			drinkMusic.pause();
			drinkSprite.endDrink();
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		touchCount = 0;
		// A cancel stops the drink whatever the count, because the count was just cleared.
		if (drinkMusic != null && drinkMusic.isPlaying()) {
			drinkMusic.pause();
			drinkSprite.endDrink();
		}
		return true;
	}

	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		// Ad visibility follows MilkShakeApplication.isShowedAds each time the layer resumes.
		if (MilkShakeApplication.isShowedAds) {
			MoPubViewManager.getInstance().showAd();
		} else {
			MoPubViewManager.getInstance().hideAd();
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((HomeActivity) context).showRateUsDialog();
			}
		});
	}

	@Override
	public void pause() {
		// Progress is captured only while drinking; the music is paused in any case if it is
		// playing.
		if (isDrink) {
			isPauseBack = true;
			currentProgress = drinkSprite.getCurrentDrinkProgress();
		}
		if (drinkMusic != null && drinkMusic.isPlaying())
			drinkMusic.pause();
		super.pause();
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		Log.i("EatLayer",
				"onClickDownSprite  isPause = " + drinkMusic.isPause());
		DelayTime delay = DelayTime.make(0.5f);
		// startDrink is called by name after the delay, so it must stay public and keep that exact
		// name.
		CallFunc drinkCall = CallFunc.make(EatLayer.this, "startDrink");
		isCanDrink = true;
		Sequence seq = (Sequence) Sequence.make(delay, drinkCall).autoRelease();
		runAction(seq);
	}

	public void startDrink() {
		if (isCanDrink) {
			isDrink = true;
			dstp.x = drinkSprite.dst.getPositionX();
			dstp.y = drinkSprite.dst.getPositionY();
			drinkp.x = drinkSprite.getPositionX();
			drinkp.y = drinkSprite.getPositionY();
			preProgress = drinkSprite.getCurrentDrinkProgress();
			drinkSprite.startDrink();
			// A paused track resumes where it stopped; otherwise looping is turned on before the
			// first play.
			if (drinkMusic.isPause()) {
				drinkMusic.setVolume(HomeActivity.soundVoice);
				drinkMusic.play();
			} else {

				drinkMusic.setLooping(true);
				drinkMusic.setVolume(HomeActivity.soundVoice);
				drinkMusic.play();
			}
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {

		drinkMusic.pause();
		isCanDrink = false;
		Log.i("EatLayer", "onClickUpSprite  isPause = " + drinkMusic.isPause());
		// After a pause, the recorded positions and progress are put back, and the drink is
		// finished on the next scheduled call. In other cases a running drink is simply ended.
		if (isPauseBack) {
			isPauseBack = false;
			drinkSprite.setPosition(drinkp);
			drinkSprite.dst.setPosition(dstp);
			drinkSprite.setCurrentDrinkProgress(preProgress);
			// The selector string must match endDrinkCall's signature exactly.
			scheduleOnce(new TargetSelector(this, "endDrinkCall(float)",
					new Object[] { 0 }));
		} else if (isDrink) {
			drinkSprite.endDrink();
			isDrink = false;
		}
	}

	/**
	 * Waits 0.05 s on the drink sprite before call2.
	 */
	public void endDrinkCall(float dt) {
		DelayTime delay = DelayTime.make(0.05f);
		CallFunc call2 = CallFunc.make(this, "call2");
		drinkSprite.runActionSeq(delay, call2);
	}

	/**
	 * Reapplies the progress made before the pause, from the restored start, then ends the drink
	 * and clears isDrink.
	 */
	public void call2() {
		drinkSprite.drinkTo(currentProgress - preProgress);
		drinkSprite.endDrink();
		isDrink = false;
	}

	/**
	 * Ad sprites go first, then the music, the sounds and the cached textures are released, and
	 * the children are removed before the base class runs.
	 */
	@Override
	public void onRemoved() {
		AdSpritePositionManager.getInstance().removAdSprite(btnBg);
		AdSpritePositionManager.getInstance().removAdSprite(voice);
		AdSpritePositionManager.getInstance().removAdSprite(btnShare);
		AdSpritePositionManager.getInstance().removAdSprite(startNew);

		if (drinkMusic != null) {
			drinkMusic.dispose();
			drinkMusic = null;
		}
		soundEat.dispose();
		soundBack.dispose();
		soundEat = null;
		soundBack = null;

		mTextureManagerUtil.recycle(cacheList, false);
		removeAllChildren(true);

		super.onRemoved();
	}

	/**
	 * Switches touch handling for the cup, bottom and deco layers together.
	 */
	private void setOtherLayerEnable(boolean flag) {
		eatSpriteLayer.setEnabled(flag);
		bottomLayer.setEnabled(flag);
		decoLayer.setEnabled(flag);
	}

}
