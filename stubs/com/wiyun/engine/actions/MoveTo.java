/* Stand-in for the WiEngine game engine (it renders nothing): moves its target in a line. */
package com.wiyun.engine.actions;

public class MoveTo extends Action {
	private float x1, y1, x2, y2;

	public static MoveTo make(float duration, float x1, float y1, float x2, float y2) {
		MoveTo a = new MoveTo();
		a.duration = duration;
		a.x1 = x1;
		a.y1 = y1;
		a.x2 = x2;
		a.y2 = y2;
		return a;
	}

	@Override
	protected void update(float t) {
		target.setPosition(x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
	}
}
