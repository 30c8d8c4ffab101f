/*
 * Load-more footer listener that only stores the BusinessListActivity it was created with.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.helper.LoadMoreFooter;

class BusinessListCallback implements LoadMoreFooter.LoadMoreListener {
	BusinessListCallback(BusinessListActivity activity) {
		this.activity = activity;
	}
	
	final BusinessListActivity activity;
}
