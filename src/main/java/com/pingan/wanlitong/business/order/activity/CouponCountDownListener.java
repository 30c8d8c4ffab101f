/*
 * Updates the ticket-code button from a countdown: each tick shows the whole seconds left, and the
 * finish restores the resend label.
 */
package com.pingan.wanlitong.business.order.activity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.view.CountDownButton;

class CouponCountDownListener implements CountDownButton.CountDownListener {

	final CouponTicketOrderDetailActivity activity;
	
	public CouponCountDownListener(CouponTicketOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.ticketCodeButton
				.setText(R.string.repeat_send_ticket_code);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 59999 ms shows as "59s".
		activity.ticketCodeButton.setText(Long
				.toString(millisUntilFinished / 1000) + "s");
	}

}
