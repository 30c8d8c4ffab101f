/*
 * Second step of phone registration: the user types the SMS code sent to the mobile number from
 * the intent, and a successful server check opens SubmitRegisterActivity. process reads the extras
 * and starts the resend countdown. The captcha dialog loads its image with a fresh timestamp, and
 * sendSmsCode sends that same timestamp back, so a send goes with the last loaded image. Every
 * network reply returns through deliver and is routed by request id. A RESULT_OK from the submit
 * screen is passed back and this screen finishes. Back press asks for confirmation first.
 */
package com.pingan.wanlitong.business.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.common.net.NetworkRequester;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.AbsSendOtpActivity;
import com.pingan.wanlitong.business.login.bean.GetLoginNameByMoblieResponse;
import com.pingan.wanlitong.business.login.bean.SendSMSCodeForRegisterResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class CheckRegisterCodeActivity extends AbsSendOtpActivity {

    /**
     * Request ids routed back through deliver; code 5002 is not one of these and is left to
     * the superclass.
     */
    private static final int REQ_IMAGE_CODE = 10;
    private static final int REQ_CHECK_OTP = 11;
    private static final int REQ_SEND_SMS = 12;
    /**
     * Also passed to startActivityForResult, so onActivityResult can recognise the submit screen's
     * result.
     */
    private static final int REQ_SUBMIT = 20;
    /**
     * Sixty seconds, set only on the SMS send request; the other requests are made without a
     * timeout set here.
     */
    private final int timeoutMillis = 60 * 1000;
    EditText codeInput;
    String imageVcode;
    private VcodeDialog vcodeDialog;
    /**
     * Assigned only in VcodeDialog.onCreate, so it stays null until the dialog is first shown; the
     * failure handlers below check for null.
     */
    private ProgressBar loadingBar;
    private ImageView captchaImage;
    /**
     * Replaced by each loadImageCode call and sent by sendSmsCode, so it always refers to the most
     * recently requested captcha image.
     */
    private String timestamp;
    private NetworkRequester requestManager;
    /**
     * Set only by a successful code check and forwarded to the submit screen along with the
     * tokenId extra.
     */
    private String registerToken;
    private String toaPartyNo;
    private String tokenId;
    private int userType;
    private InputMethodManager inputMethodManager = null;

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("registerMobile");
            tokenId = intent.getStringExtra("tokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            // userType falls back to 0 when the extra is missing; missing string extras stay null.
            userType = intent.getIntExtra("userType", 0);
            imageVcode = intent.getStringExtra("vcode");
        }

        requestManager = new NetworkRequester(this);
        // The countdown starts as soon as the screen opens, before any resend request.
        startCountdown();
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("填写验证码");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        codeInput = (EditText) findViewById(R.id.et_code);
        otpHintView = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
        sendOtpButton = (TextView) findViewById(R.id.btn_obtaincode);
        // Only creates the dialog; its child views are looked up in its onCreate on first show.
        initDialog();// 显示图片校验码使用

    }

    @Override
    protected void initPageViewListener() {
        sendOtpButton.setOnClickListener(new ObtainCodeClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public void deliver(Object data, int requestCode) {

        // Progress is dismissed first, so every reply, including the early return below, clears
        // it.
        dialogTools.dismissProgress();
        byte[] dataBytes = (byte[]) data;
        String str = dataBytes == null ? null : new String(dataBytes);
        // A missing or empty body is reported and handling stops there, whatever the request code;
        // a code check's submit is enabled again.
        if (data == null || TextUtils.isEmpty(str)) {
            dialogTools.showMessageWithButton("请求数据失败", this, "确定", false);
            if (REQ_CHECK_OTP == requestCode) {
                findViewById(R.id.btn_submit).setEnabled(true);
            }
            return;
        }

        LogUtils.debug("chekc register otp code request result:", "requestCode=" + requestCode);

        // 5002 goes to the superclass unchanged; any id not listed here is ignored.
        if (requestCode == 5002) {
            super.deliver(data, requestCode);
        } else if (requestCode == REQ_IMAGE_CODE) {
            // A body that does not decode to a bitmap leaves the spinner visible and the previous
            // image in place.
            Bitmap bm = RequestParamsBuilder.decodeBitmap(dataBytes);
            if (null != bm) {// 图片获取成功
                loadingBar.setVisibility(View.GONE);
                vcodeDialog.findViewById(R.id.iv_wlt_login_loading).setBackgroundDrawable(new BitmapDrawable(bm));
            }
        } else if (REQ_CHECK_OTP == requestCode) {

            try {
                GetLoginNameByMoblieResponse bean = JsonParser.parse(str, GetLoginNameByMoblieResponse.class);
                // A null parse result shows nothing, but submit is still re-enabled after this
                // block.
                if (bean != null) {
                    if (bean.isSuccess() && bean.isResultSuccess()) {

                        registerToken = bean.getTokenId();

                        // 进入下一步完成注册
                        Intent intent = new Intent(this, SubmitRegisterActivity.class);
                        intent.putExtra("toaPartyNo", toaPartyNo);
                        intent.putExtra("tokenId", tokenId);
                        intent.putExtra("userType", userType);
                        intent.putExtra("registerToken", registerToken);
                        intent.putExtra("registerMobile", phoneNumber);
                        startActivityForResult(intent, REQ_SUBMIT);

                    } else {
                        // An empty server message falls back to the generic connection error text.
                        String msg = bean.getMessage();
                        dialogTools.showMessageWithButton(TextUtils.isEmpty(msg) ? getString(R.string.network_error_connect_failed) : msg,
                                this, "确定", false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showMessageWithButton(getString(R.string.network_error_connect_failed), this, "确定", false);
            }
            // Runs after success, failure and exception alike, undoing the disable done in
            // checkOtpCode.
            findViewById(R.id.btn_submit).setEnabled(true);

        } else if (REQ_SEND_SMS == requestCode) {

            // 发送短信
            try {
                SendSMSCodeForRegisterResponse response = JsonParser.parse(str, SendSMSCodeForRegisterResponse.class);
                if (response != null) {
                    // Only the inner result flag is checked here, unlike the code check, which
                    // also needs isSuccess.
                    if (response.isResultSuccess()) {
                        // 重新开始计时
                        startCountdown();
                        dismissVcodeDialog();
                    } else {
                        dialogTools.showMessage(response.getMessage(), this, false);
                    }
                }
            } catch (Exception e) {
                dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
            }

        }

    }

    /**
     * Expects loadImageCode to have run first, since timestamp is sent as given and stays null
     * until then.
     */
    final void sendSmsCode(String vcode) {
        dialogTools.showProgress();
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("UserMobile", phoneNumber);
        params.put("validCode", vcode);
        params.put("timestamp", timestamp);
        params.put("callback", "");
        params.put("authType", "SHA1");

        SignUtil.signWithLegacyKey(params);

        // The reply comes back to deliver under REQ_SEND_SMS.
        NetworkRequester.RequestBuilder builder = new NetworkRequester.RequestBuilder(this, params, ServerUrl.SEND_SMS_CODE_FOR_REGISTER.getUrl())
                .setRequestId(REQ_SEND_SMS).setRequestType(101).setTimeout(timeoutMillis);

        requestManager.execute(builder);

    }

    /**
     * Submit stays disabled until deliver or a failure or timeout handler enables it again, which
     * blocks a second check while one is pending; empty input is not checked here.
     */
    final void checkOtpCode() {

        findViewById(R.id.btn_submit).setEnabled(false);
        dialogTools.showProgress();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

        params.put("mobile", phoneNumber);
        params.put("otpCode", codeInput.getText().toString());
        params.put("getToken", "y");

        SignUtil.signWithLegacyKey(params);

        requestManager.request(params, ServerUrl.CHECK_OTP_CODE.getUrl(), REQ_CHECK_OTP, this);

    }

    public void loadImageCode() {
        // Precondition: the dialog has been shown at least once, since loadingBar is set in its
        // onCreate; showVcodeDialog calls show first for that reason.
        loadingBar.setVisibility(View.VISIBLE);
        // Each load makes a new timestamp, replacing the one a later sendSmsCode will send.
        timestamp = RequestParamsBuilder.generateRequestId();
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        requestManager.request(params, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), REQ_IMAGE_CODE, this);
    }

    private void initDialog() {
        vcodeDialog = new VcodeDialog(this, R.style.dialog);
    }

    final void showVcodeDialog() {
        vcodeDialog.show();
        loadImageCode();
    }

    private void dismissVcodeDialog() {
        vcodeDialog.dismiss();
    }

    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Leaving happens only through the listeners; this override never calls the superclass
        // itself.
        dialogTools.showTwoButtonDialogWithListeners("验证码短信可能略有延迟，确定返回并重新开始?", this, "取消", "确定", new BackCancelListener(this), new BackConfirmListener(this));

    }

    final void exitWithoutConfirm() {
        // Calls the superclass back handling directly and skips the confirmation above.
        super.onBackPressed();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_register_send_otp;
    }

    @Override
    public void handleResponseFail(int responseCode) {
        super.handleResponseFail(responseCode);
        // the loading bar only exists once the captcha dialog has been shown
        if (loadingBar != null && loadingBar.getVisibility() ==  View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
        // Re-enables submit after any failed request, not only a code check.
        findViewById(R.id.btn_submit).setEnabled(true);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        if (loadingBar != null && loadingBar.getVisibility() ==  View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_submit).setEnabled(true);
        // The cleanup above runs before the superclass handling, which is the reverse of the order
        // in handleResponseFail.
        super.handleResponseTimeout(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the submit screen is passed on; any other result keeps this screen
        // open.
        if (requestCode == REQ_SUBMIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A non-static inner class, so onCreate can set the activity's loadingBar and captchaImage.
     */
    public class VcodeDialog extends Dialog {

        public VcodeDialog(Context context, int theme) {
            super(context, theme);
            initContentView();
        }

        private void initContentView() {
            setContentView(R.layout.wlt_layout_input_vcode);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is set again before the lookups below, so the views found come from this
            // dialog's own layout.
            initContentView();

            EditText code = (EditText) findViewById(R.id.et_wlt_login_code);
            code.setHint("验证码不能为空");
            loadingBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);
            captchaImage = (ImageView) findViewById(R.id.iv_wlt_login_loading);
            captchaImage.setClickable(true);
            captchaImage.setOnClickListener(new CaptchaImageClickListener(this));

            findViewById(R.id.leftBtn).setOnClickListener(new VcodeDialogLeftClickListener(this));
            // The right button gets the code field so its listener can read the typed captcha.
            findViewById(R.id.rightBtn).setOnClickListener(new VcodeDialogRightClickListener(this, code));

        }

    }

}
