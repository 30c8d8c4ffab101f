/*
 * Handles the confirm button of the pay-cancel dialog. It dismisses the dialog, opens the home
 * activity with a nested "targetIntent" built from the dialog's cancelReason, and records a
 * confirm event. Which helper builds that nested intent depends on a flag in the shared PayState
 * singleton.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class ConfirmClickListener implements View.OnClickListener {
	final PayCancelDialog dialog;
	final Context context;

	ConfirmClickListener(PayCancelDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The flag is read at click time, not when the dialog is built. The two branches differ
		// only in which helper builds the nested intent.
		if (PayState.INSTANCE.isYqbEnabled()) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("targetIntent", PayDisplayUtils.buildPaymentIntent(context, dialog.cancelReason));
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("targetIntent", RequestParamsBuilder.buildKeywordIntent(context, dialog.cancelReason));
			context.startActivity(intent);
		}
		// Tracked after startActivity, so the event is recorded whichever branch ran.
		EventTracker.trackCustomEvent(context, TrackingEvent.JFQB_SCORE_CASH_PAY_BACK_CONFIRM);
	}
}
