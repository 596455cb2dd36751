/* Replacement of the maker's game framework: the application's shared settings. */
package com.make.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseApplication extends Application {
	/** The design space that the game's coordinates use. */
	public static final int BASE_WIDTH = 480, BASE_HEIGHT = 800;
	public static final String IMAGE_PATH = "images/";
	public static int PLATFORM, VERSION, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, AD_HEIGHT;
	public static boolean DEBUG_INFO = true, IS_SHOW_ADS;
	public static String appPackageName;
	/** Each decoration category's grid icons, by category name. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<>();
}
