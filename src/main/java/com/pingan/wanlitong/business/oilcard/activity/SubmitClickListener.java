/*
 * Checks the oil filling form in a fixed order: card number, card-to-region match, contact name,
 * then phone. The first rule that fails is shown as a message dialog and the checks stop there.
 * When all rules pass, a user who is not logged in is sent to the login screen for a result, and a
 * logged-in user triggers the activity's resetSubmitState.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

/**
 * Validates the oil card form and submits it, asking for login first when needed.
 */
class SubmitClickListener implements View.OnClickListener {
    final OilFilledActivity activity;

    SubmitClickListener(OilFilledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String card = activity.cardNumberEdit.getText().toString().trim();
        String region = activity.areaText.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            activity.dialogTools.showMessageDialog("请输入加油卡号!", activity, false);
        } else if (!(card.matches(activity.cardRegexes[2]) || card.matches(activity.cardRegexes[1]) || card.matches(activity.cardRegexes[0]))) {
            activity.dialogTools.showMessageDialog("请重新输入正确的油卡卡号，需为深圳、上海、济南地区卡号!", activity, false);
        } else if (activity.areaNames[0].equals(region) && !card.matches(activity.cardRegexes[0])) {
            activity.dialogTools.showMessageDialog("加油卡卡号不能在深圳地区圈存使用!", activity, false);
        } else if (activity.areaNames[1].equals(region) && !card.matches(activity.cardRegexes[1])) {
            activity.dialogTools.showMessageDialog("加油卡卡号不能在上海地区圈存使用!", activity, false);
        } else if (activity.areaNames[2].equals(region) && !card.matches(activity.cardRegexes[2])) {
            activity.dialogTools.showMessageDialog("加油卡卡号不能在济南地区圈存使用!", activity, false);
        } else if (TextUtils.isEmpty(activity.contactNameEdit.getText())) {
            activity.dialogTools.showMessageDialog("请输入联系人姓名!", activity, false);
        } else if (!(activity.contactNameEdit.getText().toString().trim().matches("^([一-龥]|[a-z]|[A-Z]|( )){1,25}$"))) {
            activity.dialogTools.showMessageDialog("姓名不符合规范，请重新输入!", activity, false);
        } else if (TextUtils.isEmpty(activity.phoneEdit.getText())) {
            activity.dialogTools.showMessageDialog("请输入手机号!", activity, false);
        } else if (!(StringUtils.isPhoneNumber(activity.phoneEdit.getText().toString()))) {
            activity.dialogTools.showMessageDialog("手机号码不符合规范，请您重新输入!", activity, false);
        } else if (!UserInfoCommon.getInstance().isLogined()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 2);
        } else {
            activity.resetSubmitState();
        }
    }
}
