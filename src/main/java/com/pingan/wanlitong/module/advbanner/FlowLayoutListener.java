package com.pingan.wanlitong.module.advbanner;

import android.view.ViewTreeObserver;

class FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * the parent view flow
	 */
	final ViewFlow flow;
	
	/**
	 * create a new listener
	 * @param flow the parent viewflow
	 */
	FlowLayoutListener(ViewFlow flow) {
		this.flow = flow;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.layoutListener);
		flow.setSelection(flow.selectedIndex);
	}
}
