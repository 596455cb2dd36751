/* Stand-in for the WiEngine game engine (it renders nothing): a rectangle, origin bottom-left. */
package com.wiyun.engine.types;

public class WYRect {
	public float x, y, width, height;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		return r;
	}
}
