/*
 * Click handler for a ButtonDialog on InputGesturePwdForToForeground: it closes the dialog and
 * finishes the activity, which brings back whatever screen lies beneath it.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class ForegroundDialogCancelListener implements View.OnClickListener {

    final InputGesturePwdForToForeground foreground;
    final ButtonDialog dialog;

    ForegroundDialogCancelListener(InputGesturePwdForToForeground foreground, ButtonDialog dialog){
        this.foreground = foreground;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        foreground.finish();
    }

}
