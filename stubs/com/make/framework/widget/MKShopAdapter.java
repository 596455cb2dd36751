/* Replacement of the maker's game framework: an adapter of shop entries, normal and disabled pictures. */
package com.make.framework.widget;

public abstract class MKShopAdapter extends MKAdapter {
	protected String[] normal_texList_path, disable_texList_path;

	public MKShopAdapter(String[] normal_texList_path, String[] disable_texList_path) {
		this.normal_texList_path = normal_texList_path;
		this.disable_texList_path = disable_texList_path;
	}

	@Override
	public int getCount() {
		return normal_texList_path.length;
	}
}
