/* Stand-in for the WiEngine game engine (it renders nothing): frames shown for delay seconds each. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	public final float delay;
	public final Texture2D[] frames;

	public Animation(int id, float delay, Texture2D... frames) {
		this.delay = delay;
		this.frames = frames;
	}
}
