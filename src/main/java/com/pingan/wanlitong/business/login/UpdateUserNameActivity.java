/*
 * Changes the login user name. The old name comes from an intent extra, and the user types a new
 * name and the password. A signed request goes to the change-user-name URL. In response(), the
 * status code picks the dialog: 1007 or 1008 store the new name in Constants.lastLoginName and
 * return to LoginHomeActivity, 1003 and 1004 also return there, and other codes keep the user on
 * this page. The net helper is made in process(), which must have run before a submit sends a
 * request.
 */
package com.pingan.wanlitong.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.pingan.wanlitong.business.login.bean.UpdateUserNameResponse;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class UpdateUserNameActivity extends BaseTitleBarActivity implements HttpDataHandler {
    private InputMethodManager imm = null;

    /**
     * Connection id passed to requestNetData and compared in response(); a reply with any other id
     * is logged and ignored.
     */
    private final int UPDATE_USERNAME_CODE = 1;

    private EditText etUserName;
    private EditText etPwd;

    /**
     * Shown in tv_old_user_name and sent as oldUserName. If the intent lacks the extra,
     * getStringExtra sets it to null.
     */
    private String oldUserName = "";

    /**
     * Button label shared by most dialogs on this page; the 1002 branch uses its own label.
     */
    final String confirm = "确定";
    /**
     * Stays null until process() runs, and requestChangeUserName depends on it being set.
     */
    private CommonNetHelper netHelper;

    @Override
    protected void initPageView() {
        pageId = "page_jz_0141_万里通登录修改用户名页";
        pageName = "万里通登录修改用户名页";
        getSupportActionBar().setTitle("修改用户名");

        etUserName = (EditText) findViewById(R.id.et_username);
        etPwd = (EditText) findViewById(R.id.et_new_pwd);
        Intent intent = getIntent();
        if (intent != null) {
            oldUserName = intent.getStringExtra("oldUserName");
            TextView tvOldUserName = (TextView) findViewById(R.id.tv_old_user_name);
            // The old name is displayed only when an intent is present, so the view keeps its
            // layout text otherwise.
            tvOldUserName.setText(oldUserName);
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initPageViewListener() {
        // 提交新用户名
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The keyboard is hidden before validation, whether or not the checks pass.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The new name is checked before the password, and both are trimmed, so blank or
                // space-only input triggers the matching prompt.
                if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog("请输入新用户名", UpdateUserNameActivity.this, confirm,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DO NOTHING
                                }
                            });
                } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog("请输入密码", UpdateUserNameActivity.this, confirm,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DO NOTHING
                                }
                            });
                } else {
                    // The analytics event is logged only for a submit that passed both checks,
                    // after the request is started.
                    requestChangeUserName();
                    TCAgent.onEvent(UpdateUserNameActivity.this, "event_jz_0142_万里通登录_修改用户名页面_提交",
                            "万里通登录_修改用户名页面_提交");
                }
            }
        });
    }

    @Override
    protected void process(Bundle bundle) {
        // Creating the helper here, not at field initialization, is what makes process() a
        // precondition for submitting.
        netHelper = new CommonNetHelper(this);
    }

    private void requestChangeUserName() {
        dialogTools.showModelessLoadingDialog();
        // The header map, authType, oldUserName and newUserName are the fields covered by the
        // signature.
        Map<String, String> map = WLTTools.newDefaultHeaderMap();// header
        map.put("authType", "SHA1");// 当前采用SHA1加密方式
        map.put("oldUserName", oldUserName);

        map.put("newUserName", etUserName.getText().toString().trim());
        // The sorted parameter string gets the fixed suffix appended, goes through
        // EncryptUtils.encrypt, and is stored as sign.
        String sign = EncryptUtils.encrypt(CommonHelper.sortParameters(this, map) + "SIGN_KEY_PLACEHOLDER");// sign
        map.put("sign", sign);// sign

        // The password goes through RSA.decrypt with the certificate name and is added after sign,
        // so it is outside the signed string.
        String password = RSA.decrypt("prd_lpms_app_sign.cer", etPwd.getText().toString().trim(), this);
        map.put("password", password);
        netHelper.requestNetData(map, ServerUrl.CHANGE_USER_NAME.getUrl(), UPDATE_USERNAME_CODE, this);
    }

    @Override
    public void response(Object o, int connectionId) {
        // The loading dialog is dismissed for every reply, so a null body closes it and shows
        // nothing else.
        dialogTools.dismissLoadingdialog();
        if (o != null) {
            byte[] data = (byte[]) o;
            // The body is decoded with the platform default charset and logged before the
            // connection id is checked.
            String stringData = new String(data);
            LogsPrinter.debugError(stringData);
            if (UPDATE_USERNAME_CODE == connectionId) {
                try {
                    UpdateUserNameResponse response = JsonUtil.fromJson(stringData, UpdateUserNameResponse.class);
                    if (response.isSuccess()) {
                        String code = response.getStatusCode();
                        String msg = response.getMessage();

                        // 1007 and 1008 are handled the same way. The new name is saved only when
                        // the dialog button is tapped, and the task then unwinds to
                        // LoginHomeActivity.
                        if (TextUtils.equals("1007", code) || TextUtils.equals("1008", code)) {
                            dialogTools.showOneButtonAlertDialog("您的用户名已修改成功,请重新登录", this, confirm,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The name is read from the field at tap time, not
                                            // taken from the sent request.
                                            Constants.lastLoginName = etUserName.getText().toString().trim();
                                            ActivityManagerTool.getActivityManager()
                                                    .backToActivity(LoginHomeActivity.class);
                                        }
                                    });
                        } else if (TextUtils.equals("1001", code)) {
                            // 1001 and 1002 always show local text and ignore any server message.
                            msg = "请将数据填写完整";
                            showOneMessage(msg, confirm);
                        } else if (TextUtils.equals("1002", code)) {
                            msg = "新用户名不符合规则";
                            // The button has its own label and an empty listener, so the user
                            // stays on the page to edit the name.
                            dialogTools.showOneButtonAlertDialog(msg, this, "重新输入", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        } else if (TextUtils.equals("1003", code)) {
                            // Codes 1003, 1004 and 1005, and the final else branch, show the
                            // server message when it is non-empty and fall back to local text only
                            // when it is empty.
                            if (TextUtils.isEmpty(msg)) {
                                msg = "非法请求,不需要修改用户名";
                            }
                            dialogTools.showOneButtonAlertDialog(msg, this, confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View view)
                                {
                                    // 1003 and 1004 both leave this page when the button is
                                    // tapped, unlike every other branch.
                                    ActivityManagerTool.getActivityManager()
                                            .backToActivity(LoginHomeActivity.class);
                                }
                            });
                        } else if (TextUtils.equals("1004", code)) {
                            if (TextUtils.isEmpty(msg)) {
                                msg = "半登录状态，验证顺序不对";
                            }
                            dialogTools.showOneButtonAlertDialog(msg, this, confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View view)
                                {
                                    ActivityManagerTool.getActivityManager()
                                            .backToActivity(LoginHomeActivity.class);
                                }
                            });
                        } else if (TextUtils.equals("1005", code)) {
                            if (TextUtils.isEmpty(msg)) {
                                msg = "此用户名已经存在";
                            }
                            showOneMessage(msg, confirm);
                        } else if (TextUtils.equals("1009", code)){
                        	// 1009 shows the generic connection-failed string even when the server
                        	// sent a message.
                        	showOneMessage(getString(R.string.network_error_connect_failed), confirm);
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                msg = "网络异常，请稍后再试";
                            }
                            showOneMessage(msg, confirm);
                        }
                    }else {
                        // Unlike the reset page, a reply where isSuccess() is false never shows
                        // the server message here.
                        showOneMessage(getString(R.string.network_error_connect_failed), confirm);
                    }
                } catch (Exception e) {
                    // A parse or read exception gets the same generic string as 1009 and a failed
                    // isSuccess().
                    showOneMessage(getString(R.string.network_error_connect_failed), confirm);
                }

            }
        }

    }

    private void showOneMessage(String msg, String btnMsg) {
        // Calls the four-argument overload with false in place of a listener. Every branch that
        // keeps the user here uses it, except 1002.
        dialogTools.showOneButtonAlertDialog(msg, this, btnMsg, false);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_update_username;
    }

}
