/*
 * Pull-to-refresh and load-more handler for the valid-coupon list: it asks the host activity for
 * page 1 on refresh, or for the page after MyCouponListFragment's currentPage on load-more.
 */
package com.pingan.wanlitong.business.ticket.fragment;

import android.util.Log;

import com.pingan.wanlitong.view.xlistview.XListView;

class MyCallback implements XListView.XListViewListener{


	MyCallback(MyCouponListFragment fragment){
		this.fragment = fragment;
	}
	final MyCouponListFragment fragment;
	@Override
	public void onRefresh() {
		fragment.requestListener.requestPage(1, "VALID");
	}

	@Override
	public void onLoadMore() {
		Log.e("testdev", "My onFooterTriggerd");
		fragment.requestListener.requestPage(fragment.currentPage + 1, "VALID");
	}

}
