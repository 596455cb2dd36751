/*
 * Hosts the milkshake-making steps, starting at Step01. initNecessaryInfo supplies the background,
 * the next button's image and position, and the next sound. The next button plays that sound
 * before the base handling runs. Back always asks for confirmation through a restart dialog, and
 * resuming shows the banner ad.
 */
package com.zalranex.android_make_milkshakes.layers;

import com.zalranex.android_make_milkshakes.HomeActivity;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.zalranex.android_make_milkshakes.step_layers.Step01;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

// 制作容器
public class OperateLayer  extends BaseOperateLayer {
    private Sound soundNext;

    public OperateLayer() {
        this.btn_next.setTouchPriority(Integer.MAX_VALUE);
        doFirstStep(new Step01(this));
    }

    public void completeAllStep() {

    }

     public void initNecessaryInfo (){
        // btnClick plays soundNext, so this must run before the next button is pressed.
        soundNext = mAudio.newSound("audio/next.mp3");
        this.bgPath = "images/ui/ui02_defaultBg.jpg";
        this.btnPath = "images/homeUI/ui02_btn_next.png";
        this.btnX = 420;
        this.btnY = 410;
        labelCancel = Label.make(" ");
        labelOk = Label.make(" ");
    }


    @Override
    public boolean onBack() {
        // Always consumes the back press. The restart dialog is built with the DIALOG_HOME kind.
        Dialog dialog = this.getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), DIALOG_HOME);
        dialog.show(true);
        return true;
    }

    public void btnClick(){
        HomeActivity.playSound(soundNext, 1.0f);
        super.btnClick();
    }


    @Override
    public void resume(boolean isFirst) {
        super.resume(isFirst);
        MoPubViewManager.getInstance().showAd();
    }

     protected void destory() {
         super.destory();
    }


}
