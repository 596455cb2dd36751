/*
 * Drives the decoration and drink screens that follow a finished milkshake, by taps and drags in
 * 480 by 800 design coordinates. Each test starts from MakingTest.makeToDecoration and checks
 * textures, visibility and drink progress through the layers' private fields. Engine time moves
 * only through idle, so each wait sets how far the drinking timer and animations have run.
 */
package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.make.framework.audio.Music;
import com.make.framework.sprtite.extend.DrinkSprite;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakes.layers.DecorationLayer;
import com.zalranex.android_make_milkshakes.layers.EatLayer;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;
import com.zalranex.android_make_milkshakes.layers.ShopLayer;

import org.junit.Test;

public class DecorationTest extends AppTest {
	/**
	 * Category, button and drinking-area points in design coordinates, with y counted from the
	 * bottom as AppTest's touch converts it.
	 */
	static final float[] CUPS = { 27.5f, 730 }, STRAWS = { 107.5f, 730 }, CANDY = { 267.5f, 730 },
			BACKGROUND = { 427.5f, 730 }, NEXT = { 430, 400 }, RESET = { 440, 150 }, STRAW_AREA = { 380, 400 };

	/**
	 * Grid cell i in four columns, counting left to right and then downward; item(5), for example,
	 * is column 1, row 1, so (178.15, 500).
	 */
	static float[] item(int i) {
		return new float[] { 54.4f + 123.75f * (i % 4), 615 - 115 * (i / 4) };
	}

	/**
	 * Path of the texture on the current layer's Sprite field of that name, showing which picture
	 * a choice put in place.
	 */
	static String texture(String name) {
		return ((Sprite) field(layer(), name)).getTexture().path;
	}

	/** Makes a milkshake and goes on to the drink screen. */
	static EatLayer drinkScreen() {
		MakingTest.makeToDecoration();
		tap(NEXT);
		return (EatLayer) layer();
	}

	@Test
	public void categoriesOpenGridsAndItemsDecorate() {
		MakingTest.makeToDecoration();
		DecorationLayer deco = (DecorationLayer) layer();
		assertEquals("images/cups/cups0.png", texture("spriteCup"));
		Node grid = field(deco, "mGridView"), backdrop = field(deco, "gridviewBg"), reset = field(deco, "btnReset");
		MKScrollView list = field(deco, "mListView");
		tap(CUPS);
		assertTrue(grid.isVisible());
		assertTrue(backdrop.isVisible());
		assertFalse(reset.isEnabled());
		assertEquals("images/ui/ui02_btn_cup_h.png", HomeTest.texture(list.nodeCache.get(0)));
		tap(CUPS);
		assertFalse(grid.isVisible());
		assertEquals("images/ui/ui02_btn_cup.png", HomeTest.texture(list.nodeCache.get(0)));
		tap(CUPS);
		tap(item(1));
		assertFalse(grid.isVisible());
		assertEquals("images/cups/cups1.png", texture("spriteCup"));
		tap(STRAWS);
		tap(item(1));
		assertEquals("images/straws/straws1.png", texture("spriteStraw"));
		tap(BACKGROUND);
		tap(item(2));
		assertEquals("images/background/background2.jpg", texture("background"));
		tap(CANDY);
		tap(item(0));
		Node added = field(deco, "eatSpriteContainer");
		MKRectLimitSprite candy = (MKRectLimitSprite) added.getChildren().get(0);
		// Drags the candy toward the top right corner; it is expected to stop at (450, 720), short
		// of the finger's (470, 780).
		drag(240, 530, 470, 780);
		assertEquals(450, candy.getPositionX(), 0.01);
		assertEquals(720, candy.getPositionY(), 0.01);
		tap(RESET);
		assertEquals(string(R.string.reset_message), dialog());
		tap(OK);
		assertTrue(added.getChildren().isEmpty());
		// Confirming reset removes every added piece and returns cup, straw and background to
		// their first pictures.
		assertEquals("images/cups/cups0.png", texture("spriteCup"));
		assertEquals("images/straws/straws0.png", texture("spriteStraw"));
		assertEquals("images/ui/defaultbg.jpg", texture("background"));
		tap(CANDY);
		// The third candy opens the shop instead of decorating; the shop's back button returns to
		// the same decoration layer with reset enabled again.
		tap(item(2));
		assertTrue(layer() instanceof ShopLayer);
		tap(60, 740);
		assertSame(deco, layer());
		assertTrue(reset.isEnabled());
		activity.onBackPressed();
		assertEquals(string(R.string.restart_message), dialog());
	}

	@Test
	public void holdingTheStrawDrinksUntilTheCupIsEmpty() {
		EatLayer eat = drinkScreen();
		DrinkSprite drink = field(eat, "drinkSprite");
		float y = drink.dst.getPositionY();
		// The press is held without a lift: drinking has not begun after 0.4 s, and after 2.5 s in
		// all the sound plays and about a fifth is gone.
		down(STRAW_AREA[0], STRAW_AREA[1]);
		idle(0.4);
		assertFalse((Boolean) field(eat, "isDrink"));
		idle(2.1);
		Music sound = field(eat, "drinkMusic");
		assertTrue(sound.isPlaying());
		float progress = drink.getCurrentDrinkProgress();
		assertEquals(0.2f, progress, 0.02f);
		// The drink's surface falls 290 units over a full cup, so a progress of 0.2 puts it 58
		// below where it began.
		assertEquals(y - progress * 290, drink.dst.getPositionY(), 0.1);
		up(STRAW_AREA[0], STRAW_AREA[1]);
		idle(1);
		assertTrue(sound.isPause());
		// Lifting pauses the sound and keeps the progress where it stood.
		assertEquals(progress, drink.getCurrentDrinkProgress(), 0.01f);
		down(STRAW_AREA[0], STRAW_AREA[1]);
		// Nine more seconds of holding finish the cup: the drink sprite leaves the scene, the
		// sound field is cleared and the straw stops taking touches.
		idle(9);
		assertEquals(1, drink.getCurrentDrinkProgress(), 0);
		assertNull(drink.getParent());
		assertNull(field(eat, "drinkMusic"));
		assertFalse(((Node) field(eat, "strawSprite")).isEnabled());
		up(STRAW_AREA[0], STRAW_AREA[1]);
	}

	@Test
	public void pausingMidDrinkReplaysTheProgressOnLift() {
		EatLayer eat = drinkScreen();
		DrinkSprite drink = field(eat, "drinkSprite");
		down(STRAW_AREA[0], STRAW_AREA[1]);
		idle(3.5);
		// The activity pauses and resumes while the straw is still pressed; the lift after resume
		// must leave the progress within 0.02 of its value at the pause and end drinking.
		controller.pause();
		float progress = drink.getCurrentDrinkProgress();
		controller.resume();
		up(STRAW_AREA[0], STRAW_AREA[1]);
		idle(0.3);
		assertEquals(progress, drink.getCurrentDrinkProgress(), 0.02f);
		assertFalse((Boolean) field(eat, "isDrink"));
	}

	@Test
	public void drinkScreenGoesBackToDecorationOrHome() {
		MakingTest.makeToDecoration();
		DecorationLayer deco = (DecorationLayer) layer();
		tap(NEXT);
		assertTrue(layer() instanceof EatLayer);
		// Going on hides the decoration layer and drops its next-button sound; the back button at
		// (25, 400) shows that same layer again with the sound set anew.
		assertFalse(deco.isVisible());
		assertNull(field(deco, "soundNext"));
		tap(25, 400);
		assertSame(deco, layer());
		assertTrue(deco.isVisible());
		assertNotNull(field(deco, "soundNext"));
		tap(NEXT);
		activity.onBackPressed();
		assertEquals(string(R.string.restart_message), dialog());
		tap(CANCEL);
		// The button at (410, 715) asks the same restart question as the device's back key, and OK
		// there leads home.
		tap(410, 715);
		assertEquals(string(R.string.restart_message), dialog());
		tap(OK);
		assertTrue(layer() instanceof HomeLayer);
	}
}
