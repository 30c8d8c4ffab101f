/*
 * Runs the server check for abnormal logins and walks the user through any fix-up screens it asks
 * for. requestAbnormalCheck sends the stored login token and an accountTokenId.
 * CheckAbnormalCallback then either reports to the LoginAbnormalCallback or calls
 * dispatchCheckType, which starts FillPhoneActivity, SetNameAndPasswordActivity or
 * UpdatePasswordActivity for a result. The host passes that result to handleActivityResult, which
 * copies any new phone or user name into loginResult and checks again with the returned
 * accountTokenId. The loop repeats until the server asks for nothing more, and loginResult is the
 * mutable state that every step reads.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.common.http.RequestUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.account.activity.UpdatePasswordActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.login.yzt.YZTLoginActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class LoginAbnormalHelper {

    /**
     * Must be set before any check: requestAbnormalCheck does nothing while it is null, and
     * dispatchCheckType reads its token, loginId and userMobile.
     */
    private LoginBean.LoginByMailMobileResult loginResult;
    /**
     * Package-visible so CheckAbnormalCallback can report passed or failed; it may be null, and
     * every caller checks for that.
     */
    LoginAbnormalCallback callback;

    public LoginAbnormalHelper(LoginBean.LoginByMailMobileResult loginResult,LoginAbnormalCallback callBack) {
        this.loginResult = loginResult;
        this.callback = callBack;
    }

    /**
     * Replaces the login result that later checks and routing read.
     */
    public void setLoginResult(LoginBean.LoginByMailMobileResult loginResult) {
        this.loginResult = loginResult;
    }

    public void checkAbnormal(String accountTokenId, Context context) {

        // Follow-up checks from handleActivityResult also come through here, so they always use
        // request type 1.
        requestAbnormalCheck(accountTokenId, 1, context);
    }

    /**
     * 请求服务器验证是否存在异常登录，并根据返回的状态码和类型做不同的处理
     * @param accountTokenId
     * @param requestType 1：普通校验； 2：服务器返回 04 时不再跳转修改密码页面
     * @param context
     */
    public void requestAbnormalCheck(String accountTokenId, int requestType, Context context) {
        Log.e("testarcher", "hasAccountTokenId = " + !TextUtils.isEmpty(accountTokenId) + "   context = " + context.toString());
        // With no login result, no request is sent, no loading dialog shows and no callback fires,
        // so the caller hears nothing back.
        if (loginResult != null) {
            showLoading(context);
            Map<String, String> map = RequestParamsBuilder.buildCommonParams(context);
            map.put("token", loginResult.token);
            // A null or empty accountTokenId is sent as an empty string.
            map.put("accountTokenId", TextUtils.isEmpty(accountTokenId) ? "" : accountTokenId);
            map.put("authType", "SHA1");
            // Signing comes after every parameter is in the map.
            SignUtil.signWithLegacyKey(map);
            // The callback carries requestType so the reply handler can apply the type 2 rule; the
            // type token gives the class the reply is parsed into.
            RequestUtils.request(context, ServerUrl.LOGIN_50_CHECK_ABNORMAL.getUrl(), map,
                    new CheckAbnormalCallback(this, context, requestType),new LoginCheckAbnormalType(this));
        }
    }

    /**
     * 根据服务器返回的状态码和类型，做不同的处理
     * @param checkType 服务器返回检测类型
     * @param accountTokenId 服务器返回的token
     * @param context 当前activity
     */
    void dispatchCheckType(String checkType, String accountTokenId, Context context) {

        Intent intent = new Intent();

        // Every screen gets the login token and the new accountTokenId, and handleActivityResult
        // expects accountTokenId back in the result data for the next check.
        intent.putExtra("token", loginResult.token);
        intent.putExtra("accountTokenId", accountTokenId);

        if (TextUtils.equals(checkType, "01")) {// 账号被冻结
            // Types 01 and unknown only show an error: no screen opens and no callback fires.
            showError("登录失败，账号冻结", context);
        } else if (TextUtils.equals(checkType, "02")) { // 手机号未填（补充手机号）
            intent.putExtra("userName", loginResult.loginId);
            intent.setClass(context, FillPhoneActivity.class);
            // Request codes 12, 13 and 14 pair with the branches in handleActivityResult.
            startActivityForResultSafely(intent, 12, context);
        } else if (TextUtils.equals(checkType, "03")) { // 设置用户名及密码
            intent.setClass(context, SetNameAndPasswordActivity.class);
            startActivityForResultSafely(intent, 13, context);
        } else if (TextUtils.equals(checkType, "04")) { // 修改密码
            intent.setClass(context, UpdatePasswordActivity.class);
            intent.putExtra("phoneNumber", loginResult.userMobile);
            startActivityForResultSafely(intent, 14, context);
        } else { // 上面的情况都不是，属于未知状态码
            showError("登录失败，未知异常状态", context);
        }
    }

    /**
     * 处理异常页面返回的跳转
     * @param requestCode 请求码，用来区分异常跳转的页面
     * @param resultCode 返回码
     * @param data 请求页面返回时带的数据
     * @param context 当前activity
     * @return 返回更新后的登录信息
     */
    public LoginBean.LoginByMailMobileResult handleActivityResult(int requestCode, int resultCode, Intent data, Context context) {

        Log.e("testarcher", "manageActivityResult requestCode = " + requestCode);
        Log.e("testarcher", "manageActivityResult resultCode = " + resultCode);
        Log.e("testarcher", "manageActivityResult data = " + data);
        Log.e("testarcher", "manageActivityResult context = " + context.toString());

        // Only result code 9999 with data continues the flow; any other result, such as a screen
        // closed without that code, shows the 1000 error message.
        if (resultCode == 9999 && data != null) {

            if (requestCode == 12) { // 补充手机号
                String phoneNo = data.getStringExtra("phoneNo");
                String accountTokenId = data.getStringExtra("accountTokenId");
                if (!TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(accountTokenId)) {
                    // The new phone is kept in loginResult so a later 04 step can pass it to the
                    // password screen.
                    loginResult.userMobile = phoneNo;
                    checkAbnormal(accountTokenId, context);
                } else {
                    showError("完善账户流程异常1001", context);
                }
            } else if (requestCode == 13) { // 设置用户名及密码
                String userName = data.getStringExtra("userName");
                String accountTokenId = data.getStringExtra("accountTokenId");
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(accountTokenId)) {
                    // The chosen user name replaces loginId in the shared login result.
                    loginResult.loginId = userName;
                    checkAbnormal(accountTokenId, context);
                } else {
                    showError("完善账户流程异常1002", context);
                }
            } else if (requestCode == 14) { // 修改密码
                String accountTokenId = data.getStringExtra("accountTokenId");
                if (!TextUtils.isEmpty(accountTokenId)) {
                    // Nothing in loginResult changes after a password update; only the check is
                    // repeated.
                    checkAbnormal(accountTokenId, context);
                } else {
                    showError("完善账户流程异常1003", context);
                }
            }
        } else {
            showError("完善账户流程异常1000", context);
        }

        // Returned on every path, errors included; a 9999 result with a request code other than
        // 12, 13 or 14 leaves it unchanged and starts no check.
        return loginResult;
    }

    /**
     * Loading shows only when the context is a BaseActivity; other contexts get none, and any
     * exception is printed and dropped.
     */
    private void showLoading(Context context) {
        try {
            if (context instanceof BaseActivity) {
                Log.e("testarcher", "showLoading");
                ((BaseActivity) context).dialogTools.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by CheckAbnormalCallback on every reply or error to close the dialog that showLoading
     * opened.
     */
    final void cancelLoading(Context context) {
        try {
            if (context instanceof BaseActivity) {
                Log.e("testarcher", "cancelLoading");
                ((BaseActivity) context).dialogTools.cancelLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only LoginActivity and YZTLoginActivity contexts start the screen; for any other context the
     * intent is dropped, no screen opens and no callback fires.
     */
    private void startActivityForResultSafely(Intent intent, int requestCode, Context context) {
        try {
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).startActivityForResult(intent, requestCode);
            } else if (context instanceof YZTLoginActivity) {
                ((YZTLoginActivity) context).startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null message falls back to the network-error string; the dialog shows only for a
     * BaseActivity context, and exceptions are printed and dropped.
     */
    final void showError(String msg, Context context) {
        Log.e("testarcher", "msg = " + msg);
        try {
            if (context instanceof BaseActivity) {
                ((BaseTitleBarActivity) context).dialogTools.showTipDialog(TextUtils.isEmpty(msg) ? context.getString(R.string.network_error_connect_failed) : msg, (BaseTitleBarActivity) context, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onAbnormalPassed fires when no fix-up step is needed or when type 2 meets 04;
     * onAbnormalFailed fires when the reply is null or not successful.
     */
    public interface LoginAbnormalCallback {
        void onAbnormalPassed();
        void onAbnormalFailed();
    }
}
