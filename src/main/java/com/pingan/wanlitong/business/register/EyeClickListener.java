package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * The eye icon shows or hides the password.
 */
class EyeClickListener implements View.OnClickListener {
    final SubmitRegisterActivity activity;

    EyeClickListener(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePasswordVisibility();
    }
}
