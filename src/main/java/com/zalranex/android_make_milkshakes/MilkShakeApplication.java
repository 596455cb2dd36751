/*
 * Application subclass that holds app-wide static state and constants: the shared texture list,
 * the ads-shown flag, asset folders, ad unit ids and sound file paths. On startup it sets the
 * platform code and version on the base application, records the package name, and points the
 * framework's dialog factory at the popup background and yes/no button images.
 */
package com.zalranex.android_make_milkshakes;

import android.app.Activity;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MilkShakeApplication extends BaseApplication {
	public static String itemName[];
	/** 素材列表 */
	public static ArrayList<Texture2D> texList=new ArrayList<Texture2D>();
	/** 广告显示标识 */
	public static boolean isShowedAds=false;
	public static final String	IMAGE_INGREDIENTS_PATH = "images/ingredients/",SOUNDS_PATH="audio/";
	public static final String PHONE_ADID="YOUR_PHONE_AD_UNIT_ID",
									TABLET_ADID="YOUR_TABLET_AD_UNIT_ID",
									FULL_PHONE_ADID="YOUR_FULL_PHONE_AD_UNIT_ID",
									FULL_TABLET_ADID="YOUR_FULL_TABLET_AD_UNIT_ID";
	public static boolean isTablet(Activity act){
		// Masks out the size bits of screenLayout. Large and extra-large screens compare at or
		// above SIZE_LARGE and count as tablets; small and normal screens do not.
		return (act.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	/**
	 * Every path is built on SOUNDS_PATH, so moving the audio folder means changing only that
	 * constant. BG is the track HomeActivity loops.
	 */
	public interface Sounds{		
		public static final String START = SOUNDS_PATH + "start.mp3";
		public static final String ADD = SOUNDS_PATH + "add_chocolate.mp3";
		public static final String SQUEEZE = SOUNDS_PATH + "mixing.mp3";
		public static final String ADD_WATER = SOUNDS_PATH + "add_water.mp3";
		public static final String ADD_MILK = SOUNDS_PATH + "add_liquid.mp3";
		public static final String DELETE =SOUNDS_PATH + "delete.mp3";
		public static final String DRINK =SOUNDS_PATH + "drinking.mp3";
		public static final String EAT = SOUNDS_PATH + "eat.mp3";
		public static final String BACK = SOUNDS_PATH + "pre.mp3";
		public static final String RESET = SOUNDS_PATH + "reset.mp3";
		public static final String SHAKER =SOUNDS_PATH + "shaker.mp3";
		public static final String BG =SOUNDS_PATH + "bg_beach.mp3";
		public static final String NEXT = SOUNDS_PATH + "next.mp3";
		public static final String SELECT = SOUNDS_PATH + "select.mp3";
	}  
	
	@Override
	public void onCreate() {
		super.onCreate();
		// HomeActivity returns this same PLATFORM value from getPlatformCode and passes it to
		// setPlatformCode.
		PLATFORM=32;
		BaseApplication.VERSION = 9;
		appPackageName = getPackageName();   
		MKDialogFactory.getInstance().setBgPath("images/ui/popup.png");	
		MKDialogFactory.getInstance().setBtnPath("images/ui/ui02_btn_yes.png");	
		MKDialogFactory.getInstance().setBntCanclePath("images/ui/ui02_btn_no.png");
	}
}
