/* Replacement of the maker's game framework: the home scene, with its exit dialog. */
package com.make.framework.scene;

import android.app.Activity;
import android.content.Context;

import com.make.framework.R;
import com.make.framework.layers.BaseLayer;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.utils.TargetSelector;

public class HomeScene extends BaseScene {
	protected Dialog dialog;

	public HomeScene(BaseLayer layer) {
		super(layer);
	}

	public Dialog createDialog(int type) {
		Context context = Director.getInstance().getContext();
		MKDialogFactory factory = MKDialogFactory.getInstance();
		Dialog d = factory.createDialog(context.getString(R.string.exit_title), context.getString(R.string.exit_message));
		d.addButton(factory.makeButton(factory.btnPath), Label.make(context.getString(R.string.define)),
				new TargetSelector(this, "btnOkClick(Object)", new Object[] { d }));
		d.addButton(factory.makeButton(factory.bntCanclePath), Label.make(context.getString(R.string.cancel)), null);
		return d;
	}

	/** OK of the exit dialog ends the game. */
	public void btnOkClick(Object d) {
		((Activity) Director.getInstance().getContext()).finish();
	}
}
