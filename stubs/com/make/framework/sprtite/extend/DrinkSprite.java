/*
 * Replacement of the maker's game framework: a drink in its cup mask. While drinking, the progress
 * rises over time and the drink (dst) goes down by up to the drink height; at 1 the cup is empty.
 */
package com.make.framework.sprtite.extend;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class DrinkSprite extends MKSprite {
	public interface OnDrinkOffListener {
		void drinkOff();
	}

	/** Progress per second of drinking: the cup empties in 10 s. */
	private static final float SPEED = 0.1f;
	public final Node dst;
	private float progress, drinkHeight;
	private boolean drinking;
	private OnDrinkOffListener listener;

	DrinkSprite(Node drink, Texture2D mask) {
		super(mask);
		dst = drink;
		addChild(drink);
	}

	public void setCupPosition(float x, float y) {
		dst.setPosition(x, y);
	}

	public void setDrinkHeight(float drinkHeight) {
		this.drinkHeight = drinkHeight;
	}

	public void setDrinkOffListener(OnDrinkOffListener listener) {
		this.listener = listener;
	}

	public void startDrink() {
		if (drinking)
			return;
		drinking = true;
		runAction(new Action() {
			@Override
			protected float step(float dt) {
				if (drinking)
					drinkTo(dt * SPEED);
				return -1;
			}
		});
	}

	public void endDrink() {
		drinking = false;
		stopAllActions();
	}

	/** Drinks this much more of the cup at once. */
	public void drinkTo(float amount) {
		if (progress >= 1)
			return;
		if (amount >= 1 - progress) {
			amount = 1 - progress;
			progress = 1;
		} else
			progress += amount;
		dst.setPosition(dst.getPositionX(), dst.getPositionY() - amount * drinkHeight);
		if (progress >= 1) {
			drinking = false;
			if (listener != null)
				listener.drinkOff();
		}
	}

	public float getCurrentDrinkProgress() {
		return progress;
	}

	public void setCurrentDrinkProgress(float progress) {
		this.progress = progress;
	}
}
