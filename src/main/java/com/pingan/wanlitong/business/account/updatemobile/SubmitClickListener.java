package com.pingan.wanlitong.business.account.updatemobile;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.helper.InputValidator;

/**
 * Validates the mobile-change form in a fixed order and stops at the first failing check. The
 * checks are: old number format, an OTP already requested, a non-empty code, new number format, a
 * non-empty confirmation, and a confirmation equal to the new number. Only when all of them pass
 * does it call submitUpdate. The tracking event is logged on every tap, before any validation.
 */
class SubmitClickListener implements View.OnClickListener {
    final UpdateMobilePhoneActivity activity;

    SubmitClickListener(UpdateMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.PERSONAL_CENTER_DATA_UPDATE_PHONE_BTN);
        if (!InputValidator.checkPhoneNumber(activity.phoneInput, view, "请输入原手机号", "原手机号码格式不正确", activity)) {
        } else if (!activity.otpSent) {
            // otpSent stays false until an OTP has been requested, so a typed code is refused
            // until then.
            activity.dialogTools.showMessageDialog("请先获取验证码", activity, false);
        } else if (TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
            activity.dialogTools.showOneButtonDialog("请输入验证码", activity, "确定", false);
        } else if (!InputValidator.checkPhoneNumber(activity.newPhoneEdit, view, "请输入新手机号", "新手机号码格式不正确", activity)) {
        } else if (TextUtils.isEmpty(activity.confirmPhoneEdit.getText().toString())) {
            activity.dialogTools.showOneButtonDialog("请确认新手机号", activity, "确定", false);
        } else if (!TextUtils.equals(activity.newPhoneEdit.getText().toString(), activity.confirmPhoneEdit.getText())) {
            // TextUtils.equals compares characters, so the String from newPhoneEdit matches the
            // Editable from confirmPhoneEdit when their contents are equal.
            activity.dialogTools.showOneButtonDialog("新号码输入不一致", activity, "确定", false);
        } else {
            activity.submitUpdate();
        }
    }
}
