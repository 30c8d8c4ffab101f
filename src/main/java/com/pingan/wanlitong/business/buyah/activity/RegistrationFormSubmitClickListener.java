/*
 * Runs when the registration form's finish button is tapped. It logs an analytics event, then
 * either submits the form or shows a dialog naming the first bad field and sends focus back to
 * that field. Fields are checked in a fixed order: phone, wangwang, email, store name, store URL.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.tendcloud.tenddata.TCAgent;

class RegistrationFormSubmitClickListener implements View.OnClickListener {
    final RegistrationFormActivity activity;

    RegistrationFormSubmitClickListener(RegistrationFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(activity, "买啊_报名表_“完成”按钮", "买啊_报名表_“完成”按钮");

        // The phone is checked first, and a failure is handled in the outer else, so a bad phone
        // hides every later error. Every value is trimmed, so input made only of spaces counts as
        // empty.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim()) &&
                StringUtils.isPhoneNumber(activity.phoneEdit.getText().toString().trim())) {
            if (TextUtils.isEmpty(activity.wangwangEdit.getText().toString().trim())) {
                activity.showConfirmDialog("请输入阿里旺旺！", activity.wangwangEdit);
            } else if (TextUtils.isEmpty(activity.emailEdit.getText().toString().trim()) || !StringUtils.isEmail(activity.emailEdit.getText().toString().trim())) {
                activity.showConfirmDialog("请输入正确的电子邮箱！", activity.emailEdit);
            } else if (TextUtils.isEmpty(activity.storeNameEdit.getText().toString().trim())) {
                activity.showConfirmDialog("请输入商户名称！", activity.storeNameEdit);
            } else if (TextUtils.isEmpty(activity.storeUrlEdit.getText().toString().trim())) {
                activity.showConfirmDialog("请输入店铺地址！", activity.storeUrlEdit);
            } else {
                // Reached only when all five fields pass, so submitRegistration can rely on every
                // field being filled in.
                activity.submitRegistration();
            }
        } else {
            activity.showConfirmDialog(activity.getString(R.string.register_phonenum_errormsg), activity.phoneEdit);
        }
    }
}
