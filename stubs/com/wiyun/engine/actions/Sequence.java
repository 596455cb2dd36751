/* Stand-in for the WiEngine game engine (it renders nothing): runs actions one after another. */
package com.wiyun.engine.actions;

public class Sequence extends Action {
	private Action[] actions;
	private int index;

	public static Sequence make(Action... actions) {
		Sequence a = new Sequence();
		a.actions = actions;
		for (Action action : actions)
			a.duration += action.duration;
		return a;
	}

	@Override
	protected void begin() {
		index = 0;
	}

	@Override
	protected float step(float dt) {
		for (; index < actions.length; index++) {
			dt = actions[index].run(target, dt);
			if (dt < 0)
				return -1;
		}
		return dt;
	}
}
