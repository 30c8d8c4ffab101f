/*
 * Confirm-button handler for the dialog shown after an abnormal-login password reset. It dismisses
 * the dialog, returns result code 9999 with accountTokenId as an extra, and finishes
 * UpdatePasswordActivity.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;

class ResetSuccessClickListener implements View.OnClickListener {
    final UpdatePasswordActivity activity;
    final ButtonDialog dialog;

    ResetSuccessClickListener(UpdatePasswordActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        // accountTokenId is whatever the start intent carried and may be null.
        intent.putExtra("accountTokenId",
                activity.accountTokenId);
        activity.setResult(9999, intent);
        activity.finish();
    }
}
