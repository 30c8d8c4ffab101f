/*
 * Confirm-button handler for the lockout dialog that ForegroundDrawListener shows: it dismisses
 * the dialog, opens login through the foreground activity and then finishes that activity.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class ForegroundDialogClickListener implements View.OnClickListener {

    final ForegroundDrawListener listener;

    final ButtonDialog dialog;

    ForegroundDialogClickListener(ForegroundDrawListener listener, ButtonDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.foreground.goToLogin();
        listener.foreground.finish();
    }
}
