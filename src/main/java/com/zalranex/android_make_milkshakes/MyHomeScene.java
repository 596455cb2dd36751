/*
 * Home scene whose back button first lets a HomeLayer handle the press. If that layer declines,
 * the scene shows dialog type 1 instead of leaving.
 */
package com.zalranex.android_make_milkshakes;

import android.content.SharedPreferences;

import com.zalranex.android_make_milkshakes.layers.HomeLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.HomeScene;

public class MyHomeScene extends HomeScene {
	SharedPreferences mSharedPreferences;
	public MyHomeScene(BaseLayer bl) {
		super(bl);
	}

	@Override
	protected boolean onBackButton() {
		// The method returns true on both paths, so the back press is always consumed here.
		if(currentLayer instanceof HomeLayer){
			boolean isBack=((HomeLayer)currentLayer).onBack();
			if(isBack)return true;
		}
		
		
		dialog=createDialog(1);	
		dialog.show(true);
		return true;
	}

	@Override
	public void btnOkClick(Object d) {
		super.btnOkClick(d);
	}
	
}
