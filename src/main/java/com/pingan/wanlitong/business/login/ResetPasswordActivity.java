/*
 * Runs the second step of a password reset. The mobile number and user name come from intent
 * extras. The user can ask for an SMS code, then submit that code with a new password. Both
 * requests use one CommonNetHelper and come back to response(), which tells them apart by
 * connection id: 11 for the code and 1 for the reset. The get-code button is unclickable while a
 * code request is in flight. Only the reset reply body is parsed, and a success with status code
 * 0000 returns the user to LoginHomeActivity.
 */
package com.pingan.wanlitong.business.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.encrypt.RSA;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.business.login.utils.HttpRequestUtil;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class ResetPasswordActivity extends BaseTitleBarActivity implements HttpDataHandler {
    /**
     * Set in initPageView() and used by the submit handler to hide the keyboard before the field
     * checks run.
     */
    private InputMethodManager imm = null;

    /**
     * Connection id of the reset request, passed to requestNetData and compared in response(), so
     * it must stay different from OBTAIN_OTP_CODE.
     */
    final int TYPE_RESET_PWD = 1;

    private TextView sendCodeText;

    private EditText otpCode;

    private Button btnObtainCode;

    /**
     * Both are replaced in initPageView() by the intent extras, and getStringExtra returns null
     * for a missing extra, so these fields can hold null when the requests are built.
     */
    private String mobileNo = "";
    private String userName = "";

    private CountDownTimer messageCodeTimer = null;

    private boolean isSendOptCode = false;// 是否已经发送了验证码

    private boolean resendAble = true;

    /**
     * Created during field initialization with this activity, so it exists before any listener can
     * fire, and both requests share it.
     */
    private CommonNetHelper netHelper = new CommonNetHelper(this);

    /**
     * Connection id of the send-code request; response() matches it to make the get-code button
     * clickable again.
     */
    private final int OBTAIN_OTP_CODE = 11;

    @Override
    protected void initPageView() {
        pageId = "page_jz_0125_重置密码验证码及新密码填写页";
        pageName = "重置密码验证码及新密码填写页";
        getSupportActionBar().setTitle("找回密码");

        // The extras are read only when an intent is present; otherwise the empty-string defaults
        // stay.
        if (getIntent() != null) {
            mobileNo = getIntent().getStringExtra("mobileNo");
            userName = getIntent().getStringExtra("userName");
        }

        sendCodeText = (TextView) findViewById(R.id.tv_send_login_code_info);
        // The info text is hidden on this screen, while the code-entry and new-password views
        // below are made visible.
        sendCodeText.setVisibility(View.GONE);

        findViewById(R.id.rl_otp_login).setVisibility(View.VISIBLE);// 输入验证码布局
        findViewById(R.id.tv_reset_pwd).setVisibility(View.VISIBLE);// 重置密码布局
        otpCode = (EditText) findViewById(R.id.et_login_code);
        btnObtainCode = (Button) findViewById(R.id.obtaincode);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
    }

    @Override
    protected void initPageViewListener() {
        // 点击获取验证码按钮
        btnObtainCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resendAble) {
                    // Disabled before the request so repeated taps cannot queue several SMS sends.
                    // The fail and timeout handlers below and response() enable it again.
                    btnObtainCode.setClickable(false);
                    requestSendOtp();
                }
            }
        });
        // 提交验证码及新密码
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	// The keyboard is hidden whether or not the checks below pass.
            	imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
                // Checks run code first, then password, so with both empty only the code prompt
                // appears; values are trimmed, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(otpCode.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog("请输入短信验证码", ResetPasswordActivity.this, "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DO NOTHING
                                }
                            });
                } else if (TextUtils.isEmpty(((EditText)findViewById(R.id.tv_reset_pwd)).getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog("请输入新密码", ResetPasswordActivity.this, "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DO NOTHING
                                }
                            });
                } else {
                    // The analytics event is logged only after both checks pass, and after the
                    // request has been started.
                    requestResetPwd();

                    TCAgent.onEvent(ResetPasswordActivity.this, "event_jz_0126_重置密码_验证码及新密码填写页_提交",
                            "重置密码_验证码及新密码填写页_提交");
                }
            }
        });
    }

    /**
     * Nothing happens here because the net helper was already created at field initialization.
     */
    @Override
    protected void process(Bundle bundle) {

    }

    /**
     * 请求发送验证码
     */
    private void requestSendOtp() {
        // This loading dialog is dismissed at the top of response().
        dialogTools.showModelessLoadingDialog();
        // The code goes to the mobileNo extra, the mobile that the reset request sends.
        Map<String,String> maps = HttpRequestUtil.getLoginedSendOtpMap(this, mobileNo);
        // The map built by HttpRequestUtil is passed to WLTTools.signM2Map, and the same map
        // object is what requestNetData receives.
        WLTTools.signM2Map(maps);
        netHelper.requestNetData(maps, ServerUrl.SEND_SMS_FOR_LOGINED.getUrl(), OBTAIN_OTP_CODE, this);
    }

    @Override
    public void handleResponseFail(int connectionId) {
    	// The connection id is not checked, so a failed reset request also makes the get-code
    	// button clickable. The base class then handles the failure.
    	btnObtainCode.setClickable(true);
    	
    	super.handleResponseFail(connectionId);
    }
    
    @Override
    public void handleResponseTimeout(int connectionId) {
    	// As with failures, the button is made clickable for a timeout of either request before
    	// the base class handles it.
    	btnObtainCode.setClickable(true);
    	
    	super.handleResponseTimeout(connectionId);
    }
    
    private void requestResetPwd() {
        dialogTools.showModelessLoadingDialog();

        // Fields are added in a fixed order: the signed fields first, then sign, then newPassword.
        Map<String, String> map = WLTTools.newDefaultHeaderMap();
        map.put("authType", "SHA1");
        map.put("loginId", userName);
        map.put("mobileNo", mobileNo);
        map.put("otpCode", otpCode.getText().toString().trim());
        // sortParameters gets the header map plus authType, loginId, mobileNo and the trimmed
        // otpCode. The fixed suffix is appended to its result, which goes through
        // EncryptUtils.encrypt and is stored as sign.
        String sign = EncryptUtils.encrypt(CommonHelper.sortParameters(this, map) + "SIGN_KEY_PLACEHOLDER");// sign
        map.put("sign", sign);// sign
        // The trimmed new password goes through RSA.decrypt with the certificate name. It is put
        // in after sign is computed, so it is not part of the signed string.
        String password = RSA
                .decrypt("prd_lpms_app_sign.cer", ((EditText)findViewById(R.id.tv_reset_pwd)).getText().toString().trim(), this);
        map.put("newPassword",password);
        netHelper.requestNetData(map,ServerUrl.RESET_PASSWORD.getUrl(),TYPE_RESET_PWD,this); 

    }

    @Override
    public void response(Object o, int connectionId) {
        // Dismissed for every reply, including the send-code reply, which only re-enables the
        // get-code button here.
        dialogTools.dismissLoadingdialog();
        if (connectionId == OBTAIN_OTP_CODE) {
            btnObtainCode.setClickable(true);
        }
        if (o != null) {
            // The body is cast to bytes and decoded with the platform default charset before it is
            // logged.
            byte[] data = (byte[]) o;
            String stringData = new String(data);
            LogsPrinter.debugError(stringData);
            if (connectionId == TYPE_RESET_PWD) {
                try {
                    CheckInfoResponse response = JsonUtil.fromJson(stringData, CheckInfoResponse.class);
                    // When isSuccess() is false, the server message is shown, or a connection
                    // error when it is empty.
                    if (response.isSuccess()) {
                        String message = response.getMessage();

                        // Status 0000 shows the server message with a button that goes back to
                        // LoginHomeActivity. Any other status shows the same message with an empty
                        // listener, so the user stays here to try again.
                        if (TextUtils.equals("0000", response.getStatusCode())) {
                            dialogTools.showOneButtonAlertDialog(message, this, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityManagerTool.getActivityManager().backToActivity(LoginHomeActivity.class);
                                }
                            });
                        } else {
                            dialogTools.showOneButtonAlertDialog(message, this, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DO NOTHING
                                }
                            });
                        }
                    } else {
                        dialogTools.showOneButtonAlertDialog(TextUtils.isEmpty(response.getMessage())
                                ? getString(R.string.network_error_connect_failed) : response.getMessage(), this, "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // DO NOTHING
                                    }
                                });
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the reply shows the generic
                    // connection-failed string instead of a server message.
                    dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DO NOTHING
                                }
                            });
                }

            } 
        }

    }

    @Override
    protected int initPageLayoutID() {
        // The layout must contain every view id looked up in initPageView(), including the one
        // cast to EditText for the new password.
        return R.layout.activity_reset_password;
    }
}
