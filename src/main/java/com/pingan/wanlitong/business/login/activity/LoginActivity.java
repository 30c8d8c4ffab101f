/*
 * Signs a user in with a user name and password, and routes the results of the screens it opens.
 * Both input fields report text changes to onStateChanged, which enables the login button only
 * while both hold text. submitLogin builds a parameter map, encrypts the password together with a
 * fresh mKey, signs the map and sends it with the shared LoginResponseCallback. onActivityResult
 * either fills the user name back in, finishes the screen, or hands control to
 * LoginAbnormalHelper, which shares the loginResult field with this activity. onLoginFinished
 * chooses where to go once login succeeds, and every path it takes finishes the screen.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.loginabnormal.LoginAbnormalHelper;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.d.a.BottomMenuDialog;
import com.pingan.wanlitong.d.a.BottomMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginEditText.TextStateListener {

    /**
     * true 时登录完成后跳转主页面
     */
    private boolean backToHome = false;
    /**
     * Read from the "current_item" extra in process, defaulting to 0 when the extra is absent.
     */
    private int currentItem         = 0;
    private InputMethodManager inputMethodManager   = null;
    /**
     * Built when the activity is constructed and reused for every login request this screen sends.
     */
    private ResponseCallback callback               = new LoginResponseCallback(this);
    private ImageView cancelImage;
    private TextView registerText;
    private LoginEditText userNameInput;
    private LoginEditText passwordInput;
    private Button loginButton;
    private Button loginByPhoneButton;
    private Button loginYztButton;
    private TextView loginWithProblemText;
    /**
     * Replaced with a newly generated value on each submitLogin call, and also sent to the server
     * inside the encrypted password block.
     */
    String mKey;
    BottomMenuDialog findModeDialog;
    LoginAbnormalHelper loginAbnormalHelper;
    private LoginAbnormalHelper.LoginAbnormalCallback abnormalCallback;
    /**
     * Shared with LoginAbnormalHelper: checkLoginAbnormal passes it to the helper, and the
     * helper's handleActivityResult returns the value that replaces it.
     */
    LoginBean.LoginByMailMobileResult loginResult;
    /**
     * tokenId, toaPartyNo and userType come from the launching intent, and they are only added to
     * the login request when both strings are non-empty.
     */
    String tokenId;
    String toaPartyNo;
    int userType;
    @Override
    protected int initPageLayoutID() {
        return R.layout.login_activity;
    }

    @Override
    protected void initPageView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        cancelImage = (ImageView) findViewById(R.id.iv_login_cancel);
        registerText = (TextView) findViewById(R.id.tv_login_register);
        userNameInput = (LoginEditText) findViewById(R.id.let_login_userName);
        userNameInput.setupInput(false, getString(R.string.wlt_login_username_hint), true);
        userNameInput.setOnTextChangeListener(this);
        passwordInput = (LoginEditText) findViewById(R.id.let_login_userPassWord);
        passwordInput.setupInput(true, getString(R.string.wlt_login_password_hint), true);
        passwordInput.setOnTextChangeListener(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        // Stays disabled until onStateChanged sees text in both fields.
        loginButton.setEnabled(false);
        loginByPhoneButton = (Button) findViewById(R.id.btn_login_byphone);
        loginYztButton = (Button) findViewById(R.id.btn_login_yzt);
        loginWithProblemText = (TextView) findViewById(R.id.tv_login_loginWithProblem);
    }

    @Override
    protected void initPageViewListener() {
        cancelImage.setOnClickListener(new LoginCloseClickListener(this));
        registerText.setOnClickListener(new LoginRegisterClickListener(this));
        loginButton.setOnClickListener( new LoginSubmitClickListener(this));
        loginWithProblemText.setOnClickListener(new LoginDialogClickListener(this));
        loginByPhoneButton.setOnClickListener(new LoginOtpLoginClickListener(this));
        loginYztButton.setOnClickListener(new LoginYztClickListener(this));
    }

    /**
     * 读取启动参数；如果之前保存过登录名，则设置到登录名的控件上
     */
    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if(intent != null) {
            // When the intent is missing, every launch option keeps its field default: false, 0 or
            // null.
            backToHome = intent.getBooleanExtra("BOOLEAN_BACK_HOME", false);
            currentItem = intent.getIntExtra("current_item", 0);
            tokenId = intent.getStringExtra("tokenId");
            toaPartyNo = intent.getStringExtra("toaPartyNo");
            userType = intent.getIntExtra("userType", 0);
        }
        // Prefills the last saved login name so a returning user only needs to type the password.
        // An empty saved name leaves the field alone.
        if (!TextUtils.isEmpty(LoginRememberStore.getInstance().getLastLoginName())) {
            userNameInput.setInputString(LoginRememberStore.getInstance().getLastLoginName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to call on every resume, because the helper and its callback are only created while
        // still null.
        initLoginAbnormalHelper();
    }

    @Override
    public void onStateChanged(boolean isFocused) {
        // Ignores isFocused and checks only the text. For example, a name of "abc" with an empty
        // password disables the button.
        if (userNameInput.getInputString().length() > 0 &&
                passwordInput.getInputString().length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    final void showFindModeDialog() {
        // A new dialog is built on each call and replaces any earlier one held in findModeDialog.
        findModeDialog = new BottomMenuDialog(this, true, "找回密码或用户名", buildFindModeItems());
        ListView listView = findModeDialog.getListView();
        // The item listener is attached only when the dialog exposes a list view. Without one,
        // taps on the items are not handled here.
        if (listView != null) {
            listView.setOnItemClickListener(new LoginFindModeItemClickListener(this));
        }
    }

    private List<BottomMenuItem> buildFindModeItems() {
        List<BottomMenuItem> items = new ArrayList<BottomMenuItem>();

        // Order sets the list positions: password recovery is at index 0 and user-name recovery is
        // at index 1.
        BottomMenuItem item1 = new BottomMenuItem(R.drawable.wlt_login_forget_pwd_find_pwd, "找回密码", "");
        BottomMenuItem item2 = new BottomMenuItem(R.drawable.wlt_login_forget_pwd_find_name, "找回用户名", "");
        items.add(item1);
        items.add(item2);
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginLogger.log( "LoginActivity requestCode = " + requestCode + "   resultCode = " + resultCode );
        // Only an OK result from request 0 does anything. Null data closes the screen, a "goHome"
        // flag opens a screen chosen by the "registerSuccess" value, and anything else prefills
        // the returned user name.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                LoginLogger.log( requestCode + " data = " + data);
                if (data == null) {
                    finish();
                } else if(data.getBooleanExtra("goHome",false)){
                    String flag = data.getStringExtra("registerSuccess");
                    Intent intent = new Intent();
                    if (TextUtils.equals(flag, "PointsWallet")) {
                        intent.setClass(this, PointsWalletActivity.class);
                    } else if (TextUtils.equals(flag, " SecurityCenterHome")) {
                        intent.setClass(this, SecurityCenterHomeActivity.class);
                    } else {
                        // Any flag that matches neither string, including null, falls back to the
                        // home screen.
                        intent.setClass(this, HomeActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }else {
                    String userName = data.getStringExtra("registerUserName");
                    if (!TextUtils.isEmpty(userName)) {
                        userNameInput.setInputString(userName);
                    }
                }
            }
        } else if (requestCode == 404) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String userName = data.getStringExtra("loginName");
                    if (!TextUtils.isEmpty(userName)) {
                        userNameInput.setInputString(userName);
                    }
                }
            }
        } else if (requestCode == 403) {
            // After request 403, the name is refilled from the remembered store rather than from
            // the returned intent.
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(LoginRememberStore.getInstance().getLastLoginName())) {
                    userNameInput.setInputString(LoginRememberStore.getInstance().getLastLoginName());
                }
            }
        } else if (requestCode == 401) {
            // Requests 401 and 402 both pass an OK result straight up to this screen's caller and
            // close it.
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 402) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 12
                || requestCode == 13
                || requestCode == 14) {
            // For requests 12, 13 and 14, result 9999 goes to the abnormal-login helper. The
            // helper first receives the current loginResult, and the value it returns replaces it.
            if (resultCode == 9999) {
                checkLoginAbnormal();
                loginResult = loginAbnormalHelper.handleActivityResult(requestCode, resultCode, data, this);
            } else if (requestCode == 12
                    && resultCode == Activity.RESULT_OK) {
                // An OK result from request 12 that carries a user name prefills it, clears the
                // password and drops the stored loginResult, so the next login starts fresh.
                if (null != data && !TextUtils.isEmpty(data.getStringExtra("userName"))) {
                    userNameInput.setInputString(data.getStringExtra("userName"));
                    passwordInput.clearInput();
                    loginResult = null;
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needed because onActivityResult can run before onResume has created the helper. It also
     * pushes the latest loginResult, since the helper's constructor only saw the value present
     * when it was created.
     */
    final void checkLoginAbnormal() {
        if (loginAbnormalHelper == null) {
            initLoginAbnormalHelper();
        }
        loginAbnormalHelper.setLoginResult(loginResult);
    }

    private void initLoginAbnormalHelper() {
        if (abnormalCallback == null) {
            abnormalCallback = new LoginAbnormalCheckCallback(this);
        }
        if (loginAbnormalHelper == null) {
            // Built with the loginResult present at creation time. Later changes reach the helper
            // only through setLoginResult.
            loginAbnormalHelper = new LoginAbnormalHelper(loginResult, abnormalCallback);
        }
    }

    // 请求登录数据
    final void submitLogin() {
        dialogTools.showLoading();
        Map<String, String> map = RequestParamsBuilder.buildCommonParams(LoginActivity.this);
        map.put("userName", userNameInput.getInputString());
        // vcode and timestamp are sent as empty strings.
        map.put("vcode", "");
        map.put("timestamp", "");
        map.put("sourceMediaParam", "wlt_app");
        map.put("deviceId", StringUtils.getDeviceIdentifier(LoginActivity.this));
        // Both the token and the party number must be present. If either one is empty, none of the
        // three fields is sent.
        if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(toaPartyNo)) {
            map.put("tokenId", tokenId);
            map.put("toaPartyNo", toaPartyNo);
            map.put("type", String.valueOf(userType));
        }
        mKey = LoginSuccessHandler.generateMKey();
        JSONObject json = new JSONObject();
        try {
            // The password is RSA-encrypted with the certificate asset and bundled with mKey as
            // JSON. That JSON is then encrypted again and replaces the password parameter. If a
            // JSONException is thrown, its stack trace is printed and the request still goes out.
            json.put("password", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer",
                    passwordInput.getInputString(), LoginActivity.this));
            json.put("mKey", mKey);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        map.put("password", CryptoHelper.encryptRequestParam(json.toString()));
        RequestParamsBuilder.appendDeviceInfo(LoginActivity.this, map);
        // Signing comes after the device info and the encrypted password have been added, so they
        // are in the map when it is signed.
        SignUtil.signWithLegacyKey(map);
        new RequestManager(callback).sendRequest(map, ServerUrl.LOGIN_BY_MAIL_MOBILE_USERID.getUrl(), 1, LoginActivity.this);
    }


    // 登录完成的处理，最后都会 finish
    final void onLoginFinished() {
        // A non-empty party number sets RESULT_OK before any branch, so the caller also gets OK on
        // the home and jump paths.
        if (! TextUtils.isEmpty(toaPartyNo)) {
            setResult(RESULT_OK);
        }

        if (backToHome) {
            HomeActivity.startHome(this);
            finish();
        } else if (jump && targetIntent != null) {
            startActivity(targetIntent);
            ActivityStack.getInstance().finishActivitiesAbove(sourceActivity, this);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 隐藏软键盘
     */
    void hideKeyboard(View view){
        // Needs a view that is attached to a window, because its window token identifies which
        // keyboard to hide.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    final void showError(String msg, String button) {
        dialogTools.showDialog(msg, LoginActivity.this, button, false);
    }
}
