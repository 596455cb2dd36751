/*
 * Scroll-list adapter that shows one button per texture and keeps at most one item selected. The
 * selected button shows its texture from texList_h, and every other button shows its texture from
 * texList. btn_click toggles the selection and forwards the position to the scroll view, click
 * clears the selection, and release recycles both texture lists.
 */
package com.zalranex.android_make_milkshakes;

import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyListAdapter extends MKTypeBtnAdapter{
	private ArrayList<Texture2D> texList_h;
	/**
	 * -1 means no item is selected. Any other value indexes texList, texList_h and nodeCache
	 * alike.
	 */
	private int currentPosition = -1;

	public MyListAdapter(ArrayList<Texture2D> texList,ArrayList<Texture2D> texList_h) {
		super(texList);		
		this.texList_h=texList_h;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// A passed-in view is returned unchanged, keeping the texture and click position it was
		// made with.
		if(convertView==null){
			Sprite sprite = Sprite.make(texList.get(position));
		    convertView = Button.make(sprite,null, null,null, new TargetSelector(this,"btn_click(int)",new Object[]{position}));						
		}
		return convertView;
	}
	public void btn_click(int position){
		// Example: with item 2 selected, clicking 2 restores its normal texture and clears the
		// selection, while clicking 5 restores item 2 and highlights item 5.
		if(currentPosition != -1){
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null, null);
		}
		if(currentPosition ==position)
			currentPosition = -1;
		else {
			currentPosition = position;
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList_h.get(currentPosition), null, null, null);
		}
		mMKScrollView.onItemClick(position);
	}
	public void click(){
		if(currentPosition != -1){
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null, null);
		}
		currentPosition=-1;
	}
	public void release(){
		TextureManagerUtil.getInstance().recycle(texList_h, true);
		TextureManagerUtil.getInstance().recycle(texList, true);
	}
}
