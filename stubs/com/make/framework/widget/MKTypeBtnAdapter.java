/* Replacement of the maker's game framework: an adapter of category buttons, one texture each. */
package com.make.framework.widget;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class MKTypeBtnAdapter extends MKAdapter {
	protected ArrayList<Texture2D> texList;

	public MKTypeBtnAdapter(ArrayList<Texture2D> texList) {
		this.texList = texList;
	}

	@Override
	public int getCount() {
		return texList.size();
	}
}
