package com.pingan.wanlitong.business.feedback.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

/**
 * Reloads the first page on refresh and requests the next page on load more.
 */
class FaqRefreshListener implements XListView.XListViewListener {

	private final FrequentQsActivity activity;

	FaqRefreshListener(FrequentQsActivity frequentQsActivity) {
		activity = frequentQsActivity;
	}

	@Override
	public void onRefresh() {
		// The page must be reset before loadFaqs, which reads it into the request.
		activity.page = 1;
		activity.loadFaqs(5);
	}

	@Override
	public void onLoadMore() {
		// Uses the page set by the last reply that reported more.
		activity.loadFaqs(6);
	}
}
