/*
 * Runs the shaking step: it shows a shake hint and a cup sprite, and either a tap on the cup or a
 * device shake from ShakeDetector starts startShake. isShaked makes sure the shake starts only
 * once, whichever input comes first. The cup then follows a looping path while an animation runs,
 * and when the path action stops, control passes to DecorationLayer with the fruit image path
 * received from Step01. The detector runs between resume and pause and is unregistered in End.
 */
package com.zalranex.android_make_milkshakes.step_layers;

import android.view.MotionEvent;

import com.zalranex.android_make_milkshakes.ActionCreate;
import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.zalranex.android_make_milkshakes.layers.DecorationLayer;
import com.make.framework.audio.Sound;
import com.make.framework.input.ShakeDetector;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveByPath;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;

public class Step02 extends StepLayer implements ShakeDetector.OnShakeListener {
	private MKSprite spriteShaker;
	private MKSprite shakeSprite;
	private String fruit;
	/**
	 * Guards startShake so that a tap and a shake, or repeated shakes, trigger the sequence only
	 * once.
	 */
	private boolean isShaked = false;
	private Sound soundShaker;
	private ShakeDetector detector;

	public Step02(BaseOperateLayer mOperateParent,String fruit) {
		super(mOperateParent);
		this.fruit = fruit;
		soundShaker = mAudio.newSound("audio/shaker.mp3");
		initView();
		detector = new ShakeDetector(context);
		detector.registerOnShakeListener(this);
	}

	private void initView() {
		shakeSprite = new MKSprite(mTextureManagerUtil.createTexture(MilkShakeApplication.IMAGE_PATH+"ui/ui02_shake_to_mix.png", null));
		shakeSprite.setPosition(600, 700);
		addChild(shakeSprite,3);
		shakeSprite.runAction(ActionCreate.EateAction());

		spriteShaker = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/shake cup.png", null)).autoRelease();
		spriteShaker.setTouchEnabled(true);
		spriteShaker.setPosition(240, 410);
		spriteShaker.setOnMKSpriteTouchListener(this);
		addChild(spriteShaker);
	}

	/**
	 * The eight-point path starts and ends at the cup's resting spot (240, 410), so each of its
	 * three repeats is a closed loop and the cup ends where it began.
	 */
	private void startShake() {
		isShaked = true;
		HomeActivity.playSound(soundShaker, 1);
		MoveByPath move = MoveByPath.make();
		move.autoRelease();
		move.addPoint(240, 410, 0.2f);
		move.addPoint(280, 450, 0.2f);
		move.addPoint(240, 450, 0.2f);
		move.addPoint(200, 410, 0.2f);
		move.addPoint(200, 380, 0.2f);
		move.addPoint(240, 410, 0.2f);
		move.addPoint(285, 390, 0.2f);
		move.addPoint(240, 410, 0.2f);
		Repeat repeatmove = Repeat.make(move, 3);
		// Both frames use the same cup texture, so this animation changes nothing visible.
		Animation anim = new Animation(1, 0.2f, Texture2D.make("images/ingredients/shake cup.png"), Texture2D.make("images/ingredients/shake cup.png"));
		Repeat repeat = Repeat.make((Animate) Animate.make(anim).autoRelease(), 11);
		spriteShaker.runActionSpawn(repeatmove, repeat);
		spriteShaker.setEnabled(false);
		// when the shaking path ends, move on to decoration
		repeatmove.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int actionPointer, float t) {
			}

			// Runs when the repeated path stops: it frees the shaker sound and moves on, carrying
			// the fruit path through to decoration.
			@Override
			public void onStop(int actionPointer) {
				soundShaker.dispose();
				OperateEndToDecoration(new DecorationLayer(fruit));
			}

			@Override
			public void onStart(int actionPointer) {
			}
		});
	}

	/**
	 * The detector is started on every resume, and the shaker sound is played again if shaking has
	 * already begun.
	 */
	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		detector.start();
		if (isShaked) {
			HomeActivity.playSound(soundShaker, 1);
		}
	}

	@Override
	public void pause() {
		super.pause();
		detector.stop();
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (!isShaked) {
			startShake();
		}
	}

	/**
	 * Unregisters this listener so later shakes cannot call startShake on a layer that has ended.
	 */
	@Override
	public void End() {
		detector.unregisterOnShakeListener(this);
		removeAllChildren(true);
	}

	@Override
	public void onShake() {
		if(!isShaked)startShake();
	}
}
