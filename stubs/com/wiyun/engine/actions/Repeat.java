/* Stand-in for the WiEngine game engine (it renders nothing): runs an action a number of times. */
package com.wiyun.engine.actions;

public class Repeat extends Action {
	private Action action;
	private int times, count;

	public static Repeat make(Action action, int times) {
		Repeat a = new Repeat();
		a.action = action;
		a.times = times;
		a.duration = action.duration * times;
		return a;
	}

	@Override
	protected void begin() {
		count = 0;
	}

	@Override
	protected float step(float dt) {
		for (; count < times; count++) {
			dt = action.run(target, dt);
			if (dt < 0)
				return -1;
		}
		return dt;
	}
}
