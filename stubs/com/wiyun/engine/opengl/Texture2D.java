/* Stand-in for the WiEngine game engine (it renders nothing): a texture is an image's path and size. */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.nodes.Director;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends WYObject {
	public final String path;
	private int width, height;

	private Texture2D(String path, boolean isFile) {
		this.path = path;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = isFile ? new FileInputStream(path)
				: Director.getInstance().getContext().getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, o);
			width = Math.max(o.outWidth, 0);
			height = Math.max(o.outHeight, 0);
		} catch (IOException e) {
			Log.w("Texture2D", "no image " + path);
		}
	}

	/** An image from the assets. */
	public static Texture2D make(String assetPath) {
		return new Texture2D(assetPath, false);
	}

	/** An image file on the device. */
	public static Texture2D makeFile(String filePath) {
		return new Texture2D(filePath, true);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
