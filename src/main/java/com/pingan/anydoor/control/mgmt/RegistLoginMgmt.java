/*
 * Runs a guest or user register-login exchange with a server and keeps the returned credentials on
 * the device, encrypted. registLoginMgmt builds plain request parameters from device and app info.
 * It puts a key under "ky", plus a client id or ticket, into a JSON object, RSA-encrypts that
 * object into "param", and posts it from a new thread. RegistLoginHandler decrypts the reply with
 * that same key using DESede, parses the body with fastjson and stores it through
 * saveCreditInSharedPreferences, which encrypts each string with the server-returned encryptkey
 * and Base64-encodes it. getCreditInfo reverses the storage step, and isCreditInfoExist builds on
 * getCreditInfo. The requesting flag is shared by the instance and its handler: it is set just
 * before a post and cleared in the success and failure callbacks.
 */
package com.pingan.anydoor.control.mgmt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.model.CreditChatInfo;
import com.pingan.anydoor.model.CreditMessage;
import com.pingan.anydoor.model.VmapJson;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.Base64;
import com.pingan.anydoor.util.RSACoder;
import com.pingan.anydoor.util.RequestParamsUtil;
import com.pingan.anydoor.util.desede.DESedeCoder;
import com.pingan.frame.tools.CommonUtils;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.Tools;
import com.pingan.frame.tools.net.AsyncHttpClient;
import com.pingan.frame.tools.net.AsyncHttpResponseHandler;
import com.pingan.frame.tools.net.RequestParams;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册登录获取XYK的类
 *
 */
public class RegistLoginMgmt {

	private AsyncHttpClient client;
	
	/**
	 * Set to true only when a post is actually started, and set back to false by the handler, so
	 * isRequesting reports whether a reply is still outstanding.
	 */
	private boolean requesting;

	private static RegistLoginMgmt mgmt;
	
	/**
	 * Stays -1 until the first success callback, then holds System.currentTimeMillis() from the
	 * latest onSuccess, whatever response code came back.
	 */
	public static long requestTXTTime = -1l;

	private RegistLoginMgmt() {
		client = new AsyncHttpClient();
	}

	/**
	 * Creates the instance on the first call; later calls return that same object and its single
	 * AsyncHttpClient.
	 */
	public static RegistLoginMgmt getInstance() {
		if (mgmt == null) {
			mgmt = new RegistLoginMgmt();
		}
		return mgmt;
	}

	/**
	 * 注册登录，交换通道的请求
	 * @param context
	 * @param ticket 为空时按游客登录请求，否则按用户登录请求
	 */
	public void registLoginMgmt(final Context context, String ticket) {
		final RequestParams requestParams = new RequestParams();
		AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
		// When getRequestParamsState rejects the info, nothing is sent and requesting is left as
		// it was.
		if (RequestParamsUtil.getRequestParamsState(anydoorInfo)) {
			requestParams.put("deviceid", anydoorInfo.devicedId);
			requestParams.put("osVersion", anydoorInfo.osVersion);
			requestParams.put("appVersion", anydoorInfo.appVersion);
			requestParams.put("sdkVersion", anydoorInfo.sdkVersion);
			requestParams.put("appid", anydoorInfo.appId);
			requestParams.put("resource", "android");
			String url = "";
			String encryptkey = "";
			JSONObject dataJson = new JSONObject();
			try {
				// A stored key is reused if there is one; otherwise the key is built by appending
				// Math.abs(r.nextInt()) % 10 as text 24 times. The same string is handed to the
				// handler, so the reply can only be read if it was encrypted with this key.
				if (!TextUtils.isEmpty(PAAnydoor.getInstance().getEncryptkey())) {
					encryptkey = PAAnydoor.getInstance().getEncryptkey();
				} else {
					SecureRandom r = new SecureRandom();
					int rint = 0;
					for (int i = 0; i < 24; i++) {
						rint = Math.abs(r.nextInt()) % 10;
						encryptkey += rint;
					}
				}
				// The key travels only inside the RSA-encrypted "param" value, never as a plain
				// parameter.
				dataJson.put("ky", encryptkey);
				// A null or empty ticket selects the guest request: cid is the device id with the
				// app id appended, and ot is empty.
				if (TextUtils.isEmpty(ticket)) {
					requestParams.put("sourcesys", "10015");
					dataJson.put("cid", Tools.getWlcDeviceId(context) + anydoorInfo.appId);
					dataJson.put("ot", "");
					url = AnydoorConfig.getConfig(UrlUtil.registlogin);
				} else {
					// The plain "st" value comes from Tools.getLoginTicket, not from the ticket
					// argument; the argument is sent only as "ot" inside the encrypted JSON.
					String ssoTicket = Tools.getLoginTicket(context);
					requestParams.put("st", ssoTicket);
					HashMap<String, String> SSOSHA1 = PAAnydoor.getInstance().getSSOSHA1(ssoTicket,
							PAAnydoor.getInstance().getLoginInfo().getKey());
					String ss = "";
					String ts = "";
					// If no SHA1 map comes back, ss and ts are still sent, as empty strings.
					if (SSOSHA1 != null && SSOSHA1.size() > 0) {
						ss = SSOSHA1.get("SHA1Value");
						ts = SSOSHA1.get("timestamp");
					}
					requestParams.put("ss", ss);
					requestParams.put("ts", ts);
					requestParams.put("sourcesys", "10016");

					dataJson.put("cid", "");
					dataJson.put("ot", ticket);
					url = AnydoorConfig.getConfig(UrlUtil.userRegistlogin);
				}
			} catch (JSONException e) {
				AnydoorLog.i("EXP", e.getMessage());
			}

			requestParams.put("param", RSACoder.Encrypt(dataJson.toString()));

			// An empty url means the config lookup gave nothing back; no post is made and
			// requesting stays unchanged.
			if (!CommonUtils.StringIsNull(url)) {
				final String postUrl = url;
				final String postEncryptkey = encryptkey;
				AnydoorLog.i("registLoginMgmt", "------------------>url:" + url);
				// The flag is set before the thread starts, so isRequesting already returns true
				// when this method returns.
				requesting = true;
				// The post runs on a new thread. The handler gets postEncryptkey, a copy fixed for
				// this call, so a later call with a different key does not change how this reply
				// is decrypted.
				new Thread(new Runnable() {
					@Override
					public void run() {
						client.post(postUrl, requestParams, new RegistLoginHandler(context, postEncryptkey));
					}
				}).start();
			}
		}
	}
	public boolean isRequesting() {
		return requesting;
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;
	}

	/**
	 * 解析交换获取的XYK通道数据
	 * @param message
	 * @param context
	 */
	private void readRegistMessageByFastJson(String message,
			Context context) {
		// When fastjson returns null, nothing is saved and no plugin update is triggered.
		CreditMessage creditMessage = JSON.parseObject(
				message,CreditMessage.class);
		if (creditMessage != null) {
			CreditChatInfo creditChatInfo = new CreditChatInfo();
			creditChatInfo.userName = creditMessage.getUsername();
			String userName =  creditChatInfo.userName;
			creditChatInfo.accesstoken = creditMessage.getAccesstoken();
			creditChatInfo.loginsession = creditMessage.getLoginsession();
			creditChatInfo.encryptkey = creditMessage.getEncryptkey();
			creditChatInfo.isneedpull = creditMessage.isIsneedpull();
			creditChatInfo.rymguest = creditMessage.isRymguest();// 是否是游客登录
			VmapJson vmapJson = creditMessage.getVmap();
			// Without a vmap, k1 to k7 are not set here; if encrypting an unset value fails,
			// encryptString stores an empty string for it.
			if(vmapJson!=null)
			{
				creditChatInfo.k1 = vmapJson.getK1();
				creditChatInfo.k2 = vmapJson.getK2();
				creditChatInfo.k3 = vmapJson.getK3();
				creditChatInfo.k4 = vmapJson.getK4();
				creditChatInfo.k5 = vmapJson.getK5();
				creditChatInfo.k6 = vmapJson.getK6();
				creditChatInfo.k7 = vmapJson.getK7();
			}
			
			// Saving happens before the guest check, so credentials are kept for both guest and
			// user logins.
			saveCreditInSharedPreferences(context, creditChatInfo);
			
			AnydoorLog.i("zl", "isRymguest:" + creditMessage.isRymguest());
			if (creditMessage.isRymguest()) { //游客登录
			} else { //用户登录
				// Only a user login can trigger the plugin refresh, and only when at least one
				// stored top-level plugin has hasMessage "Y".
				if(SdkUpdateTime.isPluginMessage(context)) //无带消息的插件时不去获取插件数据
				{
					SdkUpdateTime.startUpdatePluginDatas(context);
				}
			}
			
			
		}

	}


	/** 
	 * 清理XYK数据 
	 * @param context 
	 */
	public void clearCreditFromSharedPreferences(Context context) {
		// Removes every entry, encryptkey included, so getCreditInfo then returns the empty guest
		// defaults.
		SharedPreferences spf = context.getSharedPreferences(
				PreferencesUtils.PREFERENCE_CREDIT_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Each string is encrypted with the server's encryptkey, which is stored next to it
	 * unencrypted so getCreditInfo can reverse it; the two booleans are stored as they are. All
	 * entries are written in a single commit.
	 */
	private void saveCreditInSharedPreferences(Context context, 
			CreditChatInfo creditChatInfo) {
		AnydoorLog.i("registLoginMgmt",
				"------------------>saveCreditInSharedPreferences:");
		SharedPreferences spf = context.getSharedPreferences(
				PreferencesUtils.PREFERENCE_CREDIT_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		try {
			editor.putString("userName",
					encryptString(creditChatInfo.userName, creditChatInfo.encryptkey));
			editor.putString("accesstoken",
					encryptString(creditChatInfo.accesstoken, creditChatInfo.encryptkey));
			editor.putString(
					"loginsession",
					encryptString(creditChatInfo.loginsession, creditChatInfo.encryptkey));
			editor.putString("k1", encryptString(creditChatInfo.k1, creditChatInfo.encryptkey));
			editor.putString("k2", encryptString(creditChatInfo.k2, creditChatInfo.encryptkey));
			editor.putString("k3", encryptString(creditChatInfo.k3, creditChatInfo.encryptkey));
			editor.putString("k4", encryptString(creditChatInfo.k4, creditChatInfo.encryptkey));
			editor.putString("k5", encryptString(creditChatInfo.k5, creditChatInfo.encryptkey));
			editor.putString("k6", encryptString(creditChatInfo.k6, creditChatInfo.encryptkey));
			editor.putString("k7", encryptString(creditChatInfo.k7, creditChatInfo.encryptkey));
			editor.putString("encryptkey", creditChatInfo.encryptkey);
			editor.putBoolean("isneedpull", creditChatInfo.isneedpull);
			editor.putBoolean("rymguest", creditChatInfo.rymguest);

			editor.commit();
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
	}


	/**
	 * 利用encryptkey将传入的数据加密并返回
	 * @param pre
	 * @param encryptkey
	 * @return 加密失败时返回空字符串
	 */
	private String encryptString(String pre, String encryptkey) {
		// Encrypts the default-charset bytes of pre with DESede under the key bytes, then
		// Base64-encodes them. A null input or any cipher failure is logged and gives "", which
		// getCreditInfo later reads back as a failed decryption.
		String after = "";
		try {
			after = new String(Base64.encode(DESedeCoder.encrypt(pre.getBytes(),
					encryptkey.getBytes())));
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
		return after;
	}

	/**
	 * 根据encryptkey 解密 XYK返回的数据
	 * @param pre
	 * @param encryptkey
	 * @return 解密失败时返回空字符串
	 */
	private static String decryptString(String pre, String encryptkey) {
		// Base64-decodes pre, then DESede-decrypts it with the key bytes. Any failure gives ""
		// instead of an exception, so a wrong key shows up as empty fields.
		String after = "";
		try {
			after = new String(DESedeCoder.decrypt(Base64.decode(pre),
					encryptkey.getBytes()));
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
		return after;
	}

	/**
	 *利用encryptkey解密，获取XYK交换返回的数据集对象
	 * @param context
	 * @return
	 */
	public static CreditChatInfo getCreditInfo(Context context) {
		// No stored encryptkey counts as no saved login: all strings are empty, isneedpull is
		// false and rymguest is true.
		SharedPreferences spf = context.getSharedPreferences(
				PreferencesUtils.PREFERENCE_CREDIT_INFO, Context.MODE_PRIVATE);
		CreditChatInfo creditChatInfo = new CreditChatInfo();
		creditChatInfo.encryptkey = spf.getString("encryptkey", "");
		if (TextUtils.isEmpty(creditChatInfo.encryptkey)) {
			creditChatInfo.userName = "";
			creditChatInfo.accesstoken = "";
			creditChatInfo.loginsession = "";
			creditChatInfo.k1 = "";
			creditChatInfo.k2 = "";
			creditChatInfo.k3 = "";
			creditChatInfo.k4 = "";
			creditChatInfo.k5 = "";
			creditChatInfo.k6 = "";
			creditChatInfo.k7 = "";
			creditChatInfo.isneedpull = false;
			creditChatInfo.rymguest = true;
		}
		else {
			try{
				creditChatInfo.userName = decryptString(
						spf.getString("userName", ""), creditChatInfo.encryptkey);
				creditChatInfo.accesstoken = decryptString(
						spf.getString("accesstoken", ""), creditChatInfo.encryptkey);
				creditChatInfo.loginsession = decryptString(
						spf.getString("loginsession", ""), creditChatInfo.encryptkey);
				creditChatInfo.k1 = decryptString(spf.getString("k1", ""), creditChatInfo.encryptkey);
				creditChatInfo.k2 = decryptString(spf.getString("k2", ""), creditChatInfo.encryptkey);
				creditChatInfo.k3 = decryptString(spf.getString("k3", ""), creditChatInfo.encryptkey);
				creditChatInfo.k4 = decryptString(spf.getString("k4", ""), creditChatInfo.encryptkey);
				creditChatInfo.k5 = decryptString(spf.getString("k5", ""), creditChatInfo.encryptkey);
				creditChatInfo.k6 = decryptString(spf.getString("k6", ""), creditChatInfo.encryptkey);
				creditChatInfo.k7 = decryptString(spf.getString("k7", ""), creditChatInfo.encryptkey);
				creditChatInfo.isneedpull = spf.getBoolean("isneedpull", false);
				creditChatInfo.rymguest = spf.getBoolean("rymguest", true);

			}catch (Exception e)
			{
				AnydoorLog.i("EXP", e.getMessage());
			}
		}
		return creditChatInfo;
	}

	/**
	 * 判断XYK登录信息是否存在
	 * @param context
	 * @return
	 */
	public boolean isCreditInfoExist(Context context) {
		CreditChatInfo credit = getCreditInfo(context);
		// True only when userName, accesstoken and loginsession are all non-empty. A field that
		// fails to decrypt comes back as "", so it also yields false.
		if (!("".equals(credit.userName) || "".equals(credit.accesstoken) || "".equals(credit.loginsession))) {
			return true;
		}
		return false;
	}

	/**
	 * 从返回的JSON中解析XYK数据并保存
	 * @param context
	 * @param returnJson
	 * @throws JSONException
	 */
	private void saveCreditInfo(Context context, JSONObject returnJson) throws JSONException {
		// Reads body as a nested JSON string. Any missing key throws JSONException, except
		// rymguest, which optBoolean defaults to false; vmap and all seven k entries are required.
		CreditChatInfo creditChatInfo = new CreditChatInfo();
		JSONObject dataJson = new JSONObject(returnJson.getString("body"));
		creditChatInfo.userName = dataJson.getString("username");
		creditChatInfo.accesstoken = dataJson.getString("accesstoken");
		creditChatInfo.loginsession = dataJson.getString("loginsession");
		creditChatInfo.encryptkey = dataJson.getString("encryptkey");
		creditChatInfo.isneedpull = dataJson.getBoolean("isneedpull");
		creditChatInfo.rymguest = dataJson.optBoolean("rymguest");
		JSONObject vmapJson = dataJson.getJSONObject("vmap");
		creditChatInfo.k1 = vmapJson.getString("k1");
		creditChatInfo.k2 = vmapJson.getString("k2");
		creditChatInfo.k3 = vmapJson.getString("k3");
		creditChatInfo.k4 = vmapJson.getString("k4");
		creditChatInfo.k5 = vmapJson.getString("k5");
		creditChatInfo.k6 = vmapJson.getString("k6");
		creditChatInfo.k7 = vmapJson.getString("k7");
		saveCreditInSharedPreferences(context, creditChatInfo);
		sendXYKBroadcast(context, creditChatInfo);
	}

	
	/**
	 * One handler is made per request and carries the key that was sent as "ky" for that request.
	 */
	class RegistLoginHandler extends AsyncHttpResponseHandler {

		private Context mContext;
		private String encryptkey;

		public RegistLoginHandler(Context context, String ky) {
			mContext = context;
			this.encryptkey = ky;
			super.setForis(true);
		}

		@Override
		public void onSuccess(int statusCode, byte[] bytes) {
			super.onSuccess(statusCode, bytes);
			
			requestTXTTime = System.currentTimeMillis();
			String content = bytes != null ? new String(bytes) : "";
			AnydoorLog.i("registLoginMgmt", "------------------>content:"
					+ content);
			try {
				if (bytes != null) {
					// The raw reply bytes are DESede ciphertext; once decrypted they hold a JSON
					// object with "code" and "body".
					JSONObject returnJson = new JSONObject(new String(
							DESedeCoder.decrypt(bytes, encryptkey.getBytes())));
					String code = returnJson.getString("code");
					// Only "200" saves data. Any code other than "200" or "1116" just clears the
					// flag below.
					if ("200".equals(code)) {
						readRegistMessageByFastJson(returnJson.getString("body"), mContext);
					} else if ("1116".equals(code)) {
						// The flag is cleared before the guest retry so the retry can set it
						// again. The return then skips the reset at the end, which would otherwise
						// clear the flag the retry just set.
						requesting = false;
						registLoginMgmt(mContext, "");// 重新按游客方式请求
						return;
					}

				}}catch (Exception e)
				{
					e.printStackTrace();
				}
			requesting = false;

		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error);
			AnydoorLog.i("registLoginMgmt", "------------------>error:" + error.getMessage() + "  content:" + content);
			// On failure only the flag is reset; requestTXTTime keeps its previous value.
			requesting = false;
		}
	}

	public void startCreditActivity(final Context context) {
	
	}
	private void sendXYKBroadcast(Context context, CreditChatInfo creditChatInfo) {
	}
}
