/*
 * Lets a user finish registration by setting a password for a mobile number passed in through the
 * launching Intent, then submits it to the server. process copies the Intent extras into fields,
 * initPageView finds the password views, and initPageViewListener attaches click and text handlers
 * that call back into submitRegister and togglePasswordVisibility. submitRegister builds and signs
 * the request, sends it and disables the submit button. onResponse, handleResponseFail and
 * handleResponseTimeout turn the button back on. On a "0000" status the activity records the
 * event, remembers the login name, sets RESULT_OK and finishes.
 */
package com.pingan.wanlitong.business.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pingan.network.http.callback.ResponseListener;
import com.pingan.common.crypto.PasswordEncryptor;
import com.pingan.common.network.NetworkRequester;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.bean.SubmitRegisterInfoResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.util.JsonParser;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class SubmitRegisterActivity extends BaseActivity implements ResponseListener {

    /**
     * Request code passed to sendRequest; onResponse only parses replies that carry this same
     * value.
     */
    private final int submitRequestCode = 12;

    private NetworkRequester requestHelper;

    String registerMobile;//手机号码
    private String registerToken;//注册token

    private String tokenId;
    private String toaPartyNo;
    private String userType;
    private String timestamp = "";
    private String otpCode;

    private InputMethodManager inputMethodManager = null;
    ImageView eyeButton;
    EditText passwordInput;
    /**
     * Tracks whether the password is currently shown as plain text; togglePasswordVisibility flips
     * it together with the input type and the eye icon.
     */
    private boolean passwordVisible = false;

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_register_set_passwrod;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            tokenId = intent.getStringExtra("tokenId");
            // A missing userType extra becomes the string "0", because getIntExtra falls back to
            // 0.
            userType = String.valueOf(intent.getIntExtra("userType", 0));
            registerMobile = intent.getStringExtra("registerMobile");
            otpCode = intent.getStringExtra("otpCode");
            registerToken = intent.getStringExtra("registerToken");
        }
        // When a mobile number was passed in, it is shown and the field is disabled, so the number
        // being registered cannot be edited here.
        if (!TextUtils.isEmpty(registerMobile)) {
            ((EditText) findViewById(R.id.et_wlt_login_phone)).setText(registerMobile);
            findViewById(R.id.et_wlt_login_phone).setEnabled(false);
        }

        requestHelper = new NetworkRequester(this);
    }

    @Override
    protected void initPageView() {

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        passwordInput = (EditText) findViewById(R.id.et_wlt_login_new_pwd);
        eyeButton = (ImageView) findViewById(R.id.tv_input_eye);
        // Called once during setup while passwordVisible is false, so the page starts with the
        // password in plain text and passwordVisible set to true.
        togglePasswordVisibility();
    }

    @Override
    protected void initPageViewListener() {

        findViewById(R.id.iv_exit).setOnClickListener(new ExitClickListener(this));
        eyeButton.setOnClickListener(new EyeClickListener(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        findViewById(R.id.btn_submit_register).setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 提交注册
     */
    final void submitRegister() {

        dialogTools.showLoading();// 显示加载指示器

        // Base parameters come from the shared builder, and the fixed entries below are added on
        // top of them.
        Map<String, String> param = RequestParamsBuilder.buildBaseParams();
        param.put("regChannel", "demopoints_app");
        // 手机号码
        param.put("phoneNum", registerMobile);
        // 注册来源，固定值
        param.put("regFrom", "000009990109034V");
        // 时间戳
        param.put("timestamp", timestamp);
        //信息加密方式
        param.put("authType", "SHA1");
        //控制是否检查验证码
        param.put("noValidateCode", "y");
        // registerToken goes in as tokenId by default; the block below replaces it with the
        // tokenId extra when both tokenId and toaPartyNo are non-empty.
        param.put("tokenId", registerToken);

        if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(toaPartyNo)) {
            param.put("tokenId", tokenId);
            param.put("toaPartyNo", toaPartyNo);
            param.put("type", String.valueOf(userType));
        }

        // Signing happens before the password is added, so the passWord entry is not among the
        // parameters SignUtil receives.
        SignUtil.signWithLegacyKey(param);

        // The password text is trimmed, so leading and trailing spaces are dropped, and then
        // encrypted with the named certificate file before it is sent.
        param.put("passWord",
                PasswordEncryptor.encrypt("prd_lpms_app_sign.cer",
                        passwordInput.getText().toString().trim(), this));
        requestHelper.sendRequest(param, ServerUrl.SUBMIT_REGISTER_INFO.getUrl(), submitRequestCode,
                this);
        // Disabled after sending so that a second tap cannot submit again; the response, failure
        // and timeout handlers below enable it again.
        findViewById(R.id.btn_submit_register).setEnabled(false);

    }

    /** 请求的回调处理函数 */
    @Override
    public void onResponse(Object data, int requestCode) {
        dialogTools.dismissLoading();
        // The payload is expected as raw bytes. A null or empty body shows a failure message,
        // re-enables the button and returns before any parsing.
        byte[] bytes = (byte[]) data;
        String result = bytes == null ? null : new String(bytes);
        if (data == null || TextUtils.isEmpty(result)) {
            dialogTools.showMessage("请求数据失败", this, "确定", false);
            findViewById(R.id.btn_submit_register).setEnabled(true);
            return;
        }
        LogUtils.debug("chekc register otp code request result:", result);

        if (requestCode == submitRequestCode) {// 提交密码返回来的结果
            try {
                SubmitRegisterInfoResponse bean = JsonParser.parse(result,
                        SubmitRegisterInfoResponse.class);
                if (bean != null) {
                    // Only status "0000" counts as success; any other code shows the server's
                    // message with a ResponseFailListener.
                    if (TextUtils.equals("0000", bean.getStatusCode())) {
                        //注册成功埋点
                        trackRegisterSuccess(bean.getMemeberId());
                        // The mobile number returned by the server is stored as the last login
                        // name, so it can be read back from LoginRememberStore.
                        LoginRememberStore.getInstance().saveLastLoginName(bean.getRegisterMobile());
                        Toast.makeText(this, getString(R.string.register_successmsg), Toast.LENGTH_LONG).show();
                        // The password field is cleared before the result is set and the activity
                        // finishes.
                        passwordInput.setText("");
                        setResult(RESULT_OK);

                        finish();
                    } else {
                        dialogTools.showMessageWithListener(bean.getMessage(), this, getString(R.string.define),
                                new ResponseFailListener(this));
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or handling the reply is shown as a connection
                // failure.
                dialogTools.showMessageWithListener(getString(R.string.network_error_connect_failed),
                        this, getString(R.string.define), new NetworkErrorListener(this));
            }
            // Reached for every reply carrying submitRequestCode, whether parsing succeeded, threw
            // or gave a null bean, so the button is usable again in each of these cases.
            findViewById(R.id.btn_submit_register).setEnabled(true);
        }
    }

    /**
     * 改变密码输入框
     * 图标样式
     */
    final void togglePasswordVisibility() {
        if (passwordVisible) {
            eyeButton.setBackgroundResource(R.drawable.wlt_eye_unvisibility_selector);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            eyeButton.setBackgroundResource(R.drawable.wlt_eye_visibility_selector);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordVisible = true;
        }
    }

    final private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 注册成功埋点
     *
     * @param userId 用户ID
     */
    private void trackRegisterSuccess(String userId) {
        // Both analytics events get the same map, which holds only the member id returned by the
        // server.
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", userId);
        //所有事件日志
        TCAgent.onEvent(this, "40301", "Demopoints注册_server返回注册成功事件", map);
        //指定事件日志
        TCAgent.onEvent(this, "13303", "注册_注册成功数", map);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; it asks for confirmation and hands the user's
        // choice to the two listener objects.
        dialogTools.showTwoButtonDialogWithListeners("确认要放弃注册么?", this, getString(R.string.define), getString(R.string.cancel),
                new DiscardConfirmListener(this), new DiscardCancelListener(this));
    }

    @Override
    public void handleResponseFail(int requestCode) {
        // Re-enables the submit button that submitRegister disabled, before the base class handles
        // the failure.
        findViewById(R.id.btn_submit_register).setEnabled(true);
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        // Same as for a failure: the button is re-enabled before the base class handles the
        // timeout.
        findViewById(R.id.btn_submit_register).setEnabled(true);
        super.handleResponseTimeout(requestCode);
    }
}
