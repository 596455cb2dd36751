/* Replacement of the maker's game framework: lets the app that a picture is shared with read it. */
package com.make.framework.io;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class PictureProvider extends ContentProvider {
	/** Where the pictures to share are written. */
	public static File folder(Context context) {
		File dir = new File(context.getCacheDir(), "shared");
		dir.mkdirs();
		return dir;
	}

	public static Uri uriFor(Context context, File picture) {
		return Uri.parse("content://" + context.getPackageName() + ".pictures/" + picture.getName());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(folder(getContext()), new File(uri.getPath()).getName()),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
