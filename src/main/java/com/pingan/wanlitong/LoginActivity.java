/*
 * Drives a login screen with two modes chosen by loginType: mode 0 sends user name, RSA-encrypted
 * password, captcha and a client-made timestamp in one signed request, while mode 1 hands the
 * password to a script page in a hidden WebView and then runs a chain of requests. Every network
 * call goes through HttpRequest with this activity as callback, tagged with the value set in
 * requestType, and response branches on that code. Replies that must touch views are turned into
 * Message objects whose arg1 code the handler switches on, and the handler starts the next request
 * in the mode 1 chain: server time (9999) leads to the signature request, and signature success
 * (7777) leads to the login request. requestType also acts as an in-flight marker that stops a
 * captcha being requested twice.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.crypto.RsaUtil;
import com.pingan.common.crypto.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener,
		ResponseCallback {
	
	/**
	 * Sent both inside the signature token and in the mode 1 login request, so both carry the same
	 * value.
	 */
	private final String appId = "YOUR_APP_ID";

	/**
	 * Decides which form the login button reads and which captcha is loaded; it is saved on a
	 * successful login and read back in initData.
	 */
	int loginType = 0;/* 0-wlt,1-yzt */
	/**
	 * Kept in fields so onDestroy can recycle them; a null value after decoding makes the handler
	 * show the failure text instead of an image.
	 */
	Bitmap yztCaptchaBitmap;
	Bitmap wltCaptchaBitmap;
	/**
	 * Sent as loginPwd by requestYztLogin.
	 */
	String loginPassword;
	/**
	 * Server time from response code 5, or the local time as a fallback; the signature token and
	 * the login request both use it, so they match.
	 */
	private String timestamp;
	/**
	 * Kept so a new login attempt and onDestroy can destroy the previous encryption WebView.
	 */
	private WebView rsaWebView;
	/**
	 * Filled by response code 3; requestYztLogin reads its signature, so that request may only run
	 * after message 7777.
	 */
	com.pingan.wanlitong.parser.SignatureResult signatureResult;

	@Override
	protected final void initData() {
		// The saved mode picks which tab is shown as active and which captcha is fetched on start.
		loginType = UserInfoCommon.getInstance(this).getLoginType();
		if (loginType == 0) {// 上次登录方式为万里通
			((TextView) findViewById(R.id.wlt_user)).setText(Constants.lastLoginName);
			findViewById(R.id.wlt_extra_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.register).setVisibility(View.VISIBLE);
			findViewById(R.id.wlt_tab).setBackgroundColor(Color.TRANSPARENT);
			findViewById(R.id.yzt_tab).setBackgroundColor(getResources().getColor(R.color.header_color));
			((TextView) findViewById(R.id.wlt_tab_text)).setTextColor(getResources().getColor(R.color.gray));
			((TextView) findViewById(R.id.yzt_tab_text)).setTextColor(getResources().getColor(R.color.tab_text_normal));
			findViewById(R.id.yzt_tab_text_down).setVisibility(View.GONE);
			findViewById(R.id.wlt_tab_text_down).setVisibility(View.VISIBLE);
			findViewById(R.id.wlt_login_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.yzt_login_ll).setVisibility(View.GONE);
			// Skips the fetch while a mode 0 captcha request is still pending (requestType 6).
			if (requestType != 6)
				loadWltCaptcha();
		} else {// 上次登录方式为一账通
			((TextView) findViewById(R.id.yzt_user)).setText(Constants.lastLoginName);
			findViewById(R.id.wlt_extra_ll).setVisibility(View.GONE);
			findViewById(R.id.register).setVisibility(View.GONE);
			findViewById(R.id.yzt_tab).setBackgroundColor(Color.TRANSPARENT);
			findViewById(R.id.wlt_tab).setBackgroundColor(getResources().getColor(R.color.header_color));
			((TextView) findViewById(R.id.wlt_tab_text)).setTextColor(getResources().getColor(R.color.tab_text_normal));
			((TextView) findViewById(R.id.yzt_tab_text)).setTextColor(getResources().getColor(R.color.gray));
			findViewById(R.id.yzt_tab_text_down).setVisibility(View.VISIBLE);
			findViewById(R.id.wlt_tab_text_down).setVisibility(View.GONE);
			findViewById(R.id.wlt_login_ll).setVisibility(View.GONE);
			findViewById(R.id.yzt_login_ll).setVisibility(View.VISIBLE);
			if(requestType != 2)
			loadYztCaptcha();
		}
	}
	
	/**
	 * Returns null both when decodeByteArray cannot decode the bytes and when it throws, for
	 * example on a null array whose length read fails; callers treat null as a failed captcha.
	 */
	private static Bitmap decodeBitmap(byte[] data){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final void initView() {
		((TextView) findViewById(R.id.main_title)).setText("会员登录");
		((TextView) findViewById(R.id.tv_back)).setVisibility(View.VISIBLE);
		//万里通
		wltUserNameEdit = (EditText) findViewById(R.id.wlt_user);
		// These fields are read by onClick, so initView must run before any click is handled.
		wltPasswordEdit = (EditText) findViewById(R.id.wlt_pwd);
		//一账通
		yztUserEdit = (EditText) findViewById(R.id.yzt_user);
		yztPasswordEdit = (EditText) findViewById(R.id.yzt_pwd);
		yztCaptchaEdit = (EditText) findViewById(R.id.yzt_capter);
		wltCaptchaEdit = (EditText) findViewById(R.id.wlt_capter);
	}

	private EditText wltUserNameEdit;
	private EditText wltPasswordEdit;
	private EditText yztUserEdit;
	private EditText yztPasswordEdit;
	private EditText yztCaptchaEdit;
	private EditText wltCaptchaEdit;
	@Override
	protected final void initListener() {
		// 点击返回
		findViewById(R.id.tv_back).setOnClickListener(this);
		// 点击"万里通"
		findViewById(R.id.wlt_tab).setOnClickListener(this);
		// 点击"一账通"
		findViewById(R.id.yzt_tab).setOnClickListener(this);
		// 点击登录
		findViewById(R.id.login).setOnClickListener(this);
		// 点击注册
		findViewById(R.id.register).setOnClickListener(this);
		// 点击一账通图片验证码
		findViewById(R.id.yzt_pic_validate).setOnClickListener(this);
		// 点击万里通图片验证码
		findViewById(R.id.wlt_pic_validate).setOnClickListener(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public final void onRequestError() {
		super.onRequestError();
		// Turns the login button back on so the user can retry after a failed request.
		findViewById(R.id.login).setEnabled(true);
	}

	/**
	 * Pattern for the fallback timestamp and the server time request: a 19-character string such
	 * as year-month-day, a space, then hours:minutes:seconds.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


	/* 时间戳 */
	private String wltTimestamp;
	/**
	 * Built with no Looper, so it runs on the thread that creates the activity, and every view
	 * change driven by response goes through it.
	 */
	public Handler handler = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				if(yztCaptchaBitmap != null)
					((ImageView)findViewById(R.id.yzt_pic_validate)).setImageBitmap(yztCaptchaBitmap);
				else
					findViewById(R.id.yzt_pic_fail_tv).setVisibility(View.VISIBLE);
				// The loading indicator is hidden whether or not the image decoded.
				findViewById(R.id.yzt_pic_fail).setVisibility(View.GONE);
				break;
			case 1000:
				if(wltCaptchaBitmap != null)
					((ImageView)findViewById(R.id.wlt_pic_validate)).setImageBitmap(wltCaptchaBitmap);
				else
					findViewById(R.id.wlt_pic_fail_tv).setVisibility(View.VISIBLE);
				findViewById(R.id.wlt_pic_fail).setVisibility(View.GONE);
				break;
				/** 获取签名返回 */
			case 7777:
				findViewById(R.id.yzt_pic_validate).setEnabled(true);// 启用"图形验证码"
				// The signature reply was "0000", so the mode 1 login can now be sent with
				// signatureResult.signature.
				requestYztLogin();
				break;
				/** 获取签名失败 */
			case 8888:
				// Shows the server's message from the signature reply, or fixed text when it is
				// empty.
				Toast.makeText(
						getApplicationContext(),
						TextUtils.isEmpty(resultMessage) ? "获取签名失败，请刷新"
								: resultMessage, Toast.LENGTH_LONG).show();
				findViewById(R.id.yzt_pic_validate).setEnabled(true);// 启用"图形验证码"
				LoadingDialog.dismiss();
				findViewById(R.id.login).setEnabled(true);// 启用"登录"
				break;
				/** 获取服务器时间戳返回 */
			case 9999:
				// The timestamp is set by now, and the signature token needs it.
				requestSignature();
				break;
				/** 登录成功 */
			case 1111:
				findViewById(R.id.login).setEnabled(true);
				// Closes the screen on success; onResume also closes it whenever the user is
				// already logged in.
				finish();
				break;
				/** 登录失败 */
			case 2222:
				// resultMessage comes from the login reply, or is cleared after a JSON failure so
				// the fixed text is shown.
				Toast.makeText(
						getApplicationContext(),
						TextUtils.isEmpty(resultMessage) ? "登录失败"
								: resultMessage, Toast.LENGTH_LONG).show();
				findViewById(R.id.login).setEnabled(true);// 启用"登录"
				break;
			default:
				break;
			}
			return true;
		}
	});

	/** 平台登录的返回信息 */
	String resultMessage;


	/** 上次请求类型 0-默认,1-登录,2-获取图形验证码,3-获取签名,4-二次登录,5-同步服务器时间戳,6-万里通获取验证码,-1-请求已返回 */
	int requestType = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
		case R.id.tv_back:
			finish();
			break;
		// 点击"万里通"
		case R.id.wlt_tab:
			// Acts only on a real mode change, so tapping the active tab again neither redraws nor
			// reloads the captcha.
			if (loginType != 0) {
				loginType = 0;
				findViewById(R.id.wlt_login_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.yzt_login_ll).setVisibility(View.GONE);
				
				findViewById(R.id.register).setVisibility(View.VISIBLE);
				findViewById(R.id.wlt_extra_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.wlt_tab).setBackgroundColor(Color.TRANSPARENT);
				findViewById(R.id.yzt_tab).setBackgroundColor(getResources().getColor(R.color.header_color));
				((TextView) findViewById(R.id.wlt_tab_text)).setTextColor(getResources().getColor(R.color.gray));
				((TextView) findViewById(R.id.yzt_tab_text)).setTextColor(getResources().getColor(R.color.tab_text_normal));
				findViewById(R.id.yzt_tab_text_down).setVisibility(View.GONE);
				findViewById(R.id.wlt_tab_text_down).setVisibility(View.VISIBLE);
				if(requestType != 6)
				loadWltCaptcha();
			}
			break;
		// 点击"一账通"
		case R.id.yzt_tab:
			if (loginType != 1) {
				loginType = 1;
				findViewById(R.id.wlt_login_ll).setVisibility(View.GONE);
				findViewById(R.id.yzt_login_ll).setVisibility(View.VISIBLE);
				if(requestType != 2)
				loadYztCaptcha();
				findViewById(R.id.wlt_extra_ll).setVisibility(View.GONE);
				findViewById(R.id.register).setVisibility(View.GONE);
				findViewById(R.id.yzt_tab).setBackgroundColor(Color.TRANSPARENT);
				findViewById(R.id.wlt_tab).setBackgroundColor(getResources().getColor(R.color.header_color));
				((TextView) findViewById(R.id.wlt_tab_text)).setTextColor(getResources().getColor(R.color.tab_text_normal));
				((TextView) findViewById(R.id.yzt_tab_text)).setTextColor(getResources().getColor(R.color.gray));
				findViewById(R.id.yzt_tab_text_down).setVisibility(View.VISIBLE);
				findViewById(R.id.wlt_tab_text_down).setVisibility(View.GONE);
			}
			break;
		// 点击"登录"
		case R.id.login:
			// Fields are checked in order (user name, password, captcha); the first empty one
			// shows a message and nothing is sent.
			if (loginType == 0) {
				if (TextUtils.isEmpty(wltUserNameEdit.getText().toString().trim())) {
					LoadingDialog.showMessage("请输入万里通用户名！", this, false);
				} else if (TextUtils.isEmpty(wltPasswordEdit.getText().toString()
						.trim())) {
					LoadingDialog.showMessage("请输入万里通密码！", this, false);
				} else if (TextUtils.isEmpty(wltCaptchaEdit.getText()
						.toString().trim())) {
					LoadingDialog.showMessage("请输入图中验证码！", this, false);
				} else {
					// Code 0 routes the reply to the login-result branch that code 4 shares.
					requestType = 0;
					LoadingDialog.show();
					HashMap<String, String> requestMap = new HashMap<String, String>();
					requestMap.put("uname", wltUserNameEdit.getText().toString().trim());
					// The trimmed password is encrypted with the named certificate before it goes
					// into the map.
					requestMap.put("psw", RsaUtil.encrypt("prd_lpms_app_sign.cer", wltPasswordEdit.getText().toString().trim(), this));
					requestMap.put("authType", "md5");
					requestMap.put("validCode", wltCaptchaEdit.getText().toString().trim());
					requestMap.put("timestamp", wltTimestamp);
					// The sign is computed after every other field is in the map, so a field put
					// in later would be left out of the signed string.
					requestMap.put("sign", new SignUtil().sign(CommonUtils.joinParams(requestMap) + "YOUR_SIGN_KEY"));
					new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(getApplicationContext(), "wltloginUrl"), requestType, "Login.txt", this);
					// Stays off until message 1111 or 2222, or onRequestError, turns it back on.
					findViewById(R.id.login).setEnabled(false);// 禁用"登录"
				}
			} else { //一账通登录
				if (TextUtils.isEmpty(yztUserEdit.getText().toString().trim())) {
					LoadingDialog.showMessage("请输入一账通用户名/手机号码/身份证号/Email！", this, false);
				} else if (TextUtils.isEmpty(yztPasswordEdit.getText().toString()
						.trim())) {
					LoadingDialog.showMessage("请输入一账通密码！", this, false);
				} else if (TextUtils.isEmpty(yztCaptchaEdit.getText()
						.toString().trim())) {
					LoadingDialog.showMessage("请输入图中验证码！", this, false);
				} else { 
					yztPasswordEdit.getText().toString().trim();
					LoadingDialog.show();
					// 密码经本地页面的 RSA 脚本加密后由 MyObject 回传
					if (rsaWebView != null) {
						rsaWebView.destroy();
					}
					WebView webView = new WebView(this);
					rsaWebView = webView;
					// Settings and the JavaScript interface must be set before loadUrl, because
					// they apply to the page loaded after them.
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					webView.getSettings().setJavaScriptEnabled(true);
					webView.addJavascriptInterface(new MyObject(webView, handler, yztPasswordEdit.getText().toString().trim(), this), "myObject");
					webView.loadUrl("file:///android_asset/RSAJSon.htm");
					findViewById(R.id.login).setEnabled(false);// 禁用"登录"
				}
			}
			break;
		// 点击"注册"
		case R.id.register:
			// Passes fromPage and fromParams on to the registration screen.
			startActivity(com.pingan.wanlitong.helper.AppUtils.buildIntent(getApplicationContext(), fromPage, RegisterActivity.class, fromParams));
			break;
		// 点击一账通验证码
		case R.id.yzt_pic_validate:
			// Tapping the image fetches a fresh captcha unless one is already pending.
			if (requestType != 2)
				loadYztCaptcha();
			break;
		case R.id.wlt_pic_validate:
			if (requestType != 6)
				loadWltCaptcha();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the WebView and recycles both bitmaps to free their memory when the screen goes
		// away.
		if (rsaWebView != null) {
			rsaWebView.destroy();
			rsaWebView = null;
		}
		if (yztCaptchaBitmap != null) {
			yztCaptchaBitmap.recycle();
			yztCaptchaBitmap = null;
		}
		if (wltCaptchaBitmap != null) {
			wltCaptchaBitmap.recycle();
			wltCaptchaBitmap = null;
		}
	}
	
	/** 获取平台一账通登录图形验证码 */
	public final void loadYztCaptcha() {
		// Shows the loading indicator that message 0 hides again.
		findViewById(R.id.yzt_pic_fail).setVisibility(View.VISIBLE);
		// Stays 2 until response sets -1, which blocks repeat fetches from tab and image taps.
		requestType = 2;
		HashMap<String, String> requestMap = new HashMap<String, String>();
		new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(
				getApplicationContext(), "getYZTImageValidateCode"), requestType,
				"Login.txt", this);
	}
	
	public final void loadWltCaptcha(){
		findViewById(R.id.wlt_pic_fail).setVisibility(View.VISIBLE);
		requestType = 6;
		// Math.random is in [0, 1), so i falls between 1912098 and 2912096 and always has 7
		// digits; for example 0.5 gives (2.4121 * 999999) = 2412097.
		int i = (int) ((Math.random() + 1.9121) * 999999);
		// Joins the millisecond time with the first 6 digits of i; with i = 2412097 that adds
		// "241209", so a 13-digit millisecond value gives 19 characters.
		wltTimestamp = String.valueOf(System.currentTimeMillis())
				+ String.valueOf(i).subSequence(0, 6);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		// The login request later sends this same value, so each captcha reload replaces the
		// timestamp the login will use.
		requestMap.put("timestamp", wltTimestamp);
		new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(
				getApplicationContext(), "getWLTImageValidateCode"), requestType,
				"Login.txt", this);
	}

	

	/** 1 发起一账通登录请求 */
	public final void requestYztLogin() {
		// The reply to code 1 supplies appId and assert for the second login request (code 4).
		requestType = 1;
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("appId", appId);
		requestMap.put("backFormat", "json");
		requestMap.put("userID", yztUserEdit.getText().toString().trim());
		requestMap.put("loginPwd", loginPassword);
		requestMap.put("validCode", yztCaptchaEdit.getText().toString()
				.trim());
		// Needs signatureResult from a successful code 3 reply, or this line has nothing to read.
		requestMap.put("signature", signatureResult.signature);
		requestMap.put("timestamp", timestamp);
		new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(
				getApplicationContext(), "yztloginUrl"), requestType, "Login.txt", this);
	}

	/**
	 * Filled from the data object of the code 1 reply; optString gives "" for missing keys.
	 */
	String yztAppId = "";
	String yztAssert = "";

	/** 请求签名 */
	public final void requestSignature() {
		requestType = 3;
		HashMap<String, String> requestMap = new HashMap<String, String>();
		Date date = new Date();
		LogUtils.log(date.getTime() + "");
		// The token is a query-style string, for example appId=...&userID=u1&timestamp=..., and
		// the sign below covers it together with authType.
		requestMap.put("token", "appId=" + appId + "&userID="
				+ yztUserEdit.getText().toString().trim() + "&timestamp="
				+ timestamp);
		requestMap.put("authType", "md5");
		SignUtil signUtil = new SignUtil();
		// Signed like the mode 0 login: joined parameters plus the key, added as the last field.
		requestMap.put(
		        "sign",
				signUtil.sign(CommonUtils
						.joinParams(requestMap)
						+ "YOUR_SIGN_KEY"));
		new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(
				getApplicationContext(), "GetSignature"), requestType, "GetSignature.txt",
				this);
	}

	/** 请求服务器时间戳 */
	public final void requestSystemTime() {
		// Code 5 makes response store the server time and then post 9999, which starts the
		// signature request.
		requestType = 5;
		HashMap<String, String> requestMap = new HashMap<String, String>();
		// Sends the local time in the dateFormat pattern as this request's timestamp.
		requestMap.put("timestamp", dateFormat.format(new Date()));
		requestMap.put("authType", "md5");
		SignUtil signUtil = new SignUtil();
		requestMap.put(
				"sign",
				signUtil.sign(CommonUtils
						.joinParams(requestMap)
						+ "YOUR_SIGN_KEY"));
		new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(
				getApplicationContext(), "getSystemTime"), requestType, "", this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the screen if a login has already succeeded, for example when returning from
		// registration.
		if (UserInfoCommon.getInstance(this).isLogined()) {
			finish();
		}
	}

	@Override
	public void response(int type, Object result, int errorCode, int requestCode) {
		// A null result causes no message and no state change.
		if (result != null) {
			if (requestCode == 2) { // 获取平台一账通登录图形验证码
				LoadingDialog.dismiss();
				// -1 clears the pending-captcha guard so a later tap can fetch again.
				requestType = -1; // 请求已返回
				yztCaptchaBitmap = decodeBitmap ((byte[])result);
				Message yztMsg = new Message();
				yztMsg.arg1 = 0;
				handler.sendMessage(yztMsg);
			} else if (requestCode == 6){
				LoadingDialog.dismiss();
				requestType = -1; // 请求已返回
				wltCaptchaBitmap = decodeBitmap ((byte[])result);
				Message wltMsg = new Message();
				wltMsg.arg1 = 1000;
				handler.sendMessage(wltMsg);
			} else if (requestCode == 3) { // 获取签名
				/* 将报文转化成字符串(网关返回的一般都是json或者xml) */
				String resultString = new String((byte[]) result);
				// The reply counts as success only when its code is exactly "0000"; any other code
				// posts 8888.
				signatureResult = new com.pingan.wanlitong.parser.SignatureResult();
				signatureResult.parse(resultString);
				resultMessage = signatureResult.message;
				if (signatureResult != null) {
					if ("0000".equals(signatureResult.code)) {
						Message msg = new Message();
						msg.arg1 = 7777;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.arg1 = 8888;
						handler.sendMessage(msg);
					}
				}
			} else if (requestCode == 0 || requestCode == 4) {
				// Code 0 is the mode 0 login and code 4 the second mode 1 login; both replies
				// share this parsing.
				LoadingDialog.dismiss();
				Constants.lastLoginMethod = loginType;
				String resultString = new String((byte[]) result);
				com.pingan.wanlitong.parser.LoginResult mResult = new com.pingan.wanlitong.parser.LoginResult();
				mResult.parse(resultString);
				resultMessage = mResult.message;
				/** 登录成功,获取用户基本信息 */
				if ("0000".equals(mResult.code)) {
					// Saving loginType makes initData open this tab next time.
					UserInfoCommon.getInstance(this).setLoginType(loginType);
					Constants.lastLoginMethod = loginType;
					/** 设置登录成功(已登录) */
					UserInfoCommon.getInstance(this).setIsLogin(true);
					/** 登录成功，获取用户基本信息 */
					if (mResult.userInfo != null) {
						/** 设置最后一次登录的用户名 */
						Constants.lastLoginUserName = mResult.userInfo.loginId;
						// The user name and login mode are also kept in the "remerberUser"
						// preferences.
						UserInfoCommon.getInstance(this).saveUserInfo(mResult.userInfo);
						/** 本地保存登录用户名 */
						getSharedPreferences("remerberUser", Context.MODE_PRIVATE)
								.edit().putString("lastLoginName", mResult.userInfo.loginId).putInt("lastLoginMethod", loginType).commit();
					}
					Message msg = new Message();
					msg.arg1 = 1111;
					handler.sendMessage(msg);
				} 
				/** 登录失败 */
				else {
					Message msg = new Message();
					msg.arg1 = 2222;
					handler.sendMessage(msg);
				}
			} else if (requestCode == 1) {
				// First mode 1 login reply: only data.appId and data.assert are taken from it; a
				// missing data object leaves the earlier values.
				String resultString = new String((byte[]) result);
				try {
					JSONObject jsonObject = new JSONObject(resultString);
					JSONObject dataObject = jsonObject.optJSONObject("data");
					if (dataObject != null) {
						yztAppId = dataObject.optString("appId");
						yztAssert = dataObject.optString("assert");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					// On bad JSON, resultMessage is cleared so message 2222 shows the fixed
					// failure text.
					LoadingDialog.dismiss();
					resultMessage = null;
					Message msg = new Message();
					msg.arg1 = 2222;
					handler.sendMessage(msg);
					return;
				}

				// Second login step; appId and assert are sent as received, which is "" when the
				// reply lacked them.
				requestType = 4;
				HashMap<String, String> requestMap = new HashMap<String, String>();
				Date date = new Date();
				LogUtils.log(date.getTime() + "");
				requestMap.put("appId", yztAppId);
				requestMap.put("assert", yztAssert);
				new HttpRequest(this).request(requestMap, UrlBuilder.getUrl(
						getApplicationContext(), "yztLogin"), requestType, "", this);
			} else if (requestCode == 5) {

				/* 将报文转化成字符串(网关返回的一般都是json或者xml) */
				String resultString = new String((byte[]) result);
				try {
					JSONObject jsonObject = new JSONObject(resultString);
					// optString gives "" when "result" is missing, so the check below falls back
					// to local time.
					timestamp = jsonObject.optString("result");
					if (timestamp == null || "".equals(timestamp)) {
						timestamp = dateFormat.format(new Date());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					timestamp = dateFormat.format(new Date());
				}

				// Posts 9999 in both the success and fallback cases, so the signature request
				// always follows.
				Message msg = new Message();
				msg.arg1 = 9999;
				handler.sendMessage(msg);
			}
		}
	}
}
