/*
 * Shop popup adapter that builds a button for each item from a normal and a disabled image path.
 * Clicks go straight to the scroll view's onItemClick with the item's position.
 */
package com.zalranex.android_make_milkshakes;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/** 彈出框Adapter */
public class MyShopAdapter extends MKShopAdapter {

	public MyShopAdapter(String[] normal_texList_path,String[] disable_texList_path) {
		super(normal_texList_path,disable_texList_path);
	}
	
	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if(convertView==null){
		convertView = Button.make( Sprite.make(Texture2D.make(normal_texList_path[position])),null, Sprite.make(Texture2D.make(disable_texList_path[position])),null, new TargetSelector(mMKScrollView,"onItemClick(int)", new Object[] { position }));	
		// Only positions 0 to 3 are tied to billing: each is enabled only when isPackageAvailable
		// reports its package. Later positions are left as made.
		if(position<=3)convertView.setEnabled(InAppBilling.getInstance().isPackageAvailable(position));
		}
		return convertView;
	}
}
