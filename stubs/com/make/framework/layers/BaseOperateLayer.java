/*
 * Replacement of the maker's game framework: the making screen, which shows one step at a time.
 * A step hands on its next step (OperateEnd); btnClick ends it and shows the next.
 */
package com.make.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

public class BaseOperateLayer extends BaseLayer {
	protected String bgPath, btnPath;
	protected float btnX, btnY;
	protected Button btn_next;
	private StepLayer currentStep, nextStep;

	public BaseOperateLayer() {
		initNecessaryInfo();
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(bgPath, null));
		bg.setAnchor(0, 0);
		addChild(bg, -1);
		btn_next = Button.make(Sprite.make(mTextureManagerUtil.createTexture(btnPath, null)), null, null, null, this,
				"btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step, 1);
	}

	public void OperateEnd(StepLayer next) {
		nextStep = next;
		btn_next.setVisible(true);
	}

	public void btnClick() {
		if (nextStep == null)
			return;
		btn_next.setVisible(false);
		currentStep.End();
		removeChild(currentStep, true);
		doFirstStep(nextStep);
		nextStep = null;
		currentStep.resume(true);
	}

	/** The last step is done: decoration takes this layer's place. */
	public void OperateEndToDecoration(BaseDecorationLayer layer) {
		currentStep.End();
		gameScene.replaceLayer(layer);
	}

	@Override
	public void resume(boolean isFirst) {
		currentStep.resume(isFirst);
	}

	@Override
	public void pause() {
		currentStep.pause();
	}

	@Override
	protected void destory() {
		currentStep.destroy();
	}
}
