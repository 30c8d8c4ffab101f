/*
 * Close button for RegisterSetNamePasswordActivity: finishes the activity directly, without the
 * onBackPressed handling the back button runs.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class RegisterSetPasswordCloseListener implements View.OnClickListener {

    final RegisterSetNamePasswordActivity activity;

    RegisterSetPasswordCloseListener(RegisterSetNamePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
