/*
 * Click listener that closes the dialog currently held by PayActivity's shared dialogTools, with
 * no other effect.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final PayActivity activity;

    DialogDismissListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogTools.dismissDialog();
    }
}
