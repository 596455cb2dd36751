/*
 * Replacement of the maker's game framework: the base of the game's layers. It gives them the
 * activity, audio and textures, and the OK/Cancel dialog whose OK goes home (type 1) or resets
 * (type 2).
 */
package com.make.framework.layers;

import android.app.Activity;
import android.content.Context;

import com.make.framework.audio.Audio;
import com.make.framework.audio.AndroidAudio;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class BaseLayer extends Layer {
	public static final int DIALOG_HOME = 1, DIALOG_RESET = 2;
	protected Context context;
	protected Audio mAudio;
	protected TextureManagerUtil mTextureManagerUtil;
	protected Label labelOk, labelCancel;
	protected Button btnOk;
	protected GameScene gameScene;

	public BaseLayer() {
		context = Director.getInstance().getContext();
		mAudio = AndroidAudio.getInstance((Activity) context);
		mTextureManagerUtil = TextureManagerUtil.getInstance();
		btnOk = MKDialogFactory.getInstance().makeButton(MKDialogFactory.getInstance().btnPath);
	}

	/** A layer over a backdrop of that colour (the stand-in engine draws nothing). */
	public BaseLayer(WYColor4B color) {
		this();
	}

	/** Sets the fields that the layer is built from; the base layers call it before building. */
	public void initNecessaryInfo() {
	}

	public Dialog getDialog(String title, String message, int type) {
		return confirmDialog(title, message, new TargetSelector(this, "dialogOk(int)", new Object[] { type }));
	}

	/** An OK/Cancel dialog; OK calls ok. */
	protected Dialog confirmDialog(String title, String message, TargetSelector ok) {
		MKDialogFactory factory = MKDialogFactory.getInstance();
		Dialog d = factory.createDialog(title, message);
		d.addButton(factory.makeButton(factory.btnPath), labelOk, ok);
		d.addButton(factory.makeButton(factory.bntCanclePath), labelCancel, null);
		return d;
	}

	void dialogOk(int type) {
		if (type == DIALOG_HOME)
			BaseActivity.backHome();
		else if (type == DIALOG_RESET)
			reset();
	}

	public void reset() {
	}

	/** Back pressed: true when the layer used it. */
	public boolean onBack() {
		return false;
	}

	public void resume(boolean isFirst) {
	}

	public void pause() {
	}

	/** The layer has ended. */
	public final void destroy() {
		destory();
	}

	protected void destory() {
	}

	/** The layer above was taken off. */
	public void onReAdd() {
	}

	/** This layer was taken off its scene. */
	public void onRemoved() {
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	public float DP(float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
