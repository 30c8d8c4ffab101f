/*
 * Runs the login in the background and turns the server's answer into an integer status, which
 * onPostExecute acts on. doInBackground uses a login token through LoginManager when one is stored
 * and the mamcId is unchanged. Otherwise it does an SSO login built from the ticket, app IDs,
 * signature, timestamp and an attestation of the package and its signature. A successful login
 * saves the returned user data with the current ticket and mamcId, and loads the session id,
 * security key and card info into SessionManager. Status 0 continues the launch, -4 shows a server
 * error, and the other statuses hand over to the static mAnydoorAppLogin callbacks.
 */
package com.pingan.wifi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pawifi.service.request.RymLoginRequest;
import com.pawifi.service.service.RymLoginService;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.RSAUtils;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.loading.LoadingActivity;
import com.pingan.pinganwifi.notify.NotifyWifiAvaliableService;

import java.util.HashMap;

/**
 * This is a raw AsyncTask: doInBackground returns an Integer boxed as Object, and onPostExecute
 * casts it back.
 */
public final class LoginTask extends AsyncTask{
		final LoadingActivity activity;
	    /**
	     * The request is rebuilt for each SSO attempt; its p payload is serialized to JSON and
	     * RSA-encrypted into param.
	     */
	    private RymLoginRequest req;
	    /**
	     * Holds the last SSO response, so that onPostExecute can read tickets and keys for
	     * statuses -2 and -3. It stays null when only the token login ran.
	     */
	    private AuthResponse response = null;

	    private String ssoTicket;// sso登陆的验证票据
	    private String sourceAppid;// 请求的源应用ID
	    private String targetAppId;// 请求的目标应用ID
	    private String signature;// 数字签名
	
	    private String timestamp;
	    /**
	     * Key passed to AttestUtils.encrypt when the attest field is built.
	     */
	    private String attestKey;
	    /**
	     * A non-empty mamcId that differs from the stored one forces an SSO login, even when a
	     * login token exists.
	     */
	    private String mamcId;
	
		public LoginTask(LoadingActivity activity, String ssoTicket,
				String sourceAppId, String targetAppId, String signature,
				String timestamp, String attestKey, String mamcid) {
			super();
			this.activity = activity;
			this.ssoTicket = ssoTicket;
			sourceAppid = sourceAppId;
			this.targetAppId = targetAppId;
			this.signature = signature;
			this.timestamp = timestamp;
			this.attestKey = attestKey;
			mamcId = mamcid;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
            UserData ud = LocalData.Factory.create().getUserData(activity.getApplicationContext());
            // && binds tighter than ||, so SSO runs when there is no user data, no token, or a
            // non-empty mamcId unlike the stored one. For example, stored A and incoming B take
            // the SSO path, while an empty incoming mamcId keeps the token path.
            if (ud == null || ud.loginToken == null
                    || !StringUtil.isEmpty(mamcId) && !mamcId.equals(ud.mamcId)) {
                req = new RymLoginRequest();
                if (ud != null) {
                    Logger2.d("#####发起注册登录 mamcid: " + mamcId + " userData.mamcid: " + ud.mamcId);
                    // The new ticket and mamcId are saved into the existing data before the
                    // request is sent, so they persist even if this login fails.
                    ud.ssoTicket = LoginTask.this.ssoTicket;
                    ud.mamcId = mamcId;
                    LocalData.Factory.create().saveUserData(activity.getApplicationContext(), ud);

                    // A previous uid and token are added to the payload; without a token they are
                    // left out.
                    if (ud.loginToken != null) {
                        req.p.uid = Long.toString(ud.loginToken.uid);
                        req.p.loginToken = ud.loginToken.loginToken;
                    }
                }
                // The nonce key has to be set before p is serialized, because only the encrypted
                // param carries the payload.
                req.p.key = RSAUtils.nonce(24);
                req.param = RSAUtils.encrypt(new Gson().toJson(req.p));
                req.ssoTicket = ssoTicket;
                req.sourceAppid = LoginTask.this.sourceAppid;
                req.targetAppId = LoginTask.this.targetAppId;
                req.signature = signature;
                req.timestamp = timestamp;
                req.pushID = AppUtils.getPushId(activity.getApplicationContext());
                req.pushType = "0";
                req.wifiType = "10000";
				final String bundleID = activity.getPackageName();
				// The attestation text is the package name, a '|' and the signature SignatureUtils
				// returns for it. It is encrypted with attestKey, and all whitespace is removed
				// from the result.
				final String bundleID_s = bundleID + "|"
						+ SignatureUtils.getSignature(activity, bundleID);
				String attestStr = bundleID_s;
				attestStr = attestStr.trim();
				String biaozhun = AttestUtils.encrypt(attestStr,
						attestKey).replaceAll("\\s", "");
				req.attest = biaozhun;
				Logger2.d("###########loadingActivity bunerld ID: "
						+ attestStr);
				Logger2.d("###########loadingActivity attest: " + biaozhun);
                // The push ID also serves as the device ID.
                req.deviceID = req.pushID;
                req.deviceType = "android";

                response = (AuthResponse) ApiClient.execute(req, new RymLoginService());
                if (response == null) {
                    return -1;
                }
                Logger2.d("OPEN平台res.code: " + response.code);
                // Server codes map to statuses: 200 gives 0 after saving, 700 gives -1, 701 gives
                // -2, 702 gives -3, and 600 gives -4. Code 601 retries through requestSsoLogin.
                // Any other code falls through to the final -1.
                if ("200".equals(response.code)) {
                    // The data is stamped with this task's mamcId and ticket before it is saved,
                    // so the next mamcId comparison sees the values used here.
                    response.data.mamcId = mamcId;
                    response.data.ssoTicket = ssoTicket;
                    Logger2.d("OPEN平台res.data.mamcId :"+response.data.mamcId);
                    LocalData.Factory.create().saveUserData(activity.getApplicationContext(), LoginTask.this.response.data);
                    SessionManager sm = SessionManager.getInstance();
                    sm.setJsessionId(response.data.jsessionid);
                    sm.setSecurityKey(response.data.secretKey);
                    sm.updateCardInfo(response.data.cardInfos);
                    return 0;
                } else if ("700".equals(response.code)) {
                    return -1;
                } else if ("701".equals(response.code)) {
                    return -2;
                } else if ("702".equals(response.code)) {
                    return -3;
                } else if ("600".equals(response.code)) {
                    return -4;
                } else if ("601".equals(response.code)) {
                    return requestSsoLogin();
                }
            } else {
                Logger2.d("使用LoginToken持续登陆");
                // On the token path, a null result returns 0, the same status as success, without
                // saving anything.
                AuthResponse res = LoginManager.getInstance().login(activity.getApplicationContext());
                if (res == null) {
                    return 0;
                }

                if (res.success) {
                    // The stored ticket and mamcId are copied into the new data, so saving it
                    // keeps them.
                    res.data.ssoTicket = LocalData.Factory.create().getUserData(activity).ssoTicket;
                    res.data.mamcId = LocalData.Factory.create().getUserData(activity).mamcId;
                    LocalData.Factory.create().saveUserData(activity.getApplicationContext(), res.data);
                    SessionManager sm = SessionManager.getInstance();
                    sm.setJsessionId(res.data.jsessionid);
                    sm.setSecurityKey(res.data.secretKey);
                    sm.updateCardInfo(res.data.cardInfos);
                    return 0;
                } else {
                    // Code 601 falls back to a ticket-only SSO login, but only when the stored
                    // data holds a ticket. Every other failure gives -1.
                    if ("601".equals(res.code)) {
                        Logger2.d("#####持续登陆时服务器返回601，重新做一次sso登陆");
                        if (ud != null && ud.ssoTicket != null) {
                            return requestSsoLogin();
                        } else {
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                }
            }
            return -1;
		}
		
		// 不带loginToken，仅用sso票据登录
		private Integer requestSsoLogin() {
            // Builds a fresh request whose payload holds only the nonce key, so no uid or token is
            // sent. Apart from that it matches the first SSO branch, except that 601 is not
            // retried here.
            req = new RymLoginRequest();
            req.p.key = RSAUtils.nonce(24);
            req.param = RSAUtils.encrypt(new Gson().toJson(req.p));
            req.ssoTicket = ssoTicket;
            req.sourceAppid = sourceAppid;
            req.targetAppId = targetAppId;
            req.signature = signature;
            req.timestamp = timestamp;
            req.pushID = AppUtils.getPushId(activity.getApplicationContext());
            req.pushType = "0";
            req.wifiType = "10000";
			final String bundleID = activity.getPackageName();
			final String bundleID_s = bundleID + "|"
					+ SignatureUtils.getSignature(activity, bundleID);
			String attestStr = bundleID_s;
			attestStr = attestStr.trim();
			String biaozhun = AttestUtils.encrypt(attestStr,
					attestKey).replaceAll("\\s", "");
			req.attest = biaozhun;
			
            req.deviceID = req.pushID;
            req.deviceType = "android";

            response = (AuthResponse) ApiClient.execute(req, new RymLoginService());
            if (response != null) {
                Logger2.d("OPEN平台res.code: " + response.code);
                if ("200".equals(response.code)) {
                    response.data.mamcId = mamcId;
                    response.data.ssoTicket = ssoTicket;
                    LocalData.Factory.create().saveUserData(activity.getApplicationContext(), LoginTask.this.response.data);
                    SessionManager sm = SessionManager.getInstance();
                    sm.setJsessionId(response.data.jsessionid);
                    sm.setSecurityKey(response.data.secretKey);
                    sm.updateCardInfo(response.data.cardInfos);
                    return 0;
                } else if ("700".equals(response.code)) {
                    return -1;
                } else if ("701".equals(response.code)) {
                    return -2;
                } else if ("702".equals(response.code)) {
                    return -3;
                } else if ("600".equals(response.code)){
                	return -4;
                }
            }
            // A null response or any unmapped code, including a second 601, gives -1.
            return -1;
        }
		
		@Override
	    protected void onPostExecute(Object resi) {
			Integer result = (Integer)resi;
	        super.onPostExecute(result);
	        // Success starts the Wi-Fi notify service first, then the loading screen's delayed
	        // login.
	        if (result == 0) {
	            Logger2.d("OPEN平台登陆返回0");
	            NotifyWifiAvaliableService.start(activity.getApplicationContext());
	            LoadingActivity.startDelayedLogin(activity);
	        } else if (result == -2) {
	            if (response == null) {
	                Logger2.d("OPEN平台登陆返回空");
	                activity.finish();
	            } else {
	                // The 701 response's ticket, IDs, key and login type go to yztLogin as a map.
	                // If no callback is set, nothing happens and the activity stays open.
	                if (LoadingActivity.mAnydoorAppLogin != null) {
	                    Logger2.d("OyztLogin...");
	                    HashMap<String, String> yztMap = new HashMap<String, String>();
	                    yztMap.put("acessticket", response.data.acessticket);
	                    yztMap.put("appid", response.data.appid);
	                    yztMap.put("targetappid", response.data.targetAppId);
	                    yztMap.put("secretkey", response.data.securityKey);
	                    yztMap.put("loginType", response.data.loginType);
	                    LoadingActivity.mAnydoorAppLogin.yztLogin(yztMap);
	                    activity.finish();
	                }
	            }
	        } else if (result == -3) {
	            // Status -3 clears the stored login token, so the next run takes the SSO branch,
	            // and then saves the data back.
	            UserData ud = LocalData.Factory.create().getUserData(activity.getApplicationContext());
	            if (ud != null) {
	                if (ud.loginToken != null) {
	                    ud.loginToken = null;
	                }
	            }
	            LocalData.Factory.create().saveUserData(activity.getApplicationContext(), ud);

	            if (LoadingActivity.mAnydoorAppLogin != null) {
	                Logger2.d("回调任意门fillPhoneNumber");
	                // fillPhoneNumber receives the access ticket and security key from the 702
	                // response.
	                LoadingActivity.mAnydoorAppLogin.fillPhoneNumber(response.data.acessticket, response.data.securityKey);
	                activity.finish();
	            }
	        } else if (result == -4) {
	        	Toast.makeText(activity, "抱歉，服务器在开小差，请重试", Toast.LENGTH_SHORT).show();
	        	activity.finish();
	        } else {
	            // Every other status, which in practice is -1, falls back to anyDoorAppLogin. The
	            // activity closes only when that callback exists.
	            if (LoadingActivity.mAnydoorAppLogin != null) {
	                Logger2.d("回调任意门登录anyDoorAppLogin");
	                LoadingActivity.mAnydoorAppLogin.anyDoorAppLogin();
	                activity.finish();
	            }
	        }
	    }
	}
