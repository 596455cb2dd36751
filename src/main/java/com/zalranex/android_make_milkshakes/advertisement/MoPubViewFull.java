/*
 * Keeps one interstitial ad in a static singleton that is also its own listener. createMopubFull
 * must run first: it picks the phone or tablet ad unit id and builds the interstitial. showad only
 * requests a load, and the ad is shown later in onInterstitialLoaded once it reports ready. Every
 * callback except click sets MilkShakeApplication.isShowedAds to true, so a failed load counts the
 * same as a shown ad.
 */
package com.zalranex.android_make_milkshakes.advertisement;

import android.app.Activity;
import android.util.Log;

import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {
	private static MoPubViewFull mopubFull = new MoPubViewFull();
	private MoPubInterstitial mInterstitial;

	private MoPubViewFull() {
	}

	public static MoPubViewFull getInstance() {
		return mopubFull;
	}

	/**
	 * The tablet check decides which id is used; a later call replaces the stored interstitial.
	 */
	public void createMopubFull(Activity ac,String phoneAdid,String tabletAdid){
		String adid = phoneAdid;
	    if(MilkShakeApplication.isTablet(ac)){
	    	adid = tabletAdid;
	    }
	    
		mInterstitial = new MoPubInterstitial(ac, adid);
		mInterstitial.setInterstitialAdListener(this);
	}
	/**
	 * Loads only when PLATFORM is 33 or 32 and InAppBilling.isShowADs() is true; any other value,
	 * or no interstitial yet, does nothing.
	 */
	public void showad() {
		if (BaseApplication.PLATFORM == 33){
			
			if(InAppBilling.isShowADs()){
				if(mInterstitial!=null){
					mInterstitial.load();
				}
			}
		}
		
		if (BaseApplication.PLATFORM == 32){
			if(InAppBilling.isShowADs()){
				if(mInterstitial!=null){
					mInterstitial.load();
				}
			}
		}
	}
	
	public MoPubInterstitial getMopubInterstitial(){
		return mInterstitial;
	}
	
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {

		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		MilkShakeApplication.isShowedAds = true;
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewFull","onInterstitialDismissed");
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		MilkShakeApplication.isShowedAds = true;
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewFull","onInterstitialFailed");
	
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial mp) {
		MilkShakeApplication.isShowedAds = true;
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewFull","onInterstitialLoaded");
		// Showing is deferred to here because load is asynchronous.
		if (mp.isReady()) {
		    mInterstitial.show();
		}
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial mp) {
		MilkShakeApplication.isShowedAds = true;
		if(BaseApplication.DEBUG_INFO)Log.w("MoPubViewFull","onInterstitialShown");
	}

}
