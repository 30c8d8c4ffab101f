/*
 * Click listener that dismisses whichever dialog PayActivity's shared dialogTools is currently
 * showing.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final PayActivity activity;

    DialogCloseListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogTools.dismissDialog();
    }
}
