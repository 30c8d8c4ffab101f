/*
 * Used as the one-button confirm dialog's action by DialogTools, where
 * DismissThenForwardClickListener wraps it so the dialog is dismissed first. A click finishes the
 * given activity when finishOnClick is true and otherwise does nothing.
 */
package com.pingan.common.common;

import android.app.Activity;
import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final DialogTools dialogTools;
    final boolean finishOnClick;
    final Activity activity;

    FinishActivityClickListener(DialogTools dialogTools, boolean finishOnClick, Activity activity) {
        this.dialogTools = dialogTools;
        this.finishOnClick = finishOnClick;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (finishOnClick) {
            activity.finish();
        }
    }
}
