/*
 * Checks what the drink screen's favorite and share buttons produce and how the favorites gallery
 * pages through and deletes saved pictures. Saved files are counted straight from
 * BaseFavoriteLayer.folder, so each check on disk sees what the layers wrote.
 */
package com.zalranex.android_make_milkshakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.zalranex.android_make_milkshakes.layers.FavoriteLayer;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class FavoritesTest extends AppTest {
	static final float[] FAVORITE = { 320, 715 }, SHARE = { 230, 715 }, DELETE = { 405, 637 };

	/**
	 * Pictures currently saved in the favorites folder, read from disk on each call.
	 */
	File[] saved() {
		return BaseFavoriteLayer.folder(activity).listFiles();
	}

	@Test
	public void favoriteSavesAThumbnailAndSaysSo() {
		DecorationTest.drinkScreen();
		tap(FAVORITE);
		assertEquals(1, saved().length);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// Only the bounds are decoded, enough to check that the saved thumbnail is 300 by 400.
		BitmapFactory.decodeFile(saved()[0].getPath(), o);
		assertEquals(300, o.outWidth);
		assertEquals(400, o.outHeight);
		assertEquals(string(R.string.add_favorite_ok), dialog());
		assertTrue(((Node) field(layer(), "tapLogo")).isVisible());
	}

	@Test
	public void shareSendsThePictureWithSubjectAndText() throws Exception {
		DecorationTest.drinkScreen();
		tap(SHARE);
		// The share goes out as a chooser wrapping an ACTION_SEND intent; its stream URI must open
		// through the content resolver and decode as a bitmap.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(string(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(string(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
			assertNotNull(BitmapFactory.decodeStream(in));
		}
	}

	@Test
	public void galleryPagesThroughAndDeletesFavorites() {
		DecorationTest.drinkScreen();
		// Each save shows a one-button dialog, closed before the next tap.
		tap(FAVORITE);
		tap(SINGLE);
		tap(FAVORITE);
		tap(SINGLE);
		BaseActivity.backHome();
		tap(340, 740);
		FavoriteLayer gallery = (FavoriteLayer) layer();
		PageControl pages = field(gallery, "pageControl");
		Node delete = field(gallery, "deleteBtn");
		assertEquals(2, ((List<?>) field(pages, "pages")).size());
		assertTrue(delete.isVisible());
		// A swipe from right to left turns to the second picture.
		drag(400, 400, 100, 400);
		assertEquals(1, (int) field(gallery, "currentPicIndex"));
		tap(DELETE);
		assertEquals(string(R.string.delete_fav_content), dialog());
		tap(CANCEL);
		assertEquals(2, saved().length);
		// Path of the second picture, checked on disk after it is deleted.
		String second = ((List<?>) field(gallery, "mFavoirteFileNames")).get(1).toString();
		tap(DELETE);
		tap(OK);
		assertEquals(1, saved().length);
		assertFalse(new File(second).exists());
		// Deleting the last picture in the list moves the view back to index 0, and the delete
		// button stays while one picture remains.
		assertEquals(0, (int) field(gallery, "currentPicIndex"));
		assertTrue(delete.isVisible());
		tap(DELETE);
		tap(OK);
		assertEquals(0, saved().length);
		assertFalse(delete.isVisible());
		tap(60, 740);
		assertTrue(layer() instanceof HomeLayer);
		// Reopening the gallery with no favorites keeps the delete button hidden and shows no
		// dialog.
		tap(340, 740);
		assertFalse(((Node) field(layer(), "deleteBtn")).isVisible());
		assertNull(dialog());
	}
}
