/* Replacement of the maker's game framework: makes the game's dialogs from the images set at start. */
package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class MKDialogFactory {
	private static final MKDialogFactory instance = new MKDialogFactory();
	public String bgPath, btnPath, bntCanclePath;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setBntCanclePath(String path) {
		bntCanclePath = path;
	}

	/** A dialog without buttons; title or message may be null. */
	public Dialog createDialog(String title, String message) {
		return new Dialog(Sprite.make(Texture2D.make(bgPath)), title == null ? null : Label.make(title),
				message == null ? null : Label.make(message));
	}

	public Button makeButton(String path) {
		return Button.make(Sprite.make(Texture2D.make(path)), null, null, null);
	}
}
