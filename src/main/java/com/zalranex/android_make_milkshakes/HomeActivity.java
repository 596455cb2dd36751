/*
 * Main activity. On creation it reads the saved music and sound volumes, starts the looping
 * background music, creates the banner and full-screen ads, and sets the thumbnail size. Pause and
 * resume work as a pair: pause cancels pending work, clears the ads-shown flag and pauses the
 * music. Resume restarts the music and, one second later, may show the full-screen ad and then
 * either starts the session or calls againDoNewBalst. The volumes and the music sit in static
 * fields, so playSound can be called without an instance.
 */
package com.zalranex.android_make_milkshakes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;

import com.zalranex.android_make_milkshakes.advertisement.MoPubViewFull;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.zalranex.android_make_milkshakes.layers.HomeLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.AndroidAudio;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.io.AppSettings;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

public class HomeActivity extends BaseActivity {
	/**
	 * Stays false until the first delayed message has run. It decides between starting the session
	 * once and calling againDoNewBalst on every later resume.
	 */
	private boolean isResume=false;
	public static Music bgMusic;
	/** 音乐和音效音量 */
	public static float musicVoice=1,soundVoice=1;
	
	protected Audio mAudio;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The lock-screen receiver is registered only below API level 17. onResume returns early
		// while isInitLock and isLock are both set.
		if(Build.VERSION.SDK_INT < 17)
			initLockScreenReceiver();
		playBgMusic();
		// 加載Banner Ad
		MoPubViewManager.getInstance().createad(HomeActivity.this,
				MilkShakeApplication.PHONE_ADID,
				MilkShakeApplication.TABLET_ADID);
		MoPubViewFull.getInstance().createMopubFull(HomeActivity.this,MilkShakeApplication.FULL_PHONE_ADID,MilkShakeApplication.FULL_TABLET_ADID);
		setPlatformCode(MilkShakeApplication.PLATFORM);
		BaseApplication.THUMBNAIL_IMAGE_HEIGHT=400;
		BaseApplication.THUMBNAIL_IMAGE_WIDTH=300;
		
	}
	private void playBgMusic(){
		// Volumes persist in the "voice" preferences. A missing key defaults to 1, which is full
		// volume.
		SharedPreferences share = getSharedPreferences("voice", Context.MODE_PRIVATE);
		musicVoice=share.getFloat("musicVoice", 1);
		soundVoice=share.getFloat("soundVoice", 1);
		mAudio = AndroidAudio.getInstance((Activity)Director.getInstance().getContext());	
		bgMusic =  mAudio.newMusic(MilkShakeApplication.Sounds.BG);			
		playMusic(bgMusic,true,musicVoice);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}
	@Override
	protected void init_RateUs() {
		
	}
	@Override
	protected void onStartSession() {
	}

	/**
	 * Nothing plays when the sound volume is 0 or sound is turned off in the app settings,
	 * whatever vol is passed.
	 */
	public static void playSound(Sound sound,float vol){
		  if(soundVoice!=0 && AppSettings.getInstance().getSoundEnabled()) sound.play(vol);		
	} 

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(MilkShakeApplication.DEBUG_INFO);
	}

	@Override
	public int getPlatformCode() {
		return MilkShakeApplication.PLATFORM;
	}

	@Override
	public void initNecessaryInfo() {
		initNewsBlast();
		setPublicKey(getString(R.string.security_pub_key));
		super.stringArrayClass = R.array.class;
		showPackageNames = getResources()
				.getStringArray(R.array.showPacakgeNames);
	}

	@Override
	public void createHomeScene() {
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene=new MyHomeScene(mHomeLayer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isInitLock && isLock)
			return;
		DynamicSpriteFactory.getInstance().resume();
		// A paused track resumes where it stopped. Otherwise the track is started fresh, looping
		// at the saved music volume.
		if(bgMusic!=null && bgMusic.isPause()){
			bgMusic.play();
		}else{
			playMusic(bgMusic,true,musicVoice);
		}
		// mHandler handles message 0 one second later. onPause removes that message, so leaving
		// within the second skips both the ad and the session step.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}

	
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				// Once an ad has been shown, nothing else runs for this resume, including the
				// session step. onPause clears the flag again.
				if(MilkShakeApplication.isShowedAds) return;
				if(InAppBilling.isShowADs())MoPubViewFull.getInstance().showad();
				if(isResume){
					againDoNewBalst();
				}else{
					isResume=true;
					// This calls the base onStartSession directly, because this class overrides it
					// with an empty body.
					HomeActivity.super.onStartSession();
				}
					
			}
		}
	};

	

	@Override
	public boolean getDebugMode() {
		return MilkShakeApplication.DEBUG_INFO;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		MilkShakeApplication.isShowedAds=false;
		mHandler.removeMessages(0);
		if(bgMusic!=null && bgMusic.isPlaying()){
			bgMusic.pause();
		}
		super.onPause();
	}
	
	@Override
	public boolean enableEvent() {
		return true;
	}
	@Override
	public boolean enableAnalytics() {
		return true;
	}
}
