/*
 * Runs the feedback submit on a tap only when validateContent passes; otherwise that check has
 * already shown the empty-content dialog.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	private final FeedBackActivity activity;

	SubmitClickListener(FeedBackActivity feedBackActivity) {
		activity = feedBackActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateContent()) {
			activity.submitFeedback();
		}
		
	}
}
