/*
 * Back button for RegisterSetNamePasswordActivity: routes the click to onBackPressed, so the
 * activity's normal back handling applies.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class RegisterSetPasswordBackListener implements View.OnClickListener {

    final RegisterSetNamePasswordActivity activity;

    RegisterSetPasswordBackListener(RegisterSetNamePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
