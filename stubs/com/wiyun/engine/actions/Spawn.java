/* Stand-in for the WiEngine game engine (it renders nothing): runs actions side by side. */
package com.wiyun.engine.actions;

public class Spawn extends Action {
	private Action[] actions;
	private boolean[] done;

	public static Spawn make(Action... actions) {
		Spawn a = new Spawn();
		a.actions = actions;
		for (Action action : actions)
			a.duration = Math.max(a.duration, action.duration);
		return a;
	}

	@Override
	protected void begin() {
		done = new boolean[actions.length];
	}

	@Override
	protected float step(float dt) {
		float left = dt;
		for (int i = 0; i < actions.length; i++) {
			if (!done[i]) {
				float l = actions[i].run(target, dt);
				done[i] = l >= 0;
				left = l < 0 ? -1 : left < 0 ? -1 : Math.min(left, l);
			}
		}
		for (boolean d : done)
			if (!d)
				return -1;
		return Math.max(left, 0);
	}
}
