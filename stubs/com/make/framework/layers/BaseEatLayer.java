/*
 * Replacement of the maker's game framework: the drink screen. Buttons come by index from
 * initNecessaryInfo (0 back, 1 share, 3 favorite, 4 home; a null path makes nothing). The
 * decoration's added items (eatSprite) show here until the layer is left.
 */
package com.make.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.make.framework.R;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.io.PictureProvider;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseEatLayer extends BaseLayer {
	private static final String[] ACTIONS = { "preLayer", "onShareClick", null, "onFavoriteClick", "startNewOne" };
	/** What the favorite button's result is (completeOperate). */
	public static final int OPERATE_FAVORITE = 3;
	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	protected Layer eatSpriteLayer = new Layer(), bottomLayer = new Layer();
	protected Button startNew;
	private final Sprite eatSprite;
	private final Node eatSpriteHome;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		initNecessaryInfo();
		this.eatSprite = eatSprite;
		eatSpriteHome = eatSprite.getParent();
		eatSpriteLayer.addChild(eatSprite, 11);
		addChild(eatSpriteLayer, 5);
		addChild(bottomLayer, 20);
		for (int i = 0; i < texturePaths.length; i++) {
			if (texturePaths[i] == null)
				continue;
			Button b = Button.make(Sprite.make(mTextureManagerUtil.createTexture(texturePaths[i], null)), null, null,
					null, this, ACTIONS[i]);
			b.setPosition(btnsX[i], btnsY[i]);
			bottomLayer.addChild(b);
			if (i == 4)
				startNew = b;
		}
	}

	/** Back to the layer below, which gets its added items again. */
	public void preLayer() {
		if (eatSpriteHome != null)
			eatSpriteHome.addChild(eatSprite, 11);
		gameScene.preLayer();
	}

	public abstract void onShareClick();

	public abstract void startNewOne();

	public abstract void completeOperate(int operateType, boolean isSuccess);

	public void onFavoriteClick() {
		screenShot();
	}

	/** Saves the screen as a favorite (a thumbnail in the app's storage). */
	public void screenShot() {
		Bitmap bmp = Bitmap.createScaledBitmap(Director.getInstance().makeScreenshot(),
				BaseApplication.THUMBNAIL_IMAGE_WIDTH, BaseApplication.THUMBNAIL_IMAGE_HEIGHT, true);
		File file = new File(BaseFavoriteLayer.folder(context), System.currentTimeMillis() + ".png");
		completeOperate(OPERATE_FAVORITE, save(bmp, file));
	}

	private static boolean save(Bitmap bmp, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("BaseEatLayer", "cannot save " + file, e);
			return false;
		}
	}

	/** Shares the screen's picture with a subject and text, through the app the user picks. */
	public void sharePicture(String subject, String text) {
		File file = new File(PictureProvider.folder(context), "milkshake.png");
		if (!save(Director.getInstance().makeScreenshot(), file))
			return;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra(Intent.EXTRA_STREAM, PictureProvider.uriFor(context, file));
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(send, context.getString(R.string.share_title)));
	}
}
