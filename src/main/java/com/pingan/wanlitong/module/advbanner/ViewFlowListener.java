package com.pingan.wanlitong.module.advbanner;

/**
 * callback interface for scroll events
 */
public interface ViewFlowListener extends ViewFlow.ViewSwitchListener {

	/**
	 * @param flow the view flow this listener belongs to
	 */
	public void setViewFlow(ViewFlow flow);
	
	public void onScroll(int l, int t, int oldl, int oldt);

}
