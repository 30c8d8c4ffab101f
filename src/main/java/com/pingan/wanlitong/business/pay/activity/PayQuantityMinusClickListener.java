/*
 * Decreases the purchase quantity on click. Only values above 1 are lowered, and the minus button
 * background changes to show whether the quantity can still go down.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.R;

/**
 * 数量减一，最小为 1
 */
class PayQuantityMinusClickListener implements View.OnClickListener {

    final PayActivity activity;

	PayQuantityMinusClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			activity.firstCalc = true;
			// Any parse failure below, such as a number too large for an int, is caught and the
			// field shows the reset quantity 1.
			String numStr = activity.quantityEdit.getText().toString().trim();
			// The quantity is reset to 1 before parsing, so an empty field is refilled with 1.
			activity.quantity = 1;
			if (TextUtils.isEmpty(numStr)) {
				activity.quantityEdit.setText(activity.quantity + "");
			} else {
				activity.quantity = Integer.parseInt(activity.quantityEdit.getText().toString().trim());
				// Values of 1 or less are written back unchanged with the normal button
				// background; for example, 1 stays 1 and 0 stays 0.
				if (activity.quantity <= 1) {
					activity.quantityEdit.setText(activity.quantity + "");
					activity.findViewById(R.id.btn_subtraction).setBackgroundResource(
							R.drawable.subtraction_normal);
				} else {
					// Above 1 the button keeps its active selector and the value drops by one; for
					// example, 5 becomes 4.
					activity.findViewById(R.id.btn_subtraction).setBackgroundResource(
							R.drawable.btn_white_subtraction_selector);
					activity.quantity--;
					activity.quantityEdit.setText(activity.quantity + "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The catch writes the current quantity back into the field.
			activity.quantityEdit.setText(activity.quantity + "");
		}
	}
}
