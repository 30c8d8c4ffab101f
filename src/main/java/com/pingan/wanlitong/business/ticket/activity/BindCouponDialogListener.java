/*
 * Handles the confirm click of a coupon-bind dialog: it closes the dialog and finishes the bind
 * activity with a success result.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.d.CouponBindDialog;

class BindCouponDialogListener implements View.OnClickListener {
    final BindElectronicCouponActivity activity;
    final CouponBindDialog dialog;

    BindCouponDialogListener(BindElectronicCouponActivity activity, CouponBindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The result must be set before finish() so that the launching screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
