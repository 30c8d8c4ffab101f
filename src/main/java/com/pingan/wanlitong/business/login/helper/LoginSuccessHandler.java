/*
 * Completes a successful login. onLoginSuccess, or loginWithResult after building a UserBean from
 * a login result, first hands the tickets to PAAnydoor and the request cookie when all of them are
 * present. It then stores the user and login type, sends a stats event, shows a toast, resets the
 * gesture error count and binds the push alias. Separately, generateMKey creates and stores a new
 * AES key, and encodeMKey wraps a key in JSON and encrypts it as a request parameter.
 */
package com.pingan.wanlitong.business.login.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.crypto.cipher.Base64Utils;
import com.pingan.common.crypto.cipher.CipherFactory;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSuccessHandler {

    public static void loginByMobile(String mKey, UserBean userBean, String username, Activity activity){
        performLogin(1, mKey, userBean, username, activity);
    }

    public static void loginByAccount(String mKey, UserBean userBean, String username, Activity activity){
        performLogin(0, mKey, userBean, username, activity);
    }

    /**
     * Only forwards to completeLogin; loginByMobile fixes the type at 1 and loginByAccount at 0.
     */
    public static void performLogin(int loginType, String mKey, UserBean userBean, String username, Activity activity){
        completeLogin(loginType, mKey, userBean, username, activity);
    }

    /**
     * Sets mKey on the bean before saveUserInfo so the stored user carries the key. The login flag
     * is set last, after the type and user are saved. userBean must not be null.
     */
    private static void completeLogin(int loginType, String mKey, UserBean userBean, String username, Activity activity){
        userBean.mKey = mKey;
        applyLoginType(loginType, username, activity);
        UserInfoCommon.getInstance().saveUserInfo(userBean);
        UserInfoCommon.getInstance().setIsLogin(true);
    }

    /**
     * Type 1 saves the name with saveLastLoginNameYzt. Any other type, such as 3, is stored as 0
     * and saves the name with saveLastLoginName.
     */
    public static void applyLoginType(int loginType, String username, Activity activity){
        if (loginType == 1) {
            UserInfoCommon.getInstance().setLoginType(1);
            LoginRememberStore.getInstance().saveLastLoginNameYzt(username);
            return;
        }
        UserInfoCommon.getInstance().setLoginType(0);
        LoginRememberStore.getInstance().saveLastLoginName(username);
    }


    /**
     * A null or empty str falls back to the wlt_login_success string resource.
     */
    public static void showLoginToast(Activity activity, String str){
        Toast.makeText(activity, TextUtils.isEmpty(str) ? activity.getString(R.string.wlt_login_success) : str, Toast.LENGTH_SHORT).show();
    }

    public static void recordLogin(int loginType, Activity activity, String memberId){
        sendLoginStat(loginType, activity, memberId);
    }

    /**
     * Each branch sends the same params map holding memberId. Types other than 0, 1 and 3 send no
     * event.
     */
    private static void sendLoginStat(int loginType, Activity activity, String memberId){
        Map<String, String> params = new HashMap();
        params.put("memberId", memberId);
        if (loginType == 1) {
            TCAgent.onEvent(activity, "", "", params);
            return;
        } else if (loginType == 0) {
            TCAgent.onEvent(activity, "", "", params);
            return;
        } else if (loginType == 3) {
            TCAgent.onEvent(activity, "", "", params);
            return;
        }
    }


    /**
     * result must not be null. sessionSecret and mamcId go into the mAMCID and mAMCTOK parameters,
     * and loginId becomes the username.
     */
    public static void loginWithResult(int loginType, LoginBean.LoginByMailMobileResult result, String mKey, Activity activity, String toastTxt){
        UserBean userBean = result.parserToUserBean();
        onLoginSuccess(loginType, result.accessTicket, result.loginTicket, result.sessionSecret, result.mamcId, userBean, mKey, result.loginId, activity, toastTxt);
    }


    public static void onLoginSuccess(int loginType, String accessTicket, String loginTicket, String mAMCID, String mAMCTOK, UserBean userBean, String mKey, String username, Activity activity, String toastTxt){
        // The single sign-on hand-off runs only when userBean.accessTicket, loginTicket, mAMCID
        // and mAMCTOK are all non-empty. For example, an empty mamcId from loginWithResult skips
        // it but still lets the local login below run.
        if(null != userBean && !TextUtils.isEmpty(userBean.accessTicket) && !TextUtils.isEmpty(loginTicket) && !TextUtils.isEmpty(mAMCID) && !TextUtils.isEmpty(mAMCTOK)){
            PAAnydoor.getInstance().setLoginInfo(loginTicket, mAMCID, mAMCTOK);
            RequestManager.setTicketCookie(userBean.accessTicket);
            // The SSO listener is told of the success only if one is registered.
            if(null != PAAnydoor.getInstance().getSsoLoginListener()){
                PAAnydoor.getInstance().getSsoLoginListener().SsoLoginFinish(PAAnydoor.LOGIN_SUCCESS);
            }
        }
        // With a null userBean nothing happens at all, because the hand-off above also requires a
        // bean.
        if(null != userBean){
            String userName;
            // Example: username "" with loginId "u1" stores "u1" as the last login name.
            if(TextUtils.isEmpty(username)){
                userName = userBean.loginId;
            }else{
                userName = username;
            }
            performLogin(loginType, mKey, userBean, userName, activity);
            recordLogin(loginType, activity, userBean.memberId);
            showLoginToast(activity, toastTxt);
            // Resets the gesture-password error count to 5 on every successful login.
            GesturePwdCache.getInstance().saveRemainErrorCount(5);
            MessageManager.bindAlias(activity);
        }
    }

    /**
     * On a JSONException the stack trace is printed and the object is still encrypted and
     * returned.
     */
    public static String encodeMKey(String mKey){
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("mKey", mKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CryptoHelper.encryptRequestParam(jObject.toString());
    }
    
    public static String generateMKey(){
        // Turns a freshly generated AES key into Base64 text and passes a new UserBean holding
        // only that key to saveUserInfo before returning it.
        String mKey = Base64Utils.encodeBase64(CipherFactory.SymmetricFactory.AES.generateKey());
        UserBean userBean = new UserBean();
        userBean.mKey = mKey;
        UserInfoCommon.getInstance().saveUserInfo(userBean);
        return mKey;
    }
}
