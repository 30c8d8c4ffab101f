/*
 * Reads the header's content height after layout into the list's headerViewHeight, then
 * unregisters itself so this runs only for the first layout pass.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.ViewTreeObserver;

class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final XMultiColumnListView listView;
	ColumnLayoutListener(XMultiColumnListView listView){
		this.listView = listView;
	}
	 @Override
	  public void onGlobalLayout() {
		listView.headerViewHeight = listView.headerView.getContentHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	  }
}
