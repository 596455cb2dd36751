/* Stand-in for the WiEngine game engine (it renders nothing): runs an action again and again. */
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	private Action action;

	public static RepeatForever make(Action action) {
		RepeatForever a = new RepeatForever();
		a.action = action;
		return a;
	}

	@Override
	protected float step(float dt) {
		do {
			dt = action.run(target, dt);
		} while (dt > 0 && action.duration > 0);
		return -1;
	}
}
