/*
 * Manages one bottom-centred banner in a static singleton that also listens to its events.
 * createad must run before showAd or hideAd: it picks the ad unit id by device type, creates the
 * view, requests the first ad and adds it to the activity with a height chosen from screen
 * density. showAd and hideAd post visibility changes through the stored activity. When a banner
 * loads, the shared BaseApplication.AD_HEIGHT is set from density and the position manager moves
 * the sprites registered through addNeedChangePositionSprite.
 */
package com.zalranex.android_make_milkshakes.advertisement;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public class MoPubViewManager implements MoPubView.BannerAdListener {
	private static MoPubViewManager mopview = new MoPubViewManager();
	private AdSpritePositionManager positionManager = AdSpritePositionManager
			.getInstance();
	private FrameLayout.LayoutParams layoutParams;
	private MoPubView moPubView;
	/**
	 * Set in createad; showAd, hideAd and onBannerLoaded use it for the UI thread and display
	 * metrics.
	 */
	private Activity act ;
	
	
	private MoPubViewManager() {

	}

	public static MoPubViewManager getInstance() {
		return mopview;
	}

	public void createad(Activity activity,String phoneAdid,String tabletAdid) {
		String adid = phoneAdid;
	    if(MilkShakeApplication.isTablet(activity)){
	    	adid = tabletAdid;
	    }
		act = activity;
		moPubView = new MoPubView(Director.getInstance().getContext());
		moPubView.setAdUnitId(adid);
		moPubView.loadAd();
		moPubView.setBannerAdListener(this);
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		layoutParams.bottomMargin = 0;
		
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();//分辨率
		Log.i("DisplayMetrics", "DisplayMetrics  dpi = "+dm.densityDpi);
		// Pixel height stepped by density, e.g. densityDpi 240 falls in the 220 to 249 band and
		// gives 75, which becomes 115 on a tablet.
		if (dm.densityDpi < 160) {
			layoutParams.height = 38;
		}else if (dm.densityDpi < 220) {
			layoutParams.height = 60;
		}else if (dm.densityDpi < 250) {
			layoutParams.height = 75;
		}else{
			layoutParams.height = 100;
		}
		
		if(MilkShakeApplication.isTablet(activity)){
			
			layoutParams.height += 40;
		}
		
		activity.addContentView(moPubView, layoutParams);

	}
	

	/**
	 * Does nothing until createad has made the view; for PLATFORM 33 or 32 it reloads and shows
	 * the banner when ads are allowed and hides it otherwise, and any other value leaves it
	 * untouched.
	 */
	public void showAd() {
		
		if (moPubView != null) {
			if (BaseApplication.PLATFORM == 33) {
				
				if(InAppBilling.isShowADs()){
					
					// Android views may only be changed on the UI thread, so the change is posted
					// there.
					act.runOnUiThread(new Runnable() {
					
						@Override
						public void run() {
							moPubView.loadAd();
							moPubView.setVisibility(View.VISIBLE);
						}
					});
				}else{
					hideAd();
				}
				
				
			}
			
			if (BaseApplication.PLATFORM == 32) {
				if(InAppBilling.isShowADs()){
					act.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							moPubView.loadAd();
							moPubView.setVisibility(View.VISIBLE);
						}
					});
				}else{
					hideAd();
				}
				
				
			}
		}
	}

	public void hideAd() {

		if (moPubView != null) {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					moPubView.setVisibility(View.GONE);
				}
			});
			
		}
	}

	public void destroy() {
		if (moPubView != null) {
			moPubView.destroy();
		}
	}

	public void addNeedChangePositionSprite(Node node) {
		positionManager.addAdSprite(node);
	}

	public void removeNeedChangePositionSprite(Node node) {
		positionManager.removAdSprite(node);
	}

	public void updateAdSpritePosition() {
		positionManager.updateAdSpritePosition();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewManager","onBannerClicked:"+banner);
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewManager","onBannerCollapsed:"+banner);
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewManager","onBannerExpanded:"+banner);
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorcode) {
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewManager","onBannerFailed:"+banner+"       arg1:"+errorcode);
	
	
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		// Unlike the layout height in createad, AD_HEIGHT falls as density rises: below 160 dpi it
		// is 90, at 320 dpi it is 50.
		DisplayMetrics dm = act.getResources().getDisplayMetrics();//分辨率
		
		if (dm.densityDpi < 160) {
			BaseApplication.AD_HEIGHT = 90;
		}else if (dm.densityDpi < 220) {
			BaseApplication.AD_HEIGHT = 80;
		}else if (dm.densityDpi < 250) {
			BaseApplication.AD_HEIGHT = 75;
		}else{
			BaseApplication.AD_HEIGHT = 50;
		}
		
		// Recomputes registered sprite positions against the new AD_HEIGHT.
		positionManager.updateAdSpritePosition();
	}

}
