/*
 * Parses the server's reply to a login submission and drives LoginActivity from it. deliver first
 * dismisses the activity's dialog, decodes the bytes as JSON and handles only connection id 1. Two
 * kinds of reply store the parsed user and result on the activity and start the abnormal-login
 * check through loginAbnormalHelper: a result-success reply, and a 0001 reply that has a checkType
 * or an empty process flag. Other status codes map to fixed error texts or to choice dialogs whose
 * listeners get this callback as owner. Any exception during handling ends in the generic
 * connection-failed error.
 */
package com.pingan.wanlitong.business.login.activity;

import android.text.TextUtils;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.util.JsonParser;
import com.tendcloud.tenddata.TCAgent;

class LoginResponseCallback implements ResponseCallback {

    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object data, int connectionId) {
        // Runs outside the try, so the dialog is dismissed even when decoding or parsing fails
        // below.
        activity.dialogTools.dismiss();
        try {
            // new String(byte[]) decodes with the platform default charset; a payload that is not
            // a byte[] throws ClassCastException, which the catch turns into the connection-failed
            // error.
            String jsonData = new String((byte[]) data);
            LoginLogger.log("jsonData = " + jsonData);
            // Only connection id 1, the login submission, is handled; other ids fall to default
            // and do nothing beyond the dismiss above.
            switch (connectionId) {
                case 1:// 登录提交
                    LoginBean.LoginByMailMobileResponse aResponse = JsonParser.parse(jsonData, LoginBean.LoginByMailMobileResponse.class);
                    // A null parse, a failed envelope or a missing body is reported as a
                    // connection failure, not as a login failure with a server message.
                    if (null == aResponse || !aResponse.isSuccess() || aResponse.getBody() == null) {
                        activity.showError(activity.getString(com.pingan.wanlitong.R.string.network_error_connect_failed), "确认");
                        // 增加登录失败埋点
                        EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_COMMON_FAILED);
                        return;
                    }

                    String failedMsg = aResponse.getMessage();
                    String statusCode = aResponse.getStatusCode();
                    String loginProcessFlag = "";
                    // The result is read with the activity's mKey; when it is null,
                    // activity.userBean and activity.loginResult keep their previous values and
                    // loginProcessFlag stays empty.
                    LoginBean.LoginByMailMobileResult aResult = aResponse.getResult(activity.mKey);
                    if (aResult != null) {
                        activity.userBean = aResult.parserToUserBean();
                        loginProcessFlag = aResult.loginProcessFlag;
                        activity.loginResult = aResult;
                    }

                    // On full success the loading indicator is dismissed and checkLoginAbnormal is
                    // called, then the helper checks the account token id from the loginResult
                    // stored just above.
                    if (aResponse.isResultSuccess()) {
                        activity.dialogTools.dismissLoading();
                        activity.checkLoginAbnormal();
                        activity.loginAbnormalHelper.checkAbnormal(activity.loginResult.accountTokenId, activity);
                    } else if (TextUtils.equals("0001", statusCode)) {
                        if (TextUtils.isEmpty(aResult.checkType) && !TextUtils.isEmpty(loginProcessFlag)) {
                            // Any occurrence of EMAILCHECK counts: "PWD,EMAILCHECK" gives indexOf
                            // 4 and so true. Without it, or without a parsed user, no dialog is
                            // shown and nothing further happens.
                            boolean needEmailActive = loginProcessFlag.indexOf("EMAILCHECK") > -1;
                            if (needEmailActive && activity.userBean != null) {
                                String email = activity.userBean.userEmail;
                                String toWebMessage = "邮箱未验证，验证邮件已发送至" + email + "，请先验证后再登录吧";
                                // Confirming this dialog goes to
                                // LoginUnactivatedDialogConfirmListener and does not complete the
                                // login.
                                activity.dialogTools.showConfirmDialogWithListener(toWebMessage, activity, "确定", new LoginUnactivatedDialogConfirmListener(this));
                            }
                        } else {
                            activity.dialogTools.dismissLoading();
                            activity.checkLoginAbnormal();
                            activity.loginAbnormalHelper.checkAbnormal(activity.loginResult.accountTokenId, activity);
                        }
                    } else {
                        // 增加登录失败埋点
                        EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_COMMON_FAILED);
                        // 13007, 13011 and 13012 show the same message, with 13007 using a
                        // different button label; 13008 and 13014 show identical dialogs.
                        if (TextUtils.equals("1020", statusCode)) {
                            activity.showError("请输入登录信息", "确定");
                        } else if (TextUtils.equals("13007", statusCode)) {
                            activity.showError("用户名和密码不匹配哦", "确认");
                        } else if (TextUtils.equals("13012", statusCode)) {
                            activity.showError("用户名和密码不匹配哦", "再试一下");
                        } else if (TextUtils.equals("13011", statusCode)) {
                            activity.showError("用户名和密码不匹配哦", "再试一下");
                        } else if (TextUtils.equals("13009", statusCode)) {
                            activity.showError("账号不存在哦，请重新输入吧", "重新输入");
                        } else if (TextUtils.equals("13008", statusCode)) {
                            activity.showError("同一用户名连续输错5次，账户将锁定24小时", "确认");
                        } else if (TextUtils.equals("13014", statusCode)) {
                            activity.showError("同一用户名连续输错5次，账户将锁定24小时", "确认");
                        } else if (TextUtils.equals("13015", statusCode)) {
                            // Of the fixed-message codes, only 13015 also logs a TCAgent event
                            // before its error.
                            TCAgent.onEvent(activity, "event_jz_0116_万里通登录_5次错误提示框_确认", "万里通登录_5次错误提示框_确认");
                            activity.showError("您的账户已连续输错5次，请24小时后再登录", "确认");
                        } else if (TextUtils.equals("13016", statusCode)) {
                            activity.showError("账号存在异常了，去官网联系在线客服解决吧", "确认");
                        } else if (TextUtils.equals("13017", statusCode)) {
                            // 13017 and 0002 show the server's own message in a two-choice dialog
                            // instead of a fixed text; the listeners reach the activity through
                            // this callback as owner.
                            activity.dialogTools.showChoiceDialog(failedMsg, activity, "取消", "重置密码",
                                    new LoginAccountAbnormalCancelListener(this), new LoginAccountAbnormalResetListener(this));
                        }else if(TextUtils.equals("13013", statusCode)){
                            activity.showError("忘记登录信息了吗？账号有注册手机和证件号就可以尝试短信登录咯","确认") ;
                        } else if (TextUtils.equals("0002", statusCode)) {
                            // Choosing to verify again sends the app's ActivityStack back to
                            // YZTLoginActivity through LoginYztRedirectListener.
                            activity.dialogTools.showChoiceDialog(failedMsg, activity, "取消", "重新验证", new LoginVerifyCancelListener(this), new LoginYztRedirectListener(this));

                        } else {
                            // Unknown codes show the server message, falling back to the
                            // connection-failed text when it is null or empty.
                            activity.showError(TextUtils.isEmpty(failedMsg) ? activity.getString(com.pingan.wanlitong.R.string.network_error_connect_failed) : failedMsg, "确认");
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown above ends in the same connection-failed error as a null
            // response.
            activity.showError(activity.getString(com.pingan.wanlitong.R.string.network_error_connect_failed), "确认");
        }
    }
}
