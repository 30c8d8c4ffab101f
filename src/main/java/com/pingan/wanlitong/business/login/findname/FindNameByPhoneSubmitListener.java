/*
 * Logs the submit click, then checks the phone form in order. The number must pass InputValidator,
 * an image code must be entered, and otpSent must show that an SMS code was requested. Only then
 * is activity.submit called. Each failed check shows a non-cancelable alert and stops there.
 */
package com.pingan.wanlitong.business.login.findname;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.helper.InputValidator;

class FindNameByPhoneSubmitListener implements View.OnClickListener {
    final FindNameByPhoneActivity activity;

    FindNameByPhoneSubmitListener(FindNameByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        EventTracker.trackCustomEvent(activity,
                TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_PHONE_SUBMIT_BTN);
        if (InputValidator.checkPhoneNumberDefault(activity.phoneInput, v, activity)) {
            if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
                activity.dialogTools.showAlertDialog("请输入图形验证码", activity,false);
            } else if (!activity.otpSent) {
                activity.dialogTools.showAlertDialog("请先获取验证码", activity,false);
            } else if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
                activity.dialogTools.showAlertDialog("请输入验证码", activity,false);
            } else {
                activity.submit();
            }
        }
    }
}
