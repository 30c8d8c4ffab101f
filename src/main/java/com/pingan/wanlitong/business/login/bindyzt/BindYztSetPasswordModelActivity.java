/*
 * Lets the user choose between an automatically created password and one they type. In auto mode
 * this screen sends the register request itself with an empty password field, then chains the
 * bind-and-login request using the returned token; deliver handles both replies by request code.
 * In manual mode it forwards its intent extras to BindYztSetPasswordActivity and waits for that
 * screen's result. Either path ends in RESULT_OK and finish on success. The click listeners in
 * this package share state with this screen through the package-private fields autoSet, the two
 * icons and nextButton.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.LoginBindYZTBindAndLoginResponse;
import com.pingan.wanlitong.business.login.bean.LoginBindYZTRegisterNewResponse;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 创建账户方式，自动、手动选择
 */
public class BindYztSetPasswordModelActivity extends BaseTitleBarActivity implements ResponseCallback {

    /**
     * Option rows; their listeners set autoSet and swap which check icon is visible.
     */
    private LinearLayout autoSetLayout;
    private LinearLayout setLayout;
    /**
     * Package-private so AutoSetClickListener and ManualSetClickListener can show one icon and
     * hide the other.
     */
    ImageView autoSetIcon;
    ImageView setIcon;
    /**
     * Disabled by the next listener before auto registration, and re-enabled on the failure
     * branches of deliver and on fail or timeout.
     */
    Button nextButton;

    private String userName;
    private String userPhone;
    private String tokenId;
    private String toaPartyNo;

    private String token;
    /**
     * Starts true, so pressing next without touching either row takes the automatic path.
     */
    boolean autoSet = true;
    /**
     * Replaced on each bind request; deliver must read the reply with the same key that was sent.
     */
    private String sessionKey = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.login_activity_bind_yzt_setpwdmode;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("账户绑定");
        autoSetLayout = (LinearLayout) findViewById(R.id.llyt_login_bindYzt_autoSet);
        setLayout = (LinearLayout) findViewById(R.id.llyt_login_bindYzt_set);
        autoSetIcon = (ImageView) findViewById(R.id.iv_login_bindYzt_autoSet);
        setIcon = (ImageView) findViewById(R.id.iv_login_bindYzt_set);
        nextButton = (Button) findViewById(R.id.btn_login_bindYzt_setPwdMode_next);
    }

    @Override
    protected void initPageViewListener() {
        autoSetLayout.setOnClickListener(new AutoSetClickListener(this));
        setLayout.setOnClickListener(new ManualSetClickListener(this));
        nextButton.setOnClickListener(new SetPasswordModeNextClickListener(this));
    }

    /**
     * Passes on the four extras this screen received, so the password page can build both of its
     * requests; request code 1 is the one matched in onActivityResult.
     */
    final void startSetPasswordActivity() {
        Intent intent = new Intent();
        intent.setClass(this, BindYztSetPasswordActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("tokenId", tokenId);
        intent.putExtra("toaPartyNo", toaPartyNo);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            userPhone = intent.getStringExtra("userPhone");
            tokenId = intent.getStringExtra("tokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
        }
    }

    /**
     * Request code 1 routes the reply to the register branch of deliver; in this mode the passWord
     * field is sent empty.
     */
    final void requestRegisterNewAccount() {
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("fromChannel", "wlt_app");
        params.put("phoneNo", userPhone);
        params.put("tokenId", tokenId);
        params.put("passWord", "");
        params.put("authType", "SHA1");

        // Runs after all fields are added, so the signing step sees the complete map.
        SignUtil.signWithLegacyKey(params);

        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, ServerUrl.LOGIN_50_BIND_YZT_REGISTER_NEW_ACCOUNT.getUrl(), 1, this);
    }

    /**
     * Needs the token from a successful register reply; request code 2 marks the bind reply.
     */
    private void requestBindAndLogin() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        // A new key is made for each bind request and sent encoded as "mk"; the raw value is kept
        // for reading the reply.
        sessionKey = LoginSuccessHandler.generateMKey();
        params.put("fromChannel", "wlt_app");
        params.put("assert", toaPartyNo);
        params.put("token", token);
        params.put("mk", LoginSuccessHandler.encodeMKey(sessionKey));
        params.put("authType", "SHA1");
        SignUtil.signWithLegacyKey(params);

        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, ServerUrl.LOGIN_50_BIND_YZT_BIND_AND_LOGIN.getUrl(), 2, this);
    }

    @Override
    public void deliver(Object obj, int status) {
        LoginLogger.log("connectionId = " + status);
        if (obj != null) {
            try {
                String jsonData = new String((byte[]) obj);
                switch (status) {
                    case 1:
                        //注册新用户
                        LoginBindYZTRegisterNewResponse response1 = JsonParser.parse(jsonData,
                                LoginBindYZTRegisterNewResponse.class);
                        // A failed outer reply shows getRspDescription, while a failed business
                        // result shows getMessage.
                        if(response1.isSuccess()) {
                            if(response1.isResultSuccess()) {
                                token = response1.getToken();
                                // Chains directly into the bind step; the loading dialog stays up
                                // until an error dialog or finish.
                                requestBindAndLogin();
                            } else {
                                nextButton.setEnabled(true);
                                showErrorDialog(response1.getMessage());
                            }
                        } else {
                            nextButton.setEnabled(true);
                            showErrorDialog(response1.getRspDescription());
                        }
                        break;
                    case 2:
                        // Re-enabled before parsing, so any bind outcome leaves the button usable.
                        nextButton.setEnabled(true);
                        //绑定并登录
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
                            // Reports success to whichever screen started this one.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showErrorDialog(response2.getMessage());
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                nextButton.setEnabled(true);
                handleFailure();
            }

        }
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enabled so the user can retry after a failed request.
        nextButton.setEnabled(true);
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        nextButton.setEnabled(true);
        // Timeouts get the same re-enable before the base handling runs.
        super.handleResponseTimeout(requestCode);
    }

    private void handleFailure() {
        // An empty message makes showErrorDialog use the connect-failed string.
        showErrorDialog("");
    }

    private void showErrorDialog(String msg) {
        dialogTools.dismissLoading();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default text.
        dialogTools.showConfirmDialog(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg,this, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses its own page id, so this screen's time is tracked apart from the password page.
        EventTracker.startPageTrack(this, PageId.LOGIN_BIND_YZT_SET_PASSWORD_MODEL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.LOGIN_BIND_YZT_SET_PASSWORD_MODEL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the password page finishes this screen with RESULT_OK.
        // Backing out of it, which returns RESULT_CANCELED, leaves this screen open.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // The base class still receives every result, whether or not it matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
