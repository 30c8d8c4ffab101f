/*
 * Click handler that closes a ButtonDialog and does nothing else.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class DialogCloseClickListener implements View.OnClickListener {
    final LabaNewActivity activity;
    final ButtonDialog dialog;

    DialogCloseClickListener(LabaNewActivity activity, ButtonDialog buttonDialog) {
        this.activity = activity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onClick(View view) {
        // All three checks must pass; a finishing activity, a null dialog or a hidden one leaves
        // the click with no effect.
        if (!this.activity.isFinishing() && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
