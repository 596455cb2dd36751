/* Stand-in for the WiEngine game engine (it renders nothing): a line of text. */
package com.wiyun.engine.nodes;

public class Label extends Node {
	public final String text;

	private Label(String text) {
		this.text = text;
	}

	public static Label make(String text) {
		return new Label(text);
	}
}
