/*
 * Stand-in for the WiEngine game engine (it renders nothing): pages side by side, one centred,
 * moved by dragging; on release the nearest page is centred.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int view, int which);

		void onPageClicked(int view, int indexOfClickedPage);

		void onPagePositionChanged(int view, int which, float positionOffset);
	}

	private final ArrayList<Node> pages = new ArrayList<>();
	private final Node content = new Node();
	private IPageControlCallback callback;
	private float spacing, scroll, downX, lastX;
	private int current;

	private PageControl() {
		addChild(content);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void addPage(Node page) {
		pages.add(page);
		content.addChild(page);
		layout();
	}

	public void removePageAt(int index) {
		content.removeChild(pages.remove(index), true);
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		scroll = index * step();
		layout();
	}

	public void gotoPage(int index, float duration) {
		setInitialPage(Math.max(0, Math.min(index, pages.size() - 1)));
		if (callback != null)
			callback.onPageChanged(getPointer(), current);
	}

	private float step() {
		return (pages.isEmpty() ? width : pages.get(0).getWidth()) + spacing;
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++)
			pages.get(i).setPosition(width / 2 + i * step() - scroll, height / 2);
	}

	private void positionChanged() {
		for (Node page : pages)
			callback.onPagePositionChanged(getPointer(), page.getPointer(), page.getPositionX() - width / 2);
	}

	@Override
	protected boolean isTouchable() {
		return true;
	}

	@Override
	protected boolean touchDown(float x, float y, MotionEvent event) {
		downX = lastX = x;
		return true;
	}

	@Override
	protected void touchMove(float x, float y, MotionEvent event) {
		scroll += lastX - x;
		lastX = x;
		layout();
		if (callback != null)
			positionChanged();
	}

	@Override
	protected void touchUp(float x, float y, MotionEvent event) {
		if (callback == null || pages.isEmpty())
			return;
		if (Math.abs(x - downX) < 10) {
			callback.onPageClicked(getPointer(), current);
			return;
		}
		setInitialPage(Math.max(0, Math.min(Math.round(scroll / step()), pages.size() - 1)));
		positionChanged();
		callback.onPageChanged(getPointer(), current);
	}
}
