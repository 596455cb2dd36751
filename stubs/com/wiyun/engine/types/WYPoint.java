/* Stand-in for the WiEngine game engine (it renders nothing): a point. */
package com.wiyun.engine.types;

public class WYPoint {
	public float x, y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
