/*
 * Click listener for RegisterSetNamePasswordActivity whose handler ignores the click; set with
 * setOnClickListener, it makes a view clickable while changing nothing.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

/**
 * No-op.
 */
class RegisterSetPasswordNoOpListener implements View.OnClickListener {

    final RegisterSetNamePasswordActivity activity;

    RegisterSetPasswordNoOpListener(RegisterSetNamePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
