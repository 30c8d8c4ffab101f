/*
 * Recalculates the totals whenever the quantity changes. Quantity times the single-item points
 * gives the total points, the total points divided by points per yuan gives the total money, and
 * then the price display is refreshed.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 数量变化时重新计算总点数和总金额
 */
class PayQuantityTextWatcher implements TextWatcher {

    final PayActivity activity;

	PayQuantityTextWatcher(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			String numStr = activity.quantityEdit.getText().toString().trim();

			// An empty field counts as quantity 1 and is refilled with it.
			activity.quantity = 1;
			if (TextUtils.isEmpty(numStr)) {
				activity.quantityEdit.setText(activity.quantity + "");
			} else {
				// If parsing fails, the quantity stays at 1 but the totals and the display keep
				// their previous values.
				activity.quantity = Integer.parseInt(activity.quantityEdit.getText().toString().trim());
			}
			activity.totalPoints = activity.quantity * activity.singleScore;

			activity.totalMoney = activity.totalPoints / activity.pointsPerYuan;

			activity.updatePriceDisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
