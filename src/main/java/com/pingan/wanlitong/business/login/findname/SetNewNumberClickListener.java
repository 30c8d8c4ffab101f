/*
 * Validates the new-number form on click and calls the activity's checkOtpCode only when every
 * check passes; each failed check shows one message and stops.
 */
package com.pingan.wanlitong.business.login.findname;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class SetNewNumberClickListener implements View.OnClickListener {
    final SetNewNumberActivity activity;
    SetNewNumberClickListener(SetNewNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A failed phone check makes the listener return at once, before any other field is looked
        // at.
        if(!InputValidator.checkPhoneNumber(activity.phoneInput, view, "请输入手机号码", "手机号码格式不正确", activity))
            return;
        // The order is phone, image captcha, code requested, code typed, so a user who never
        // requested a code sees that prompt before any empty-code prompt.
        if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
            activity.dialogTools.showMessage("请输入图形验证码", activity, false);
        } else if(!activity.otpSent) {
            activity.dialogTools.showMessage("请先获取验证码", activity, false);
        } else if(TextUtils.isEmpty(activity.otpCodeEdit.getText().toString())) {
            activity.dialogTools.showMessageWithButton("请输入短信验证码", activity, "确定", false);
        } else {
            activity.checkOtpCode();
		}
	}
}
