/*
 * Click handler that asks the multi-column list to start loading more items.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class ColumnClickListener implements View.OnClickListener {
	final XMultiColumnListView listView;
	ColumnClickListener(XMultiColumnListView listView){
		this.listView = listView;
	}
	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
