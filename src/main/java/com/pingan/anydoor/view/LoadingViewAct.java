/*
 * Hosts a single loading indicator, choosing the Honeycomb-and-later view or the older one by SDK
 * level. The indicator is removed when the view leaves its window and rebuilt on the next attach.
 */
package com.pingan.anydoor.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingViewAct extends FrameLayout {

	private LoadingViewForHightBuild lv;
	private LoadingViewForLowBuild lv2;

	public LoadingViewAct(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoadingViewAct(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingViewAct(Context context) {
		super(context);
		init();
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			lv = new LoadingViewForHightBuild(getContext());
			this.addView(lv, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			lv2 = new LoadingViewForLowBuild(getContext());
			this.addView(lv2, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Null fields mean detach removed the indicator. The first attach after construction finds
		// one already built and skips this.
		if (lv == null && lv2 == null) {
			init();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Children are dropped on detach and recreated on the next attach.
		this.removeAllViews();
		// Clearing both fields is what makes onAttachedToWindow build a new indicator.
		lv = null;
		lv2 = null;
	}

}
