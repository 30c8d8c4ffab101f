/*
 * Click listener that closes the ButtonDialog handed to its constructor on each click, leaving
 * PayCashActivity open and unchanged.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class DismissDialogListener implements View.OnClickListener {
    final ButtonDialog dialog;
    final PayCashActivity activity;

    DismissDialogListener(PayCashActivity payCashActivity, ButtonDialog buttonDialog) {
        this.activity = payCashActivity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
