/* Stand-in for the WiEngine game engine (it renders nothing): calls a method of a target once. */
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends Action {
	private TargetSelector selector;

	public static CallFunc make(Object target, String method) {
		CallFunc a = new CallFunc();
		a.selector = new TargetSelector(target, method, null);
		return a;
	}

	@Override
	protected float step(float dt) {
		selector.invoke();
		return dt;
	}
}
