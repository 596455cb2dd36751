/* Stand-in for the WiEngine game engine (it renders nothing): the root of what the screen shows. */
package com.wiyun.engine.nodes;

public class Scene extends Layer {
}
