/*
 * Submit handler for the OTP screen: it calls the activity's submit only when the image-code field
 * holds text, and otherwise shows a prompt dialog through dialogTools.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.TextUtils;
import android.view.View;

class SecurityProblemOtpSubmitListener implements View.OnClickListener {
    final SecurityCenterProblemOTPActivity activity;

    SecurityProblemOtpSubmitListener(SecurityCenterProblemOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The raw text is checked without trimming, so a field holding only spaces passes.
        if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
            activity.dialogTools.showDialog("请输入图形验证码", activity, false);
        } else {
            activity.submit();
        }
    }
}
