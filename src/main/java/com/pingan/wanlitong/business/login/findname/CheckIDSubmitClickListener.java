/*
 * Validates the CheckIDActivity form when submit is tapped, then either shows one alert or calls
 * activity.submit. The click is logged and the keyboard hidden first. The checks then run in
 * order: a type is chosen, a number is entered, and, for the ID-card type only, the number's
 * format. The first failure shows a modal alert with a single confirm button and stops.
 */
package com.pingan.wanlitong.business.login.findname;

import android.text.TextUtils;
import android.view.View;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class CheckIDSubmitClickListener implements View.OnClickListener {
    final CheckIDActivity activity;

    CheckIDSubmitClickListener(CheckIDActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        EventTracker.trackCustomEvent(activity,
                TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_SUBMIT_BTN);
        activity.hideKeyboard(v);
        if (TextUtils.isEmpty(activity.idTypeEdit.getText().toString())) {
            activity.dialogTools.showAlertDialogWithButton("请选择证件类型", activity, "确定", false);
        } else if (TextUtils.isEmpty(activity.idNumberEdit.getText().toString())) {
            activity.dialogTools.showAlertDialogWithButton("请输入证件号", activity, "确定", false);
        } else if (TextUtils.equals("身份证", activity.idTypeEdit.getText().toString())
                && !StringUtils.isIdCard(activity.idNumberEdit.getText().toString())) {
            // Reached only when the type text equals the ID-card label. Any other type skips the
            // format check and goes straight to submit.
            activity.dialogTools.showAlertDialogWithButton("请输入正确的身份证号", activity, "确定", false);
        } else {
            activity.submit();
        }
    }
}
