/*
 * Shows the name and phone of the account to be bound and, when the user confirms, sends one
 * bind-and-login request using the token received as an intent extra. There is no register step on
 * this screen, so the single reply arrives in deliver under request code 1. A terms link opens
 * RegisterRuleActivity. On success the login data goes to LoginSuccessHandler, and the screen sets
 * RESULT_OK and finishes.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.LoginBindYZTBindAndLoginResponse;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 显示待绑定账户的姓名与手机号，确认后绑定并登录
 */
public class BindYztUserInfoActivity extends BaseTitleBarActivity implements ResponseCallback {
    private TextView titleView;
    private TextView nameView;
    private TextView phoneView;
    /**
     * Package-private so UserInfoBindClickListener can disable it before the request.
     */
    Button bindButton;
    private TextView serviceTermsView;

    private String userName;
    private String userPhone;
    private String tokenId;
    private String toaPartyNo;

    /**
     * Read from the "token" extra rather than from a register reply, so it is null if the caller
     * did not supply it.
     */
    private String token;
    /**
     * Replaced on each bind request and read back in deliver to unpack the result.
     */
    private String sessionKey = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.login_activity_bind_yzt_userinfo;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("账户绑定");
        titleView = (TextView) findViewById(R.id.tv_login_bindYzt_title);
        nameView = (TextView) findViewById(R.id.tv_login_bindYzt_userInfo_name);
        phoneView = (TextView) findViewById(R.id.tv_login_bindYzt_userInfo_phone);
        bindButton = (Button) findViewById(R.id.btn_login_bindYzt_userInfo_bind);
        serviceTermsView = (TextView)findViewById(R.id.tv_login_bindYzt_serviceTerms);
    }

    @Override
    protected void initPageViewListener() {
        serviceTermsView.setOnClickListener(new RegisterRuleClickListener(this));
        bindButton.setOnClickListener(new UserInfoBindClickListener(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            userPhone = intent.getStringExtra("userPhone");
            tokenId = intent.getStringExtra("tokenId");
            token = intent.getStringExtra("token");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
        }
        // Runs even when there is no intent, in which case both fields are given null.
        nameView.setText(userName);
        phoneView.setText(userPhone);
    }


    /**
     * Request code 1 routes the reply to the only case in deliver; each call makes a new session
     * key and sends it encoded as "mk".
     */
    final void requestBindAndLogin() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        sessionKey = LoginSuccessHandler.generateMKey();
        params.put("fromChannel", "wlt_app");
        params.put("assert", toaPartyNo);
        params.put("token", token);
        params.put("mk", LoginSuccessHandler.encodeMKey(sessionKey));
        params.put("authType", "SHA1");
        SignUtil.signWithLegacyKey(params);

        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, ServerUrl.LOGIN_50_BIND_YZT_BIND_AND_LOGIN.getUrl(), 1, this);
    }

    @Override
    public void deliver(Object obj, int status) {
        LoginLogger.log("connectionId = " + status);
        if (obj != null) {
            try {
                String jsonData = new String((byte[]) obj);
                LoginLogger.log("jsonData length = " + jsonData.length());
                switch (status) {
                    case 1:
                        //绑定已有用户并登录
                        bindButton.setEnabled(true);
                        LoginBindYZTBindAndLoginResponse response2 = JsonParser.parse(jsonData,
                                LoginBindYZTBindAndLoginResponse.class);
                        if(response2.isSuccess() && response2.isResultSuccess()) {
                            LoginBindYZTBindAndLoginResponse.LoginBindYZTBindAndLoginResult result =
                                    response2.body.getResult(sessionKey);
                            if (result == null) {
                                handleFailure();
                                break;
                            }
                            userBean = result.parserToUserBean();
                            //登录成功处理
                            LoginSuccessHandler.onLoginSuccess(0, userBean.accessTicket,
                                    result.loginTicket, result.sessionSecret, result.mamcId,
                                    userBean, sessionKey, userBean.loginId, this, response2.getMessage());
                            // Tells the caller that binding and login both succeeded.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showErrorDialog(response2.getMessage());
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Shows the connect-failed message, then lets the user retry.
                handleFailure();
                bindButton.setEnabled(true);
            }

        }
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enabled so the user can retry after a failed request.
        bindButton.setEnabled(true);
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        // Timeouts get the same re-enable before the base handling runs.
        bindButton.setEnabled(true);
        super.handleResponseTimeout(requestCode);
    }

    private void handleFailure() {
        showErrorDialog("");
    }

    private void showErrorDialog(String msg) {
        // A null or empty msg falls back to network_error_connect_failed after any loading dialog
        // is dismissed.
        dialogTools.dismissLoading();
        dialogTools.showConfirmDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg,this, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and end use the same page id, pairing onStart with onStop.
        EventTracker.startPageTrack(this, PageId.LOGIN_BIND_YZT_USER_INFO);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_BIND_YZT_USER_INFO);
    }

}
