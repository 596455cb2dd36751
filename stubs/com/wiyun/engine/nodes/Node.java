/*
 * Stand-in for the WiEngine game engine (it renders nothing): a node of the scene tree. Design
 * space is 480 x 800, y up; a node's position is its anchor point's place in its parent.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Node extends WYObject {
	private static final HashMap<Integer, WeakReference<Node>> nodes = new HashMap<>();
	private static int lastId;

	private final int id;
	private Node parent;
	private final List<Node> children = new ArrayList<>();
	private int z, tag;
	private Integer touchPriority;
	protected float x, y, anchorX = 0.5f, anchorY = 0.5f, width, height, scale = 1;
	protected boolean relativeAnchor = true;
	private boolean visible = true, enabled = true;

	public Node() {
		synchronized (nodes) {
			id = ++lastId;
			nodes.put(id, new WeakReference<>(this));
		}
	}

	/** The node with this id, or null once it is gone. */
	public static Node from(int id) {
		synchronized (nodes) {
			WeakReference<Node> ref = nodes.get(id);
			return ref == null ? null : ref.get();
		}
	}

	public int getPointer() {
		return id;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		if (child.parent != null)
			child.parent.removeChild(child, false);
		child.parent = this;
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}

	public void reorderChild(Node child, int z) {
		addChild(child, z);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child != null && children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		for (Node child : new ArrayList<>(children))
			if (child.tag == tag)
				removeChild(child, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<>(children))
			removeChild(child, cleanup);
	}

	/** Stops this subtree's actions, as a removal with cleanup does. */
	protected void cleanup() {
		stopAllActions();
		for (Node child : children)
			child.cleanup();
	}

	public Node getParent() {
		return parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getZOrder() {
		return z;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchor = relative;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	/** Its own touch priority, else its parent's; 0 at the root. */
	int getTouchPriority() {
		return touchPriority != null ? touchPriority : parent != null ? parent.getTouchPriority() : 0;
	}

	public void runAction(Action action) {
		Director.getInstance().runAction(this, action);
	}

	public void stopAllActions() {
		Director.getInstance().stopActions(this);
	}

	/** Calls the selector once, on the next frame. */
	public void scheduleOnce(TargetSelector selector) {
		Director.getInstance().scheduleOnce(selector);
	}

	/** A point of the design space in this node's own space (origin bottom-left, unscaled). */
	public float[] worldToLocal(float wx, float wy) {
		float[] p = parent == null ? new float[] { wx, wy } : parent.worldToLocal(wx, wy);
		float ox = x - (relativeAnchor ? anchorX * width * scale : 0);
		float oy = y - (relativeAnchor ? anchorY * height * scale : 0);
		p[0] = (p[0] - ox) / scale;
		p[1] = (p[1] - oy) / scale;
		return p;
	}

	public boolean contains(float wx, float wy) {
		float[] p = worldToLocal(wx, wy);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= width && p[1] <= height;
	}

	/** Whether this node takes touches itself. */
	protected boolean isTouchable() {
		return false;
	}

	/** Whether touches may reach this node's children. */
	protected boolean touchChildren() {
		return true;
	}

	/** A touch began inside this node; true keeps the touch's later events here. */
	protected boolean touchDown(float x, float y, MotionEvent event) {
		return false;
	}

	protected void touchMove(float x, float y, MotionEvent event) {
	}

	protected void touchUp(float x, float y, MotionEvent event) {
	}
}
