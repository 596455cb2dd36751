/* Stand-in for the WiEngine game engine (it renders nothing): waits. */
package com.wiyun.engine.actions;

public class DelayTime extends Action {
	public static DelayTime make(float duration) {
		DelayTime a = new DelayTime();
		a.duration = duration;
		return a;
	}
}
