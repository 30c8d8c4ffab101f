/*
 * Runs the first step of a password reset. It collects a user name and mobile number, plus an
 * image code when the launching intent asks for one. After the fields pass local checks, it sends
 * a signed bind-check request, and a "0000" reply opens ResetPasswordActivity. An image code is
 * fetched at start and again on each tap. Each fetch stores a new timestamp, and the bind check
 * sends that same timestamp back. Both requests share one netHelper, and their replies arrive in
 * response(), told apart by connection id: REQUEST_IMAGE_CODE for the image and 1 for the bind
 * check.
 */
package com.pingan.wanlitong.business.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseTitleBarActivity implements
        HttpDataHandler {
    /**
     * Set in initPageView and used by the submit click to hide the soft keyboard before
     * validating.
     */
    private InputMethodManager imm = null;

    private EditText userName;
    private EditText mobileNo;
    private ProgressBar loadingImageCode;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initPageView() {
        pageId = "page_jz_0123_重置密码用户及手机填写页";
        pageName = "重置密码用户及手机填写页";

        getSupportActionBar().setTitle("找回密码");
        ((Button) findViewById(R.id.btn_submit)).setText("下一步");

        loadingImageCode = (ProgressBar) findViewById(R.id.imageCodeLoading);

        mobileNo = (EditText) findViewById(R.id.et_find_pwd_tel);
        userName = (EditText) findViewById(R.id.et_find_pwd_name);

        userName.setHint(R.string.login_input_name);

        // Without a "showImgCode" extra the flag stays false and the code row is hidden. The user
        // name field is prefilled from the intent.
        Intent intent = getIntent();
        if (intent != null) {
            showImgCode = intent.getBooleanExtra("showImgCode", false);
            userName.setText(intent.getStringExtra("userName"));
        }

        // This only changes visibility. requestCheckBindMobile still reads et_code when the row is
        // hidden, so the vcode it sends is then whatever that field holds.
        if (showImgCode)
            findViewById(R.id.ll_code).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.ll_code).setVisibility(View.GONE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initPageViewListener() {
        // Each tap fetches a new image and also replaces the stored timestamp.
        findViewById(R.id.imgeCode).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getWLTImageValidateCode();
            }
        });

        // The checks run in order, and the first one that fails shows its dialog and stops the
        // submit. For example, an empty name with an invalid number shows only the name prompt.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // 判空
                if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog(
                            getString(R.string.login_input_name),
                            ForgetPasswordActivity.this, "确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });
                } else if (TextUtils.isEmpty(mobileNo.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog(
                            getString(R.string.login_reg_number),
                            ForgetPasswordActivity.this, "确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });
                } else if (!CommonHelper
                        .isCellPhoneNumber(mobileNo.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog("请输入正确的手机号码",
                            ForgetPasswordActivity.this, "重新输入", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            });

                } else if (showImgCode && TextUtils.isEmpty(
                        ((EditText) findViewById(R.id.et_code)).getText().toString()
                                .trim())) {
                    dialogTools.showOneButtonAlertDialog(
                            getString(R.string.login_vcode),
                            ForgetPasswordActivity.this, "确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });
                } else {
                    // 校验用户名与手机号的绑定
                    requestCheckBindMobile();
                    // This event is logged as soon as the request is sent, not when the bind check
                    // succeeds.
                    TCAgent.onEvent(ForgetPasswordActivity.this,
                            "event_jz_0124_重置密码_用户名及手机号填写页_下一步",
                            "重置密码_用户名及手机号填写页_下一步");
                }

            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The first image fetch also sets the timestamp that the bind check needs. Until then,
        // timestamp is null.
        getWLTImageValidateCode();
    }

    @Override
    public void response(Object json, int connectionId) {
        // Dismissed for every reply. The image code reply is shown here, and only the bind check
        // (id 1) is parsed below.
        this.dialogTools.dismissLoadingdialog();
        // The spinner is hidden even when no data came back. If decoding yields null, the previous
        // image stays in place.
        if (connectionId == REQUEST_IMAGE_CODE) {
            loadingImageCode.setVisibility(View.GONE);
            if (json != null) {
                byte[] data = (byte[]) json;
                Bitmap bitmap = WLTTools.stringtoBitmap(data);
                if (bitmap != null)
                    ((ImageView) findViewById(R.id.imgeCode)).setImageBitmap(bitmap);
            }
            return;
        }
        // A null bind-check reply ends here silently, with the loading dialog already dismissed
        // and no message shown.
        if (json == null)
            return;
        byte[] bytes = (byte[]) json;
        // Decoded with the platform default charset.
        String jsonData = new String(bytes);

        LogsPrinter.debugError(jsonData);
        if (connectionId == 1) {
            try {
                // Any exception thrown while parsing or handling the reply lands in the catch
                // below, which shows the connection error.
                CheckInfoResponse resp = JsonUtil.fromJson(jsonData, CheckInfoResponse.class);

                // If isSuccess is false, the connection error is shown. Otherwise the status code
                // decides the outcome.
                if (resp.isSuccess()) {
                    String message = resp.getMessage();
                    String code = resp.getStatusCode();

                    // "0000" is the only code that moves on. The name and number are read again
                    // from the fields at reply time, so edits made while the request was pending
                    // reach the next screen.
                    if (TextUtils.equals("0000", code)) {
                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("userName", userName.getText().toString().trim());
                        intent.putExtra("mobileNo", mobileNo.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        // For these known codes, the message is replaced with fixed local text and
                        // the server's message is ignored.
                        if (TextUtils.equals("12014", code)) {
                            message = "账号有异常了，去网站找在线客服解决吧";
                            showMessage(message);
                        } else if (TextUtils.equals("11005", code)) {
                            message = "您今日的短信验证次数已用完，请明日再尝试吧";
                            showMessage(message);
                        } else if (TextUtils.equals("11010", code)) {
                            message = "手机动态密码发送失败";
                            showMessage(message);
                        } else if (TextUtils.equals("9001", code)) {
                            message = "请输入图形验证码";
                            showMessage(message);
                        } else if (TextUtils.equals("9002", code)) {
                            message = "验证码已过期，请重新获取";
                            showMessage(message);
                        } else if (TextUtils.equals("9003", code)) {
                            message = "图形验证码输错啦";
                            showMessage(message);
                        } else {
                            // Any other code shows the server's message, or a fallback text when
                            // that message is empty.
                            if (TextUtils.isEmpty(message)) {
                                message = "网络异常，请稍后再试";
                            }
                            showMessage(message);
                        }
                    }
                } else {
                    showMessage(getString(R.string.network_error_connect_failed));
                }

            } catch (Exception e) {
                showMessage(getString(R.string.network_error_connect_failed));
            }
        }

    }

    /**
     * Shows a one-button alert whose button listener does nothing.
     */
    private void showMessage(String message) {
        this.dialogTools.showOneButtonAlertDialog(message, this, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    /**
     * Created by a field initializer and shared by the image-code and bind-check requests.
     */
    CommonNetHelper netHelper = new CommonNetHelper(ForgetPasswordActivity.this);
    final int TYPE_FORGET_PWD = 1;
    /**
     * Replaced on each image-code fetch and sent with the bind check. It is null until the first
     * fetch.
     */
    private String timestamp = null;
    private boolean showImgCode = false;

    /**
     * The loading dialog shown here is dismissed at the top of response(). The sign covers every
     * entry in the map at that moment, including timestamp and vcode. Id 1 routes the reply to the
     * bind-check branch.
     */
    private void requestCheckBindMobile() {
        dialogTools.showModelessLoadingDialog();
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("authType", "SHA1");
        maps.put("vcode", ((EditText) findViewById(R.id.et_code)).getText().toString().trim());
        maps.put("userId", userName.getText().toString().trim());
        maps.put("mobileNo", mobileNo.getText().toString().trim());
        maps.put("timestamp", timestamp);
        maps.put("sign", EncryptUtils.encrypt(CommonHelper
                .sortParameters(ForgetPasswordActivity.this, maps)
                + "USER_SIGN_KEY_PLACEHOLDER"));
        netHelper
                .requestNetData(maps, ServerUrl.CHECK_BIND_MOBILE.getUrl(),
                        1, ForgetPasswordActivity.this);
    }

    /**
     * Equals 15, which keeps image replies apart from bind-check replies using id 1.
     */
    public static final int REQUEST_IMAGE_CODE = 0x000f;

    /**
     * Sends only the timestamp in a plain HashMap, with no header fields and no sign, unlike the
     * bind check.
     */
    public void getWLTImageValidateCode() {
        loadingImageCode.setVisibility(View.VISIBLE);
        timestamp = WLTTools.generateTimestamp();
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("timestamp", timestamp);
        netHelper.requestNetData(maps, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(),
                REQUEST_IMAGE_CODE, ForgetPasswordActivity.this);
    }
}
