package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * Submit of either registration step: the SMS code check, or the password that ends the
 * registration.
 */
class SubmitClickListener implements View.OnClickListener {
    private CheckRegisterCodeActivity codeActivity;
    private SubmitRegisterActivity submitActivity;

    SubmitClickListener(CheckRegisterCodeActivity activity) {
        this.codeActivity = activity;
    }

    SubmitClickListener(SubmitRegisterActivity activity) {
        this.submitActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (codeActivity != null) {
            codeActivity.checkOtpCode();
        } else {
            submitActivity.submitRegister();
        }
    }
}
