/*
 * A ListView that reports its full content height, so it lists every row when placed inside a
 * scroll container.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FanliListView extends ListView {
	public FanliListView(Context context) {
		super(context);
	}

	public FanliListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FanliListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge limit lets the list take all the height it needs; the >> 2 keeps the
		// size inside the 30 bits left after MeasureSpec's two mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
