/*
 * Stand-in for the WiEngine game engine (it renders nothing): a button of up to four state nodes
 * that calls its selector when a touch is lifted inside it.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node normal, selected, disabled, focused;
	private TargetSelector selector;

	private Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.selector = selector;
		setContentSize(normal.getWidth(), normal.getHeight());
		for (Node n : new Node[] { normal, selected, disabled, focused })
			if (n != null) {
				n.setPosition(width / 2, height / 2);
				addChild(n);
			}
		showState(false);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, selected, disabled, focused, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return new Button(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	public void setSelector(TargetSelector selector) {
		this.selector = selector;
	}

	/** Changes the textures of the state nodes that are sprites; a null texture keeps its node's. */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		Texture2D[] texs = { normalTex, selectedTex, disabledTex, focusedTex };
		Node[] states = { normal, selected, disabled, focused };
		for (int i = 0; i < 4; i++)
			if (texs[i] != null && states[i] instanceof Sprite)
				((Sprite) states[i]).setTexture(texs[i]);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		showState(false);
	}

	private void showState(boolean pressed) {
		boolean off = !isEnabled() && disabled != null;
		boolean down = pressed && selected != null;
		normal.setVisible(!off && !down);
		if (selected != null)
			selected.setVisible(down);
		if (disabled != null)
			disabled.setVisible(off);
		if (focused != null)
			focused.setVisible(false);
	}

	/** A disabled button stays in the tree (its disabled node shows) but takes no touches. */
	@Override
	protected boolean isTouchable() {
		return true;
	}

	@Override
	protected boolean touchChildren() {
		return false;
	}

	@Override
	protected boolean touchDown(float x, float y, MotionEvent event) {
		showState(true);
		return true;
	}

	@Override
	protected void touchUp(float x, float y, MotionEvent event) {
		showState(false);
		if (contains(x, y) && event.getActionMasked() == MotionEvent.ACTION_UP)
			click();
	}

	/** What a tap does: calls the selector of an enabled button. */
	public void click() {
		if (isEnabled() && selector != null)
			selector.invoke();
	}
}
