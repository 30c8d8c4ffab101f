/*
 * Plus-button listener for PayActivity that reads the quantity field, adds one and writes the new
 * number back, also setting firstCalc to true.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.text.TextUtils;
import android.view.View;

class QuantityIncreaseListener implements View.OnClickListener {
    final PayActivity activity;

    QuantityIncreaseListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View v) {
        String quantityStr;
        try {
            activity.firstCalc = true;
            quantityStr = activity.quantityEdit.getText().toString().trim();
            // quantity is reset to 1 before parsing, so an empty field shows "1" and text such as
            // "abc" is replaced by "1" in the catch; input " 3 " is trimmed, parsed as 3 and
            // becomes "4".
            activity.quantity = 1;
            if (TextUtils.isEmpty(quantityStr)) {
                activity.quantityEdit.setText("" + activity.quantity);
            } else {
                activity.quantity = Integer.parseInt(activity.quantityEdit.getText().toString().trim());
                activity.quantity++;
                activity.quantityEdit.setText("" + activity.quantity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.quantityEdit.setText("" + activity.quantity);
        }
    }
}
