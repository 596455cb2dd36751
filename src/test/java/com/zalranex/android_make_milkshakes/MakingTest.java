/*
 * Tests the making screens reached by the home screen's play button: adding milk, ice cream and a
 * fruit to the blender, mixing, then shaking the cup until decoration. fill and makeToDecoration
 * are shared with the decoration and favorite tests, and their waits follow the step timings
 * checked in ingredientsMixAndShakeLeadToDecoration. The current step is read from the operate
 * layer's currentStep field, so a test sees it change from Step01 to Step02.
 */
package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.make.framework.audio.Music;
import com.make.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakes.layers.DecorationLayer;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;
import com.zalranex.android_make_milkshakes.layers.OperateLayer;
import com.zalranex.android_make_milkshakes.layers.ShopLayer;
import com.zalranex.android_make_milkshakes.step_layers.Step01;
import com.zalranex.android_make_milkshakes.step_layers.Step02;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class MakingTest extends AppTest {
	/**
	 * Button and grid-cell points in 480 by 800 design coordinates, with y counted from the
	 * bottom.
	 */
	static final float[] MILK = { 100, 730 }, ICE = { 240, 730 }, FRUIT = { 380, 730 }, BANANA = { 54, 615 },
			STRAWBERRY = { 302, 615 }, RESET = { 435, 190 }, MIX = { 238, 275 }, CUP = { 240, 410 };

	static Node step() {
		return field(layer(), "currentStep");
	}

	/**
	 * Looks at direct children only.
	 */
	static boolean has(Node parent, int tag) {
		for (Node n : parent.getChildren())
			if (n.getTag() == tag)
				return true;
		return false;
	}

	/** From the home screen: milk, ice cream and banana in the blender. */
	static Step01 fill() {
		tap(240, 250);
		assertTrue(layer() instanceof OperateLayer);
		Step01 step = (Step01) step();
		tap(MILK);
		tap(ICE);
		tap(FRUIT);
		tap(BANANA);
		return step;
	}

	/** Fills the blender, mixes for 6 s of engine time and shakes the cup by touch. */
	static void makeToDecoration() {
		fill();
		tap(MIX);
		// Mixing hands over to the shake step between 5.8 and 6.3 s, so 6.5 s is past it; after
		// the cup tap, decoration comes between 4.6 and 5 s.
		idle(6.5);
		tap(CUP);
		idle(5);
	}

	@Test
	public void ingredientsMixAndShakeLeadToDecoration() {
		Step01 step = fill();
		assertTrue(has(step, 10));
		assertTrue(has(step, 11));
		assertFalse(((Node) field(step, "mBtnMilk")).isEnabled());
		assertFalse(((Node) field(step, "topLayer")).isVisible());
		assertEquals("images/ingredients/banana_mixing0.png", ((Sprite) field(step, "spriteMixFruit")).getTexture().path);
		assertTrue(((Node) field(step, "spriteMixBtn")).isEnabled());
		// The mixing sound plays while the blender runs and stops once the step changes.
		tap(MIX);
		assertTrue(((Music) field(step, "soundMixing")).isPlaying());
		idle(5.8);
		assertTrue(step() instanceof Step01);
		idle(0.5);
		assertTrue(step() instanceof Step02);
		assertFalse(((Music) field(step, "soundMixing")).isPlaying());
		tap(CUP);
		idle(4.6);
		assertTrue(layer() instanceof OperateLayer);
		idle(0.4);
		assertTrue(layer() instanceof DecorationLayer);
		Sprite shake = field(layer(), "spriteMilkShake");
		assertEquals("images/ingredients/banana_done.png", shake.getTexture().path);
	}

	@Test
	public void fruitGridShowsLocksAndALockedFruitOpensTheShop() {
		tap(240, 250);
		tap(FRUIT);
		Step01 step = (Step01) step();
		assertTrue(((Node) field(step, "topLayer")).isVisible());
		MKGridView grid = field(step, "gridView");
		// The third fruit's cell holds one node more than the first's.
		assertEquals(1, grid.nodeCache.get(0).getChildren().get(0).getChildren().size());
		assertEquals(2, grid.nodeCache.get(2).getChildren().get(0).getChildren().size());
		tap(FRUIT);
		assertFalse(((Node) field(step, "topLayer")).isVisible());
		tap(FRUIT);
		tap(STRAWBERRY);
		assertTrue(layer() instanceof ShopLayer);
		tap(60, 740);
		assertTrue(layer() instanceof OperateLayer);
		// Back from the shop returns to the making screen with no fruit chosen.
		assertNull(field(step, "spriteMixFruit"));
	}

	@Test
	public void resetAsksThenEmptiesTheBlender() {
		Step01 step = fill();
		// Cancel leaves the blender as it was; OK removes the added pieces, enables the three
		// ingredient buttons again and disables mixing.
		tap(RESET);
		assertEquals(string(R.string.reset_message), dialog());
		tap(CANCEL);
		assertTrue(has(step, 10));
		tap(RESET);
		tap(OK);
		assertFalse(has(step, 10));
		assertFalse(has(step, 11));
		assertNull(field(step, "spriteMixFruit"));
		for (String b : new String[] { "mBtnMilk", "mBtnIcecream", "mBtnFruit" })
			assertTrue(b, ((Button) field(step, b)).isEnabled());
		assertFalse(((Node) field(step, "spriteMixBtn")).isEnabled());
	}

	@Test
	public void shakingTheDeviceShakesTheCup() {
		// The accelerometer is added before the shake step starts, so the step's detector can
		// register with the sensor manager.
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		fill();
		tap(MIX);
		idle(6.5);
		Step02 step = (Step02) step();
		assertTrue(shadowOf(sensors).hasListener(field(step, "detector")));
		// Readings of (9, 9, 9) do not count as a shake and (30, 5, 9.8) do; decoration follows
		// within 5 s.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 9, 9, 9 }).build());
		assertFalse((Boolean) field(step, "isShaked"));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30, 5, 9.8f }).build());
		assertTrue((Boolean) field(step, "isShaked"));
		idle(5);
		assertTrue(layer() instanceof DecorationLayer);
	}

	@Test
	public void backWhileMakingAsksToRestart() {
		fill();
		// Back during making asks to restart; OK returns home.
		activity.onBackPressed();
		assertEquals(string(R.string.restart_message), dialog());
		tap(CANCEL);
		assertTrue(layer() instanceof OperateLayer);
		activity.onBackPressed();
		tap(OK);
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void pausingWhileMixingPausesTheMixingMusic() {
		Step01 step = fill();
		tap(MIX);
		Music mixing = field(step, "soundMixing");
		// Pausing mid-mix pauses the mixing sound; resuming plays it again without ending the
		// step.
		controller.pause();
		assertTrue(mixing.isPause());
		assertFalse(mixing.isPlaying());
		controller.resume();
		assertTrue(mixing.isPlaying());
		assertNotNull(step.getParent());
	}
}
