/*
 * Closes the feedback success screen when its button is clicked, by finishing the activity passed
 * to the constructor.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.more.FeedbackSuccessActivity;

/**
 * Button点击事件
 *
 */
public final class FeedbackSuccessClickListener implements android.view.View.OnClickListener {
		final FeedbackSuccessActivity activity;

		public FeedbackSuccessClickListener(FeedbackSuccessActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void onClick(final View v) {
			activity.finish();
		}
	}
