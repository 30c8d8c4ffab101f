/*
 * Dialog button handler for a successful reset: sets RESULT_OK on the reset screen and finishes
 * it, so its caller learns the reset succeeded.
 */
package com.pingan.wanlitong.business.login.findpwd;

import android.app.Activity;
import android.view.View;

class ResetPwdSuccessListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPwdSuccessListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
