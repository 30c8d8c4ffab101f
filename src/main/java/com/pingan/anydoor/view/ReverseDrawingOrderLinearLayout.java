/*
 * A LinearLayout that can draw its children last-to-first while keeping their layout order. Each
 * constructor enables custom drawing order so that getChildDrawingOrder is consulted, and
 * isDrawingOrder switches the reversal on or off.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReverseDrawingOrderLinearLayout extends LinearLayout {
	public boolean drawingOrder;

	public ReverseDrawingOrderLinearLayout(Context context) {
		super(context);
		setChildrenDrawingOrderEnabled(true);
	}

	public ReverseDrawingOrderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ReverseDrawingOrderLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setChildrenDrawingOrderEnabled(true);
	}

	public void isDrawingOrder(boolean flag) {
		drawingOrder = flag;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// With three children, drawing step 0 returns child 2, so the first child is drawn last
		// and appears on top.
		if (drawingOrder && childCount > 0) {
			return (childCount - 1) - i;
		}
		return i;
	}
};
