/*
 * Shows LoginActivity's find-mode dialog, asking the activity to build it only while the field is
 * null.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class LoginDialogClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // showFindModeDialog must set findModeDialog, or the show call below throws
        // NullPointerException.
        if (activity.findModeDialog == null) {
            activity.showFindModeDialog();
        }
        activity.findModeDialog.show();
    }
}
