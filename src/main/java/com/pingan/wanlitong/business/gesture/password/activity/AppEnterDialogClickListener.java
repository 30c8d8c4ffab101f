/*
 * Confirm-button handler for the lockout dialog that AppEnterDrawListener shows after the last
 * failed attempt: it closes the dialog, opens login through the entry activity and finishes that
 * activity.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class AppEnterDialogClickListener implements View.OnClickListener {

    final AppEnterDrawListener listener;

    final ButtonDialog dialog;

    AppEnterDialogClickListener(AppEnterDrawListener listener, ButtonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.enterActivity.goToLogin();
        // Finishing after goToLogin keeps the entry screen off the back stack, so Back from login
        // does not return to it.
        listener.enterActivity.finish();
    }
}
