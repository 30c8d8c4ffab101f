/*
 * Records an analytics event on every click of the feedback input box; the activity only supplies
 * the context for tracking.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.more.FeedbackActivity;

public final class FeedbackInputClickListener implements View.OnClickListener {
		final FeedbackActivity activity;

		public FeedbackInputClickListener(FeedbackActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void onClick(View v) {
			AppUtils.trackEvent(activity.getBaseContext(), "意见反馈", "点击输入框", null);
		}
	}
