/* Replacement of the maker's game framework: the favorites gallery: the saved pictures, and deleting one. */
package com.make.framework.layers;

import android.content.Context;

import com.make.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class BaseFavoriteLayer extends BaseLayer {
	/** texts: email subject, email text, delete title, delete message, saved, save failed. */
	protected String[] btnPaths, texts;
	protected float[] pointX, pointY, editPoint;
	protected String editPath;
	protected MKFavoriteAdapter adapter;
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<>();
	protected ArrayList<Texture2D> texs = new ArrayList<>();
	protected int currentPicIndex;

	public BaseFavoriteLayer() {
		initNecessaryInfo();
		String[] names = folder(context).list();
		Arrays.sort(names);
		for (String name : names) {
			String path = new File(folder(context), name).getPath();
			mFavoirteFileNames.add(path);
			texs.add(Texture2D.makeFile(path));
		}
	}

	/** Where the favorites are saved. */
	public static File folder(Context context) {
		File dir = new File(context.getFilesDir(), "favorites");
		dir.mkdirs();
		return dir;
	}

	public void showDeleteDialog() {
		confirmDialog(texts[2], texts[3], new TargetSelector(this, "deletePicture", null)).show(true);
	}

	/** Deletes the current picture's file; true when it is gone. */
	public boolean deletePicture() {
		if (currentPicIndex >= mFavoirteFileNames.size() || !new File(mFavoirteFileNames.get(currentPicIndex)).delete())
			return false;
		mFavoirteFileNames.remove(currentPicIndex);
		texs.remove(currentPicIndex);
		return true;
	}
}
