/*
 * Shows the user name and phone number of a just-finished registration and offers ways to go home,
 * open the points wallet or open the account center, each handled by its own listener. Pressing
 * Back closes the page with RESULT_OK. RegisterSetNamePasswordActivity and then
 * RegisterPhoneNumberRegisteredActivity forward that result in turn, so the registration pages all
 * close.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

public class RegisterSuccessActivity extends BaseActivity {

    /*********************fields*********************/
    private TextView usernameText;
    private TextView phoneNumberText;
    private Button goHomeButton;
    private RelativeLayout scoreLayout;
    private RelativeLayout accountLayout;

    private String userName;
    private String phoneNumber;

    /*********************method*********************/

    @Override
    protected int initPageLayoutID() {
        return R.layout.register_activity_success;
    }

    @Override
    protected void initPageView() {
        // The two rows are clickable layouts rather than buttons.
        scoreLayout = (RelativeLayout) this.findViewById(R.id.rlyt_register_success_score);
        accountLayout = (RelativeLayout) this.findViewById(R.id.rlyt_register_success_account);

        usernameText = (TextView) this.findViewById(R.id.tv_register_success_username);
        phoneNumberText = (TextView) this.findViewById(R.id.tv_register_success_phoneNumber);
        goHomeButton = (Button) this.findViewById(R.id.btn_register_success_goHome);
    }

    @Override
    protected void initPageViewListener() {
        /**
         * 处理积分钱包点击事件
         * 处理账户中心点击事件
         */
        goHomeButton.setOnClickListener(new RegisterSuccessGoHomeListener(this));
        scoreLayout.setOnClickListener(new RegisterSuccessPointsWalletListener(this));
        accountLayout.setOnClickListener(new RegisterSuccessSecurityCenterListener(this));
    }

    @Override
    protected void process(Bundle arg0) {
        Intent intent = this.getIntent();
        // Both extras come from RegisterSetNamePasswordActivity.goToSuccess; a missing extra
        // leaves its text empty.
        if (intent != null) {
            userName = intent.getStringExtra("registerUserName");
            phoneNumber = intent.getStringExtra("registerPhoneNumber");
        }
        usernameText.setText(userName);
        phoneNumberText.setText(phoneNumber);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking is paired across onStart and onStop with the same page id.
        EventTracker.startPageTrack(this, PageId.LOGIN_REGISTER_SUCCESS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_REGISTER_SUCCESS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it sets RESULT_OK with no data and finishes, so the caller
        // receives a null data intent. Every other key goes to the base class.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RegisterSuccessActivity.this.setResult(Activity.RESULT_OK);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
