/*
 * Dismiss callback that calls dismiss on its ButtonDialog when that dialog is non-null and still
 * showing.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.DialogInterface;

import com.pingan.common.view.ButtonDialog;

class DialogDismissCloseListener implements DialogInterface.OnDismissListener {
    final LabaNewActivity activity;
    final ButtonDialog dialog;

    DialogDismissCloseListener(LabaNewActivity activity, ButtonDialog buttonDialog) {
        this.activity = activity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // There is no isFinishing check here, unlike DialogCloseClickListener; a null or hidden
        // dialog means nothing happens.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
