/*
 * Stand-in for the WiEngine game engine (it renders nothing): holds the activity, its view and the
 * scene stack, runs a frame loop on the main looper that steps the actions and the scheduled
 * selectors by real elapsed time, and turns the view's touches into design-space touches.
 */
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Director {
	private static final Director instance = new Director();
	private static final long FRAME_MS = 16;

	private Activity context;
	private View view;
	private Handler handler;
	private final ArrayList<Scene> scenes = new ArrayList<>();
	private ArrayList<Action> actions = new ArrayList<>();
	private ArrayList<TargetSelector> once = new ArrayList<>();
	private long lastFrame;
	private Node touched;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			tick((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** Starts the engine for an activity; returns the view that shows it. */
	public View attachContext(Activity activity) {
		if (handler != null)
			handler.removeCallbacks(frame);
		context = activity;
		scenes.clear();
		actions = new ArrayList<>();
		once = new ArrayList<>();
		// This stub runs every frame, and so every action step and scheduled selector, on the main
		// thread; the real engine steps them on its OpenGL render thread.
		handler = new Handler(Looper.getMainLooper());
		view = new View(activity) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return dispatchTouch(event);
			}
		};
		resume();
		return view;
	}

	public Context getContext() {
		return context;
	}

	public View getGLView() {
		return view;
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}

	public void resume() {
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	public void runWithScene(Scene scene) {
		scenes.clear();
		scenes.add(scene);
	}

	public void pushScene(Scene scene) {
		scenes.add(scene);
	}

	/** Takes the running scene off the stack and returns it; the home scene stays. */
	public Scene popScene() {
		return scenes.size() > 1 ? scenes.remove(scenes.size() - 1) : null;
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public int getSceneCount() {
		return scenes.size();
	}

	/** The screen as a picture: the same size as the view. Nothing is drawn into it here. */
	public Bitmap makeScreenshot() {
		int w = view.getWidth() > 0 ? view.getWidth() : BaseApplication.BASE_WIDTH;
		int h = view.getHeight() > 0 ? view.getHeight() : BaseApplication.BASE_HEIGHT;
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	void runAction(Node target, Action action) {
		action.setTarget(target);
		actions.add(action);
	}

	void stopActions(Node target) {
		for (Action a : new ArrayList<>(actions))
			if (a.getTarget() == target)
				actions.remove(a);
	}

	void scheduleOnce(TargetSelector selector) {
		once.add(selector);
	}

	private void tick(float dt) {
		for (Action a : new ArrayList<>(actions))
			if (actions.contains(a) && a.run(a.getTarget(), dt) >= 0)
				actions.remove(a);
		ArrayList<TargetSelector> due = once;
		once = new ArrayList<>();
		for (TargetSelector s : due)
			s.invoke();
	}

	private boolean dispatchTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		if (scene == null)
			return false;
		float sx = view.getWidth() > 0 ? BaseApplication.BASE_WIDTH / (float) view.getWidth() : 1;
		float sy = view.getHeight() > 0 ? BaseApplication.BASE_HEIGHT / (float) view.getHeight() : 1;
		float x = event.getX() * sx;
		float y = (view.getHeight() > 0 ? view.getHeight() - event.getY() : BaseApplication.BASE_HEIGHT - event.getY()) * sy;
		Node root = scene;
		for (Node child : scene.getChildren())
			if (child instanceof Dialog)
				root = child;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touched = null;
			final List<Node> found = new ArrayList<>();
			collect(root, found);
			Collections.reverse(found);
			Collections.sort(found, new Comparator<Node>() {
				@Override
				public int compare(Node a, Node b) {
					return Integer.compare(b.getTouchPriority(), a.getTouchPriority());
				}
			});
			for (Node n : found)
				if (n.contains(x, y) && n.touchDown(x, y, event)) {
					touched = n;
					break;
				}
		} else if (touched != null && touched.isEnabled()) {
			if (action == MotionEvent.ACTION_MOVE)
				touched.touchMove(x, y, event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				Node n = touched;
				touched = null;
				n.touchUp(x, y, event);
			}
		}
		if (root == scene)
			for (Layer layer : layers(scene, new ArrayList<Layer>())) {
				if (action == MotionEvent.ACTION_DOWN)
					layer.wyTouchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE)
					layer.wyTouchesMoved(event);
				else if (action == MotionEvent.ACTION_UP)
					layer.wyTouchesEnded(event);
				else if (action == MotionEvent.ACTION_CANCEL)
					layer.wyTouchesCancelled(event);
			}
		return true;
	}

	/** Visible, enabled nodes that take touches, back to front. */
	private void collect(Node node, List<Node> found) {
		if (!node.isVisible() || !node.isEnabled())
			return;
		if (node.isTouchable())
			found.add(node);
		if (node.touchChildren())
			for (Node child : new ArrayList<>(node.getChildren()))
				collect(child, found);
	}

	private List<Layer> layers(Node node, List<Layer> found) {
		if (node.isVisible() && node.isEnabled()) {
			if (node instanceof Layer && ((Layer) node).isTouchEnabled())
				found.add((Layer) node);
			for (Node child : new ArrayList<>(node.getChildren()))
				layers(child, found);
		}
		return found;
	}
}
