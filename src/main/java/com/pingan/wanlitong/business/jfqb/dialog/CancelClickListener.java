/*
 * Closes the pay-cancel dialog when its cancel button is tapped and records a cancel analytics
 * event. No activity is started, so the user stays on the current screen.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.content.Context;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class CancelClickListener implements View.OnClickListener {
	final PayCancelDialog dialog;
	final Context context;

	CancelClickListener(PayCancelDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		EventTracker.trackCustomEvent(context, TrackingEvent.JFQB_SCORE_CASH_PAY_BACK_CANCEL);
	}
}
