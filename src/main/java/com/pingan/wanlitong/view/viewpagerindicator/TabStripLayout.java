package com.pingan.wanlitong.view.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds an indicator's tabs, styled by the given theme attribute.
 */
public class TabStripLayout extends LinearLayout {

	public TabStripLayout(Context context, int themeAttr) {
		super(context, null, themeAttr);
	}
}
