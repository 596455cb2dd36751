/* Stand-in for the WiEngine game engine (it renders nothing): the base of engine objects. */
package com.wiyun.engine;

public class WYObject {
	/** Native memory is handed to the collector in the real engine; here Java's collector owns all. */
	public WYObject autoRelease() {
		return this;
	}
}
