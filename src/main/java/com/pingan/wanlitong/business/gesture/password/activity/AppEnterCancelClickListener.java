/*
 * Click handler for a ButtonDialog shown by InputGesturePwdForAppEnterActivity: it closes the
 * dialog first and then sends the user on to the activity's security login.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class AppEnterCancelClickListener implements View.OnClickListener {

    final ButtonDialog dialog;
    final InputGesturePwdForAppEnterActivity activity;

    AppEnterCancelClickListener(InputGesturePwdForAppEnterActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.goToSecurityLogin();
    }
}
