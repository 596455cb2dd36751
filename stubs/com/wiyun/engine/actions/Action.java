/*
 * Stand-in for the WiEngine game engine (it renders nothing): an action changes its target over
 * its duration, stepped by the Director's frame loop.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends WYObject {
	public interface Callback {
		void onStart(int actionPointer);

		void onUpdate(int actionPointer, float t);

		void onStop(int actionPointer);
	}

	protected float duration;
	protected Node target;
	private float elapsed;
	private boolean started;
	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setTarget(Node target) {
		this.target = target;
	}

	public Node getTarget() {
		return target;
	}

	/** Steps the action by dt seconds; returns the time left over once it ends, or -1 while it runs. */
	public float run(Node target, float dt) {
		if (!started) {
			started = true;
			elapsed = 0;
			this.target = target;
			begin();
			if (callback != null)
				callback.onStart(hashCode());
		}
		float left = step(dt);
		if (callback != null)
			callback.onUpdate(hashCode(), duration > 0 ? Math.min(1, elapsed / duration) : 1);
		if (left >= 0) {
			started = false;
			if (callback != null)
				callback.onStop(hashCode());
		}
		return left;
	}

	protected void begin() {
	}

	/** An interval of duration seconds: update(t) with t from 0 to 1. */
	protected float step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			update(1);
			return elapsed - duration;
		}
		update(elapsed / duration);
		return -1;
	}

	protected void update(float t) {
	}
}
