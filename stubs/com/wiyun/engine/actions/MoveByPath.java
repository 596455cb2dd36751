/* Stand-in for the WiEngine game engine (it renders nothing): moves its target through points. */
package com.wiyun.engine.actions;

import java.util.ArrayList;

public class MoveByPath extends Action {
	private final ArrayList<float[]> points = new ArrayList<>();

	public static MoveByPath make() {
		return new MoveByPath();
	}

	/** The target reaches (x, y) duration seconds after the point before it. */
	public void addPoint(float x, float y, float duration) {
		points.add(new float[] { x, y, duration });
		this.duration += duration;
	}

	@Override
	protected void update(float t) {
		float time = t * duration;
		float[] from = points.get(0);
		for (float[] p : points) {
			if (time <= p[2]) {
				float f = p[2] > 0 ? time / p[2] : 1;
				target.setPosition(from[0] + (p[0] - from[0]) * f, from[1] + (p[1] - from[1]) * f);
				return;
			}
			time -= p[2];
			from = p;
		}
		target.setPosition(from[0], from[1]);
	}
}
