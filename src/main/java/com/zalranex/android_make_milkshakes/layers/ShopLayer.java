/*
 * Shows the shop: a background, a back button that pops the scene, and a vertical list of five
 * entries built by MyShopAdapter from two image path arrays. Positions 0 to 3 go to the base item
 * click, and position 4 restores purchases. The layer registers as the InAppBilling query
 * listener. The static isRestoreClicked flag marks a restore the user started: result dialogs show
 * only then, and further restore requests are skipped until a result callback clears it. The list
 * is refreshed on purchase success and on resume, and the tracked textures are recycled in
 * destory.
 */
package com.zalranex.android_make_milkshakes.layers;

import com.common.android.PurchaseBean;
import com.zalranex.android_make_milkshakes.MilkShakeApplication;
import com.zalranex.android_make_milkshakes.MyShopAdapter;
import com.zalranex.android_make_milkshakes.R;
import com.zalranex.android_make_milkshakes.advertisement.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

public class ShopLayer extends BaseShopLayer implements InAppBilling.IABQueryListener {

    /**
     * Static, so the flag outlives a single ShopLayer. restore sets it, and Query_Succeeded or
     * Query_Failed clears it.
     */
    public static boolean isRestoreClicked = false;
    /**
     * Tracks the textures created through mTextureManagerUtil so destory can recycle them.
     */
    private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
    /**
     * Index-aligned with itemPaths_h and the list positions. Position 4 is restore, with the same
     * image in both states.
     */
    private String[] itemPaths = new String[]{
            "images/ui/ui04_unlockall.png",
            "images/ui/ui04_flavors.png",
            "images/ui/ui04_candy.png",
            "images/ui/ui04_straws.png",
            "images/homeUI/ui04_restore.png"
    };
    /**
     * The second image for each list position, passed with itemPaths to the adapter.
     */
    private String[] itemPaths_h = new String[]{
            "images/ui/ui04_unlockall_h.png",
            "images/ui/ui04_flavors_h.png",
            "images/ui/ui04_candy_h.png",
            "images/ui/ui04_straws_h.png",
            "images/homeUI/ui04_restore.png"
    };
    private MyShopAdapter adapter;

    public ShopLayer() {
        // Anchor (0, 1) pins the sprite's top-left corner at (0, 800).
        MKSprite sprite = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui04_shop_bg_960.jpg", cacheList));
        sprite.setAnchor(0, 1);
        sprite.setPosition(0, 800);
        sprite.autoRelease();
        this.addChild(sprite, 0);

        Button backSprite = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui02_btn_back.png", cacheList)), null, null, null, this, "backClick");
        backSprite.setAnchor(0, 1);
        backSprite.setPosition(20, 780);
        this.addChild(backSprite, 3);

        this.shopList.setPosition(240, 600);
        // The list is 422 by 600, vertical, with no gap between entries.
        this.shopList.setSize(422, 600);
        this.shopList.setVertical(true);
        this.shopList.setSpace(0);

        adapter = new MyShopAdapter(itemPaths,itemPaths_h);
        this.shopList.setAdapter(adapter);
        // Registers this layer so the restore results reach Query_Succeeded and Query_Failed here.
        InAppBilling.getInstance().setmQueryListener(this);
    }

    public void backClick() {
        BaseActivity.popScene();
    }


    @Override
    public void IAB_Succeeded() {
        // Redraws the list so entries reflect the new purchase state.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void destory() {
        // Recycles the tracked textures before the base teardown runs.
        mTextureManagerUtil.recycle(cacheList, false);
        super.destory();
    }


    public void restore() {
        // Without a network it shows the str_networkclose dialog and sends no restore request. The
        // OK button texture is tracked in cacheList.
        if (!Utils.checkNetwork(Director.getInstance().getContext())) {
            Dialog dialog = MKDialogFactory.getInstance().createDialog(
                    null,
                    context.getString(R.string.str_networkclose));
            Label label = (Label) Label.make(" ").autoRelease();
            Button btn = (Button) Button.make(Sprite.make(mTextureManagerUtil
                            .createTexture(
                                    MKDialogFactory.getInstance().btnPath,
                                    cacheList)), null, null, null)
                    .autoRelease();
            dialog.addButton(btn, label, null);
            dialog.show(true);
        } else {
            // Skips the call while an earlier restore is still waiting for its result.
            if (!isRestoreClicked) {
                isRestoreClicked = true;
                InAppBilling.getInstance().restore(
                        MilkShakeApplication.DEBUG_INFO);
            }
        }
    }

    public void onItemClick(int position, Button convertView) {
        // Positions 0 to 3 are purchase items, 4 is restore, and any other position does nothing.
        if (position <= 3) {
            super.onItemClick(position, convertView);
        } else if (position == 4) {
            this.restore();
        }
    }

    @Override
    public void Query_Succeeded(List<PurchaseBean> beans) {
        // Starts with the success message and switches to restore_no_data for a null or empty
        // list; for example, zero beans gives the no-data text. When the user did not start a
        // restore, no dialog appears and the flag stays as it is.
        int str = R.string.restore_success;
        if (isRestoreClicked) {
            if (beans == null || beans.size() == 0) {
                str = R.string.restore_no_data;
            }
            Dialog dialog = MKDialogFactory.getInstance().createDialog(null,
                    context.getString(str));
            Label label = (Label) Label.make(" ").autoRelease();
            // This button texture comes from Texture2D.make, so it is not tracked in cacheList.
            Button btn = (Button) Button.make(Sprite.make(Texture2D
                            .make(MKDialogFactory.getInstance().btnPath)), null,
                    null, null).autoRelease();
            dialog.addButton(btn, label, null);
            dialog.show(true);
            isRestoreClicked = false;
        }
    }

    @Override
    public void Query_Failed(int errorCode) {
        // Shows the same restore_faild message for any errorCode, and only for a user-started
        // restore.
        if (isRestoreClicked) {
            Dialog dialog = MKDialogFactory.getInstance()
                    .createDialog(null,
                            context.getString(R.string.restore_faild));
            Label label = (Label) Label.make(" ").autoRelease();
            Button btn = (Button) Button.make(Sprite.make(Texture2D
                            .make(MKDialogFactory.getInstance().btnPath)), null,
                    null, null).autoRelease();
            dialog.addButton(btn, label, null);
            dialog.show(true);
            isRestoreClicked = false;
        }
    }

    @Override
    public void initNecessaryInfo() {
        // Loads the purchase descriptions and the shown package names from string array resources.
        packagePurchaseInfo = Director.getInstance().getContext().getResources().getStringArray(R.array.DescribeInfo);
        showPackageNames = Director.getInstance().getContext().getResources().getStringArray(R.array.showPacakgeNames);
        labelCancel = Label.make(" ");
        labelOk = Label.make(" ");
    }

    @Override
    public void resume(boolean isFirst) {
        // Refreshes the list when the adapter exists, then hides the banner ad.
        super.resume(isFirst);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        MoPubViewManager.getInstance().hideAd();
    }




}
