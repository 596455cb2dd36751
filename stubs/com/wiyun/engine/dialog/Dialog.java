/*
 * Stand-in for the WiEngine game engine (it renders nothing): a modal dialog over the running
 * scene. While it shows it takes every touch; a tap on one of its buttons closes it, then calls
 * that button's selector.
 */
package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {
	private final Node background;
	private final ArrayList<Button> buttons = new ArrayList<>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<>();

	/** title and message may be null. */
	public Dialog(Node background, Label title, Label message) {
		this.background = background;
		background.setPosition(width / 2, height / 2);
		addChild(background);
		if (title != null) {
			title.setPosition(background.getWidth() / 2, background.getHeight() * 0.8f);
			background.addChild(title);
		}
		if (message != null) {
			message.setPosition(background.getWidth() / 2, background.getHeight() * 0.55f);
			background.addChild(message);
		}
	}

	/** Buttons stand in a row along the bottom of the dialog, in the order they are added. */
	public void addButton(Button button, Label label, TargetSelector selector) {
		button.setSelector(new TargetSelector(this, "onButton(int)", new Object[] { buttons.size() }));
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label, 1);
		}
		buttons.add(button);
		selectors.add(selector);
		background.addChild(button, 1);
		float w = background.getWidth() / buttons.size();
		for (int i = 0; i < buttons.size(); i++)
			buttons.get(i).setPosition(w * i + w / 2, buttons.get(i).getHeight() / 2 + 20);
	}

	public void show(boolean withAnimation) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss() {
		if (getParent() != null)
			getParent().removeChild(this, true);
	}

	void onButton(int index) {
		dismiss();
		if (selectors.get(index) != null)
			selectors.get(index).invoke();
	}
}
