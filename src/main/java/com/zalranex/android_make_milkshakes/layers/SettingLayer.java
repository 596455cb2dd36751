/*
 * Shows a settings overlay over a black backdrop at alpha 125 of 255, with a centred panel holding
 * close, music and sound buttons. Each toggle flips HomeActivity's volume between 1 and 0, stores
 * it in the "voice" shared preferences and swaps the button image. Every texture made here goes
 * into cacheList, so closeClick can remove the layer, recycle them and tell its GoBack owner.
 */
package com.zalranex.android_make_milkshakes.layers;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranex.android_make_milkshakes.GoBack;
import com.zalranex.android_make_milkshakes.HomeActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer {

    /**
     * The owner to notify on close; HomeLayer passes itself.
     */
    private GoBack goBack;
    private String path = "images/homeUI/";
    private MKSprite bannerSprite;
    private Button musicBtn;
    private Button soundBtn;
    private Button closeBtn;
    /**
     * Also collects the textures the toggles create later, so closeClick recycles those as well.
     */
    private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

    public SettingLayer(GoBack goBack) {
        super(new WYColor4B(0, 0, 0, 125));
        this.goBack = goBack;
        this.initLayer();
    }

    private void initLayer() {
        bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path
                + "ui02_setting_bg.png", cacheList));

        // Centres the panel at half the base width and height. The buttons added below are placed
        // in the panel's own coordinates.
        bannerSprite.setPosition(BaseApplication.BASE_WIDTH / 2.0f,
                BaseApplication.BASE_HEIGHT / 2.0f);
        this.addChild(bannerSprite, 1);

        closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
                path + "ui02_btn_close.png", cacheList)), null, null, null,
                this, "closeClick");
        closeBtn.setPosition(344, 191);
        bannerSprite.addChild(closeBtn, 2);

        // Only the exact values 1.0 and 0.0 pick an image, and the toggles below only ever write
        // one of those two values.
        String musicStr = "";
        if (HomeActivity.musicVoice == 1.0f) {
            musicStr = path + "ui02_setting_on.png";
        } else if (HomeActivity.musicVoice == 0.0f) {
            musicStr = path + "ui02_setting_off.png";
        }
        musicBtn = Button.make(Sprite.make(mTextureManagerUtil
                .createTexture(musicStr, cacheList)), null, null, null, this,
                "musicClick");
        musicBtn.setPosition(240, 103);
        bannerSprite.addChild(musicBtn, 2);

        String soundStr = "";
        if (HomeActivity.soundVoice == 1.0f) {
            soundStr = path + "ui02_setting_on.png";
        } else if (HomeActivity.soundVoice == 0.0f) {
            soundStr = path + "ui02_setting_off.png";
        }
        soundBtn = Button.make(Sprite.make(mTextureManagerUtil
                        .createTexture(soundStr, cacheList)), null, null, null, this,
                "soundClick");
        soundBtn.setPosition(240, 42);
        bannerSprite.addChild(soundBtn, 2);

    }

    /**
     * Removes the layer first, then recycles its textures, then calls goBack so the owner
     * re-enables its UI. The close button, this layer's onBack and HomeLayer.onBack all end here.
     */
    public void closeClick() {
        this.getParent().removeChild(this, true);
        mTextureManagerUtil.recycle(cacheList, false);
        goBack.goBack();
    }

    /**
     * For example, with musicVoice at 1.0 the button takes the off image, 0 is committed under
     * "musicVoice", musicVoice becomes 0 and bgMusic drops to volume 0. The setVolume call after
     * the branches applies whichever value was set.
     */
    public void musicClick() {
        SharedPreferences share = context.getSharedPreferences("voice",
                Context.MODE_PRIVATE);
        if (HomeActivity.musicVoice == 1.0f) {
            musicBtn.setTexture(mTextureManagerUtil.createTexture(path
                    + "ui02_setting_off.png", cacheList), null, null, null);
            share.edit().putFloat("musicVoice", 0).commit();
            HomeActivity.musicVoice = 0;
        } else if (HomeActivity.musicVoice == 0.0f) {
            musicBtn.setTexture(mTextureManagerUtil.createTexture(path
                    + "ui02_setting_on.png", cacheList), null, null, null);
            share.edit().putFloat("musicVoice", 1).commit();
            HomeActivity.musicVoice = 1;
        }
        HomeActivity.bgMusic.setVolume(HomeActivity.musicVoice);
    }

    /**
     * Always consumes the back press by closing the overlay.
     */
    public boolean onBack() {
        this.closeClick();
        return true;
    }

    /**
     * Works like musicClick, with the value stored under "soundVoice". Nothing is playing that
     * needs a volume change, so it only stores and sets soundVoice.
     */
    public void soundClick() {
        SharedPreferences share = context.getSharedPreferences("voice",
                Context.MODE_PRIVATE);
        if (HomeActivity.soundVoice == 1.0f) {
            soundBtn.setTexture(mTextureManagerUtil.createTexture(path
                            + "ui02_setting_off.png", cacheList), null, null,
                    null);
            share.edit().putFloat("soundVoice", 0).commit();
            HomeActivity.soundVoice = 0;
        } else if (HomeActivity.soundVoice == 0.0f) {
            soundBtn.setTexture(mTextureManagerUtil.createTexture(path
                            + "ui02_setting_on.png", cacheList), null, null,
                    null);
            share.edit().putFloat("soundVoice", 1).commit();
            HomeActivity.soundVoice = 1;
        }
    }


}
