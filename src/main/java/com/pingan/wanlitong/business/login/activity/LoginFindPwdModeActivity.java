/*
 * Shows the available ways to recover a password and chains the chosen check into a reset screen.
 * The launching intent's flags decide which option rows appear. One shared click listener handles
 * every option row. When a verification screen returns OK, its returned intent is reused to open
 * ResetPasswordActivity with a reset type, and an OK from that screen closes this one with OK too.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.findpwd.ResetPasswordActivity;

public class LoginFindPwdModeActivity extends BaseTitleBarActivity implements ResponseCallback {

    private LinearLayout withPhoneLayout;
    private LinearLayout withoutPhoneLayout;
    private LinearLayout byPhoneLayout;
    private LinearLayout bySecurityQuestionLayout;
    private LinearLayout byCreditCardLayout;
    private LinearLayout byUploadInfoLayout;
    private ImageView byCreditCardIcon;
    boolean isCheckId;
    private boolean isCheckSafetyProblem;
    private boolean isCheckPhoneNo;
    private boolean hasCreditCard;
    String loginName;
    /**
     * One listener instance serves all four option rows, so it has to tell the rows apart by the
     * clicked view.
     */
    View.OnClickListener clickListener = new LoginFindPwdModeClickListener(this);

    @Override
    public void deliver(Object resultObj, int requestCode) {
    }

    @Override
    public void handleResponseFail(int requestCode) {
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        super.handleResponseTimeout(requestCode);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.login_activity_find_pwd_mode;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("选择找回密码方式");
        withPhoneLayout = (LinearLayout) findViewById(R.id.llyt_login_findPwd_withPhone);
        withoutPhoneLayout = (LinearLayout) findViewById(R.id.llyt_login_findPwd_withoutPhone);
        byPhoneLayout = (LinearLayout) findViewById(R.id.llyt_login_findPwd_byPhone);
        bySecurityQuestionLayout = (LinearLayout) findViewById(R.id.llyt_login_findPwd_bySecurityQuestion);
        byCreditCardLayout = (LinearLayout) findViewById(R.id.llyt_login_findPwd_byCreditCard);
        byUploadInfoLayout = (LinearLayout) findViewById(R.id.llyt_login_findPwd_byUploadInfo);
        byCreditCardIcon = (ImageView) findViewById(R.id.iv_login_findPwd_byCreditCard);
    }

    @Override
    protected void initPageViewListener() {
        byPhoneLayout.setOnClickListener(clickListener);
        bySecurityQuestionLayout.setOnClickListener(clickListener);
        byCreditCardLayout.setOnClickListener(clickListener);
        byUploadInfoLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // Every flag defaults to false when its extra is missing, which hides the matching
            // options.
            isCheckId = intent.getBooleanExtra("isCheckID", false);
            isCheckSafetyProblem = intent.getBooleanExtra("isCheckSafetyProblem", false);
            isCheckPhoneNo = intent.getBooleanExtra("isCheckPhoneNo", false);
            hasCreditCard = intent.getBooleanExtra("hasCreditCard", false);
            loginName = intent.getStringExtra("loginName");
        }

        // The phone section is shown only when the phone-number check is enabled.
        if (isCheckPhoneNo) {
            withPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            withPhoneLayout.setVisibility(View.GONE);
        }

        // The no-phone section appears if either the security-question flag or the credit-card
        // flag is set. Inside it, each row follows its own flag.
        if (isCheckSafetyProblem || hasCreditCard) {
            withoutPhoneLayout.setVisibility(View.VISIBLE);
            if (isCheckSafetyProblem) {
                bySecurityQuestionLayout.setVisibility(View.VISIBLE);
            } else {
                bySecurityQuestionLayout.setVisibility(View.GONE);
            }
            if (hasCreditCard) {
                byCreditCardLayout.setVisibility(View.VISIBLE);
            } else {
                byCreditCardLayout.setVisibility(View.GONE);
            }
            // The credit-card icon shows only when both rows are visible. With only the card flag
            // set, the row shows without the icon.
            if (isCheckSafetyProblem && hasCreditCard) {
                byCreditCardIcon.setVisibility(View.VISIBLE);
            } else {
                byCreditCardIcon.setVisibility(View.GONE);
            }
        } else {
            withoutPhoneLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent returned by the verification screen is reused, so its extras carry over into
        // the reset screen. Request 21 leads to reset type 3, and request 3 leads to reset type 2.
        if (requestCode == 21) {
            // A result with null data, or one that is not OK, leaves the user on this screen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.setClass(LoginFindPwdModeActivity.this, ResetPasswordActivity.class);
                data.putExtra("resetType", 3);
                startActivityForResult(data, 1);
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.setClass(LoginFindPwdModeActivity.this, ResetPasswordActivity.class);
                data.putExtra("resetType", 2);
                startActivityForResult(data, 1);
            }
        } else if (requestCode == 1) {
            // A finished reset closes this screen with OK.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }


        // Runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
