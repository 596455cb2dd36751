/* Replacement of the maker's game framework: gives a scroll view its item buttons. */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

public abstract class MKAdapter {
	protected MKScrollView mMKScrollView;

	public abstract int getCount();

	public abstract Button getView(int position, Button convertView, Node parent);

	/** The scroll view builds its items again. */
	public void notifyDataSetChanged() {
		if (mMKScrollView != null)
			mMKScrollView.build();
	}
}
