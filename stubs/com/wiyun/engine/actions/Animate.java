/* Stand-in for the WiEngine game engine (it renders nothing): shows an animation's frames in turn. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends Action {
	private Animation animation;

	public static Animate make(Animation animation) {
		Animate a = new Animate();
		a.animation = animation;
		a.duration = animation.frames.length * animation.delay;
		return a;
	}

	@Override
	protected void update(float t) {
		int n = animation.frames.length;
		((Sprite) target).setTexture(animation.frames[Math.min(n - 1, (int) (t * n))]);
	}
}
