/*
 * Sends the SMS code for SetNewNumberActivity. The phone must pass InputValidator with custom
 * empty and format messages, an image code must be entered, and canResend must be true. The send
 * button is then made unclickable, and sendSmsForRegister gets the phone and the image code.
 */
package com.pingan.wanlitong.business.login.findname;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class SetNewNumberSubmitListener implements View.OnClickListener {
    final SetNewNumberActivity activity;

    SetNewNumberSubmitListener(SetNewNumberActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        if (InputValidator.checkPhoneNumber(activity.phoneInput, v, "请输入手机号码", "手机号码格式不正确", activity)) {
            if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
                activity.dialogTools.showAlertDialog("请输入图形验证码", activity,false);
            } else if (activity.canResend) {
                activity.sendOtpButton.setClickable(false);
                activity.sendSmsForRegister(activity.phoneInput.getText().toString(),
                        activity.imageCodeEdit.getText().toString());
            }
        }
    }
}
