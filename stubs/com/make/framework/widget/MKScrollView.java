/*
 * Replacement of the maker's game framework: a list of item buttons in a rect (anchor at its top
 * centre), scrolled by dragging; a tap that did not drag presses the item under the finger.
 */
package com.make.framework.widget;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

public class MKScrollView extends Node {
	public interface MKOnViewItemClick {
		void onItemClick(int position, Button convertView);
	}

	public final ArrayList<Button> nodeCache = new ArrayList<>();
	protected final Node content = new Node();
	protected boolean vertical = true;
	protected float space, offset, bottomMargin;
	private MKAdapter adapter;
	private MKOnViewItemClick listener;
	private float downX, downY, lastX, lastY;

	public MKScrollView() {
		setAnchor(0.5f, 1);
		content.setAnchor(0, 0);
		addChild(content);
	}

	public void setHorizontal(boolean horizontal) {
		vertical = !horizontal;
		layout();
	}

	public void setVertical(boolean vertical) {
		setHorizontal(!vertical);
	}

	public void setSize(float width, float height) {
		setContentSize(width, height);
		layout();
	}

	public void setSpace(float space) {
		this.space = space;
		layout();
	}

	public void setBottomMargin(float bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public void setOffsetY(float offsetY) {
		offset = offsetY;
		layout();
	}

	public void setAdapter(MKAdapter adapter) {
		this.adapter = adapter;
		adapter.mMKScrollView = this;
		build();
	}

	public void setOnVewItemClick(MKOnViewItemClick listener) {
		this.listener = listener;
	}

	public void onItemClick(int position) {
		if (listener != null)
			listener.onItemClick(position, nodeCache.get(position));
	}

	void build() {
		content.removeAllChildren(true);
		nodeCache.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			Button b = adapter.getView(i, null, this);
			nodeCache.add(b);
			content.addChild(b);
		}
		layout();
	}

	/** Places the items from the top (or the left) on, shifted by the scroll offset. */
	protected void layout() {
		float at = 0;
		for (Button b : nodeCache) {
			if (vertical)
				b.setPosition(width / 2, height - at - b.getHeight() / 2 + offset);
			else
				b.setPosition(at + b.getWidth() / 2 - offset, height / 2);
			at += (vertical ? b.getHeight() : b.getWidth()) + space;
		}
	}

	/** How far the items reach past the view. */
	protected float overflow() {
		float reach = 0;
		for (Button b : nodeCache)
			reach = Math.max(reach, vertical ? height - b.getPositionY() + offset + b.getHeight() / 2
					: b.getPositionX() + offset + b.getWidth() / 2);
		return Math.max(0, reach + bottomMargin - (vertical ? height : width));
	}

	@Override
	protected boolean isTouchable() {
		return true;
	}

	@Override
	protected boolean touchChildren() {
		return false;
	}

	@Override
	protected boolean touchDown(float x, float y, MotionEvent event) {
		downX = lastX = x;
		downY = lastY = y;
		return true;
	}

	@Override
	protected void touchMove(float x, float y, MotionEvent event) {
		float max = overflow();
		offset = Math.max(0, Math.min(max, offset + (vertical ? y - lastY : lastX - x)));
		lastX = x;
		lastY = y;
		layout();
	}

	@Override
	protected void touchUp(float x, float y, MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_UP || Math.abs(x - downX) + Math.abs(y - downY) > 10)
			return;
		for (Button b : new ArrayList<>(nodeCache))
			if (b.isVisible() && b.contains(x, y)) {
				b.click();
				return;
			}
	}
}
