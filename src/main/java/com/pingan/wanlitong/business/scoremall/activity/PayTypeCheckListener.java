/*
 * Switches the submit screen's payment type from a toggle: checked selects ALL_SCORE, and
 * unchecked selects STABLE_SCORE_AND_CASH.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.widget.CompoundButton;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;

class PayTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ScoreMallSubmitActivity activity;

	PayTypeCheckListener(ScoreMallSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked){
			activity.payType = ScoreMallPayMentType.ALL_SCORE.getPayment();
		}else{
			activity.payType = ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment();
		}

		// Calls updateQuantity with the unchanged quantity only after payType is set, so that call
		// sees the new payment type.
		activity.updateQuantity(String.valueOf(activity.quantity));
	}
}
