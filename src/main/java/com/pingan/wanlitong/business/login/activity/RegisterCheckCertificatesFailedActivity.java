/*
 * Shows the page reached when certificate verification fails. It reads the registration state from
 * the intent, shows the account name in masked form, and uses canRegisterContinue to decide
 * whether the user may still register or can only log in. Click handling goes to four listener
 * objects, each holding this activity. When a child page started with request code 6 returns
 * RESULT_OK, this page forwards that result and closes, so the outcome travels back to the page
 * that opened it.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 证件核验失败提示页
 */
public class RegisterCheckCertificatesFailedActivity extends BaseActivity {


    /*************************fields**************************/
    private ImageView cancelButton;

    private TextView usernameText;

    private TextView loginByUserNameText;
    private Button loginByUserNameButton;//当canRegisterContinue=false时，登录按钮只可用

    private ImageView dividerImage;

    private TextView promptText;
    private Button registerButton;//当canRegisterContinue=false时，注册按钮隐藏。

    String toaPartyNo;
    String tokenId;
    String userType;
    /**
     * 是否执行注册流程
     */
    private boolean canRegisterContinue;
    /**
     * 从上一页面传入的registerTokenId
     */
    String registerTokenId;
    //从外部传入的参数
    String phoneNumber;

    String userName;

    private String memberId;


    /***************************method*****************************/

    @Override
    protected int initPageLayoutID() {
        return R.layout.register_activity_check_certificates_failed;
    }

    @Override
    protected void initPageView() {
        cancelButton = (ImageView) this.findViewById(R.id.iv_register_checkFailed_cancel);

        usernameText = (TextView) this.findViewById(R.id.tv_register_checkFailed_username);
        loginByUserNameText = (TextView) this.findViewById(R.id.tv_register_checkFailed_loginByUserName);
        loginByUserNameButton = (Button) this.findViewById(R.id.btn_register_checkFailed_loginByUserName);

        dividerImage = (ImageView) this.findViewById(R.id.iv_register_checkFailed_divider);

        promptText = (TextView) this.findViewById(R.id.tv_register_checkFailed_prompt);
        registerButton = (Button) this.findViewById(R.id.btn_register_checkFailed_register);

    }

    @Override
    protected void initPageViewListener() {

        cancelButton.setOnClickListener(new RegisterFailedBackClickListener(this));
        registerButton.setOnClickListener(new RegisterFailedSetNameClickListener(this));
        loginByUserNameText.setOnClickListener(new RegisterFailedFinishClickListener(this));
        loginByUserNameButton.setOnClickListener(new RegisterFailedCloseClickListener(this));
    }

    @Override
    protected void process(Bundle arg0) {
        // The keys match those RegisterPhoneNumberRegisteredActivity writes before starting this
        // page; a missing boolean defaults to false, which gives the login-only layout.
        Intent intent = this.getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("registerPhoneNumber");
            userName = intent.getStringExtra("registerUserName");
            memberId = intent.getStringExtra("registerMemberID");
            canRegisterContinue = intent.getBooleanExtra("canRegisterContinue",false);
            registerTokenId = intent.getStringExtra("registerTokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            tokenId = intent.getStringExtra("tokenId");
            userType = intent.getStringExtra("userType");
        }

        // Logs only whether the token is present, never its value.
        LoginLogger.log("RegisterCheckCertificatesFailedActivity registerTokenId present = " + (registerTokenId != null));
        usernameText.setText("该手机号的积分汇用户名：" + maskName(userName));
        promptText.setText(maskName(userName) + "不是我的账号");

        // When registering may continue, login is offered as a text link and the "not my account"
        // section with its register button is shown; otherwise only the login button remains, and
        // INVISIBLE keeps the hidden section's space in the layout.
        if(canRegisterContinue) {
            loginByUserNameText.setVisibility(View.VISIBLE);
            loginByUserNameButton.setVisibility(View.GONE);

            dividerImage.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        } else {
            loginByUserNameText.setVisibility(View.GONE);
            loginByUserNameButton.setVisibility(View.VISIBLE);
            dividerImage.setVisibility(View.INVISIBLE);
            promptText.setVisibility(View.INVISIBLE);
            registerButton.setVisibility(View.INVISIBLE);
        }
    }

    public String maskName(String mobileNumber) {
        String deascii = "";//脱敏后的用户号
        if(isPhoneNumber(mobileNumber)) {
            deascii = mobileNumber.substring(0,3)+"**"+mobileNumber.substring(7,mobileNumber.length());
        } else {
            if(mobileNumber.indexOf("@")>0) {
                deascii = mobileNumber.substring(0,1)+"**"+mobileNumber.substring(mobileNumber.indexOf("@")-1);
            } else {
                deascii = mobileNumber.substring(0,1)+"**"+mobileNumber.substring(mobileNumber.length()-1);
            }
        }
        return deascii;
    }
    /**
     * True only when the whole string is exactly 11 digits; the anchors make find() cover the
     * entire input.
     */
    public boolean isPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("^[0-9]{11}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.find();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking starts in onStart and ends in onStop with the same page id, so each visible
        // period is recorded once.
        EventTracker.startPageTrack(this, PageId.LOGIN_REGISTER_CHECK_CERTIFICATES_FAILED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_REGISTER_CHECK_CERTIFICATES_FAILED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginLogger.log("RegisterCheckCertificatesFailedActivity requestCode = " + requestCode + "   resultCode = " + resultCode);
        // Only request code 6 with RESULT_OK is acted on, and the child's data is handed up
        // unchanged; any other combination leaves this page open.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
