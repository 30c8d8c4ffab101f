/*
 * Requests an SMS code on FindNameByPhoneActivity. The phone number must pass InputValidator's
 * default check and an image code must be entered. A missing image code shows a non-cancelable
 * alert.
 */
package com.pingan.wanlitong.business.login.findname;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class FindNameByPhoneGetCodeListener implements View.OnClickListener {
    final FindNameByPhoneActivity activity;

    FindNameByPhoneGetCodeListener(FindNameByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        if (InputValidator.checkPhoneNumberDefault(activity.phoneInput, v, activity)) {
            if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
                activity.dialogTools.showAlertDialog("请输入图形验证码", activity,false);
            } else if (activity.canResend) {
                // The button is made unclickable before the send so that repeated taps cannot fire
                // a second request. This listener never makes it clickable again.
                activity.sendOtpButton.setClickable(false);
                activity.sendSmsForRegister(activity.phoneInput.getText().toString(), activity.imageCodeEdit.getText().toString());
            }
        }
    }
}
