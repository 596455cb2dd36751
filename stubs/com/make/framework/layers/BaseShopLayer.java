/* Replacement of the maker's game framework: the shop: a list whose entries buy showPackageNames in order. */
package com.make.framework.layers;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;

public class BaseShopLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	/** packagePurchaseInfo describes each of showPackageNames. */
	protected String[] packagePurchaseInfo, showPackageNames;
	protected MKScrollView shopList = new MKScrollView();

	public BaseShopLayer() {
		initNecessaryInfo();
		shopList.setOnVewItemClick(this);
		addChild(shopList, 2);
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		InAppBilling.getInstance().purchase(showPackageNames[position]);
	}
}
