/*
 * Routes a tap on one of LoginFindPwdModeActivity's three recovery options (phone, security
 * question, credit card) to its screen. Each launch forwards the activity's isCheckId flag and
 * loginName and is started for a result with its own request code: 1, 3 or 21.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.CreditCardVerificationActivity;
import com.pingan.wanlitong.business.login.findpwd.ResetPasswordActivity;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCheckSafetyProblemActivity;

class LoginFindPwdModeClickListener implements View.OnClickListener {

    final LoginFindPwdModeActivity activity;

    LoginFindPwdModeClickListener(LoginFindPwdModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only views with these three ids do anything; any other id
        // falls through the switch without launching a screen.
        switch (v.getId()) {
            case R.id.llyt_login_findPwd_byPhone: {
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                // 将之前步骤的参数赋予到下一步，是否校验身份证，
                intent.putExtra("isCheckID", activity.isCheckId);
                intent.putExtra("loginName", activity.loginName);
                // resetType 1 is sent only on the phone route, and ResetPasswordActivity receives
                // it as an int extra.
                intent.putExtra("resetType", 1);
                // Request code 1 marks the phone route's result when it returns to the activity.
                activity.startActivityForResult(intent, 1);
                break;
            }
            case R.id.llyt_login_findPwd_bySecurityQuestion: {
                Intent intent = new Intent(activity, SecurityCheckSafetyProblemActivity.class);
                // 将之前步骤的参数赋予到下一步，是否校验身份证，
                intent.putExtra("isCheckID", activity.isCheckId);
                intent.putExtra("loginName", activity.loginName);
                // Request code 3 tags the security-question result.
                activity.startActivityForResult(intent, 3);
                break;
            }
            case R.id.llyt_login_findPwd_byCreditCard: {
                Intent intent = new Intent(activity, CreditCardVerificationActivity.class);
                // 将之前步骤的参数赋予到下一步，是否校验身份证，
                intent.putExtra("isCheckID", activity.isCheckId);
                intent.putExtra("loginName", activity.loginName);
                // The credit-card screen gets verificationType "findPassword" as a string extra,
                // and its result returns under request code 21.
                intent.putExtra("verificationType", "findPassword");
                activity.startActivityForResult(intent, 21);
                break;
            }
        }
    }
}
