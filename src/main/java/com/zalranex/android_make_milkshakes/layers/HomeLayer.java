/*
 * Builds the home screen and routes its buttons to the game, favorites, shop and settings screens.
 * The constructor adds a settings button and queues one icon task per category. It also starts a
 * background thread that fills the shared fruit icon lists. The settings button lays a
 * SettingLayer over the screen and disables uiLayer. isSet records that the overlay is open, so
 * onBack can close it, and goBack clears the flag and re-enables uiLayer when the overlay closes.
 */
package com.zalranex.android_make_milkshakes.layers;

import android.app.Activity;

import com.zalranex.android_make_milkshakes.ActionCreate;
import com.zalranex.android_make_milkshakes.GoBack;
import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewFull;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.ShopScene;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements GoBack {
    public boolean isLoadUp = false;
    private SettingLayer settingLayer;
    private boolean isSet = false;
    /**
     * Holds the textures this layer creates through mTextureManagerUtil.
     */
    private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
    private Sound soundStart;

    public HomeLayer() {
        Button btnSet = Button.make(Sprite.make(mTextureManagerUtil
                .createTexture("images/homeUI/ui02_btn_setting.png", cacheList)), null, null, null, this, "settingClick");
        btnSet.setPosition(260, 740);
        uiLayer.addChild(btnSet, 2);
        // type_icons is sized to the category count, and endCount starts at that same count, one
        // for each icon task queued below.
        MilkShakeApplication.type_icons = new HashMap<>(mCategoriesNames.length);
        endCount = mCategoriesNames.length;

        ((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, s = mCategoriesNames.length; i < s; i++) {
                    String type = mCategoriesNames[i];
                    // Each task gets its category index i and its name, and the same object is
                    // passed to addSyncTask in both argument places.
                    GetIconTexThread categoriesTexInfoThread = new GetIconTexThread(i, type);
                    AsyncTaskFactory.getNewInstance().addSyncTask(categoriesTexInfoThread, categoriesTexInfoThread);
                }
            }
        });

        soundStart = mAudio.newSound("audio/start.mp3");
        startBtn.runAction(ActionCreate.createScale());
        // Runs last, on its own thread, so the grid item lists fill while the home screen is
        // already built.
        this.initGridViewItem();
    }

    /**
     * Disabling uiLayer keeps the home buttons under the overlay from taking touches; the
     * SettingLayer is added at z-order 50 so it draws above them.
     */
    public void settingClick() {
        this.isSet = true;
        this.uiLayer.setEnabled(false);
        this.settingLayer = new SettingLayer(this);
        this.addChild(settingLayer, 50);
    }

    public void makeHomeLayer() {
        // spriteX, spriteY and spritePath are index-aligned: entry 0 is the background at (0, 0),
        // entry 1 has no path, and entries 2 to 5 are shop (420, 740), favorite (340, 740), more
        // (70, 740) and play (240, 250).
        spriteX = new int[]{0, 0, 420, 340, 70, 240};
        spriteY = new int[]{0, 0, 740, 740, 740, 250};
        spritePath = new String[]{"images/ui/ui02_bg_start.jpg", null, "images/homeUI/ui02_btn_shop.png", "images/homeUI/ui02_btn_fav.png", "images/homeUI/ui02_btn_more.png", "images/homeUI/ui02_btn_play.png"};
        labelCancel = Label.make(" ");
        labelOk = Label.make(" ");
    }

    public void onStartClicked() {
        // Plays the start sound at full volume. It then wraps a new OperateLayer in a GameScene
        // and gives the layer its scene before switching to it.
        HomeActivity.playSound(soundStart, 1.0f);
        OperateLayer operateLayer = new OperateLayer();
        GameScene gameScene = new GameScene(operateLayer);
        operateLayer.setGameScene(gameScene);
        BaseActivity.changeScene(gameScene);
    }

    public void onFavoriteClicked() {
        FavoriteScene fs = new FavoriteScene(new FavoriteLayer());
        BaseActivity.changeScene(fs);
    }

    public void onShopClicked() {
        ShopScene shopScene = new ShopScene(new ShopLayer());
        BaseActivity.changeScene(shopScene);
    }

    public boolean onBack() {
        // Returns true only when the settings overlay was open and got closed here; otherwise it
        // returns false and the back press is left to the caller.
        boolean flag = false;
        if (isSet) {
            settingLayer.closeClick();
            flag = true;
        }
        return flag;
    }

    /**
     * Marks loading done before showing the UI, so isLoadUp is already true once uiLayer becomes
     * visible.
     */
    public void completeLoad() {
        isLoadUp = true;
        HomeActivity.doNewsBalst();
        showUiAnim();
    }

    public void showUiAnim() {
        uiLayer.setVisible(true);
    }

    /**
     * Re-enables the layer and clears the IS_SHOW_ADS flag. A full-screen ad shows only when the
     * resume does not come from the activity and InAppBilling.isShowADs() is true. The banner is
     * hidden on every resume.
     */
    public void resume(boolean isActivityResume) {
        super.resume(isActivityResume);
        this.setEnabled(true);
        BaseApplication.IS_SHOW_ADS = false;
        if (!isActivityResume && InAppBilling.isShowADs())
            MoPubViewFull.getInstance().showad();
        MoPubViewManager.getInstance().hideAd();
    }

    public void onRestoreClicked() {
        // Without a network it shows the str_networkclose dialog with an OK button and never calls
        // the base restore.
        if (!Utils.checkNetwork(context)) {
            Dialog dialog = MKDialogFactory.getInstance().createDialog(
                    null,
                    context.getString(R.string.str_networkclose));
            dialog.addButton(btnOk, labelOk,
                    null);
            dialog.show(true);
        } else {
            super.onRestoreClicked();
        }
    }

    protected void destory() {
        super.destory();
    }

	/**
	 * Replaces itemName with the asset listing and texList with one texture per file, in listing
	 * order. On IOException, whatever was added before the failure stays.
	 */
	private void initGridViewItem() {
		Thread mThreadInitGridViewItem = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// load the fruit icon textures for the grid view
					MilkShakeApplication.itemName = context.getAssets().list(
							"images/ingredients/fruit_icon");
					MilkShakeApplication.texList.clear();
					// Each texture path is the folder joined by a slash to one listed file name.
					for (int i = 0; i < MilkShakeApplication.itemName.length; i++) {
						MilkShakeApplication.texList.add(Texture2D
								.make("images/ingredients/fruit_icon/"
										+ MilkShakeApplication.itemName[i]));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		mThreadInitGridViewItem.start();
	}

    /**
     * Called by SettingLayer.closeClick. It undoes settingClick by clearing isSet and re-enabling
     * uiLayer.
     */
    @Override
    public void goBack() {
        this.isSet = false;
        this.uiLayer.setEnabled(true);
    }
}
