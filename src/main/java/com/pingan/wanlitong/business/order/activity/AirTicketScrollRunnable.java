/*
 * Scrolls the air-ticket detail screen's scroll view to its bottom when run. It looks the view up
 * by id on every run, so the activity's layout must contain R.id.scrollView.
 */
package com.pingan.wanlitong.business.order.activity;

import android.widget.ScrollView;

import com.pingan.wanlitong.R;

class AirTicketScrollRunnable implements Runnable {

	final AirTicketOrderDetailActivity activity;

	public AirTicketScrollRunnable(AirTicketOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
