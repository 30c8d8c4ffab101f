package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The bar at the foot of an H5 page with a back button (id 4) and a close button (id 5). Its
 * own visibility lets the page take touches through it; setBarVisibility shows or hides the bar.
 */
public class BottomBarView extends FrameLayout {

	private final LinearLayout bar;

	public BottomBarView(Context context) {
		super(context);
		bar = new LinearLayout(context);
		bar.setBackgroundColor(0xF0F7F7F7);
		Button back = new Button(context);
		back.setId(4);
		back.setText("<");
		Button close = new Button(context);
		close.setId(5);
		close.setText("X");
		bar.addView(back, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(close, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setBarVisibility(int visibility) {
		setVisibility(VISIBLE);
		bar.setVisibility(visibility);
	}
}
