/* Replacement of the maker's game framework: a scroll view whose items stand in columns. */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;

public class MKGridView extends MKScrollView {
	private int column = 1;
	private float hSpace;

	public void setColumn(int column) {
		this.column = column;
		layout();
	}

	/** The rows that show at once follow from the size; the count is kept for the real widget. */
	public void setRow(int row) {
	}

	public void setH_space(float hSpace) {
		this.hSpace = hSpace;
		layout();
	}

	@Override
	protected void layout() {
		float cell = (width - (column - 1) * hSpace) / column, top = 0;
		for (int i = 0; i < nodeCache.size(); i++) {
			Button b = nodeCache.get(i);
			if (i > 0 && i % column == 0)
				top += nodeCache.get(i - 1).getHeight() + space;
			b.setPosition((i % column) * (cell + hSpace) + cell / 2, height - top - b.getHeight() / 2 + offset);
		}
	}
}
