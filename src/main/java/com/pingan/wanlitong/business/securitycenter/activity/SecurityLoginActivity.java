/*
 * Runs the security-center password re-check for the signed-in user. When loginType is not 1, the
 * typed password is encrypted and sent in one signed request, and the reply comes back as type 1.
 * When loginType is 1, a chain runs in deliver: type 2 returns a timestamp, which leads to
 * requestSignature; type 3 returns a signature, which leads to requestAppIdAndAssert; type 4
 * returns an appId and assert, which leads to loginByYzt; type 5 returns the login result. Fields
 * such as timestamp, signature, loginPwd, appIdYzt, assertValue and mKey carry data from one step
 * to the next. After a successful login, jumpBySource picks the next screen or the result from the
 * source extra.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.crypto.cipher.CipherFactory;
import com.pingan.common.crypto.cipher.Base64Utils;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.gesture.password.activity.SetGesturePwdForSecurityCenterActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.login.bean.YZTLoginResponse;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.lottery.BaseResponse;
import com.pingan.wanlitong.prefs.LoginRememberStore;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全中心登录界面
 */
public class SecurityLoginActivity extends AbsBaseActivity implements View.OnClickListener,ResponseCallback {
	
	// 用户基本信息
	private UserBean userBean;
	
	// 一账通验证界面
	private TextView userNameView; // 用户名
	/**
	 * The trimmed text of this field is the password used by both flows, and it is read again each
	 * time confirm is pressed.
	 */
	EditTextWithDel passwordInput; // 登录密码
	/**
	 * Checked only when loginType is 1; its trimmed text is sent as validCode in
	 * requestAppIdAndAssert.
	 */
	EditTextWithDel codeInput; // 图形验证码
	private TextView cancelView; // 取消按钮
	private TextView confirmView; // 确认按钮
	
	// 解密密钥
	private String mKey;
	
	// 登录方式类型  0：普通登录  1：一账通登录
	private int loginType;
	
	// 验证方式
	private final String appId = "10030";
	/**
	 * Set from the type-2 reply, or from local time when that reply is empty or bad; the signature
	 * token and requestAppIdAndAssert must carry this same value.
	 */
	private String timestamp; // 系统时间
	/**
	 * Holds the result of the type-3 reply and is sent as "signature" in requestAppIdAndAssert.
	 */
	private String signature; // 签名
	/**
	 * Sent as loginPwd in requestAppIdAndAssert, so it must hold the processed password before
	 * that request goes out.
	 */
	String loginPwd; // 一账通登录RSA处理密码
	
	// 一账通登录时需要的两个参数
	private String appIdYzt = "";
	/**
	 * This and appIdYzt stay empty until the type-4 reply's data object fills them, and loginByYzt
	 * then sends both.
	 */
	private String assertValue = "";
	
	// 登录用户名
	private String loginName;
	
	// 图形验证码加载中
	private boolean codeLoading = false;
	
	// 主线程Handler，供JS回调使用
	private Handler handler = new Handler();
	
	/**
	 * Only one WebView is kept: each new encryption destroys the previous one, and onDestroy
	 * releases the last one.
	 */
	private WebView rsaWebView;
	
	// 消息处理类型  
	private final int requestTypeOne = 1;   // 普通模式密码验证
	/**
	 * deliver routes each reply by these ids, and types 2 to 5 chain, with each reply starting the
	 * next request.
	 */
	private final int requestTypeTwo = 2;   // 一账通模式获取时间
	private final int requestTypeThree = 3; // 一账通登录-获得签名
	private final int requestTypeFour = 4;  // 一账通登录-获得APPID和ASSERT
	private final int requestTypeFive = 5;  // 一账通模式密码验证
	private final int requestTypeSix = 6;   // 获取图片验证码
	
	// 软键盘
	private InputMethodManager inputMethodManager;
	
	// 启动来源
    private int source = -1;
	
	/**
	 * 以来源1启动
	 * @param context
	 */
	public static void startFromSource1(Context context) {
		// The context must be an Activity, because the cast below fails otherwise; the reply
		// arrives with request code 101.
		Intent intent = new Intent(context, SecurityLoginActivity.class); 
		// process reads this "source" value, and jumpBySource acts on it after a successful login.
		intent.putExtra("source", 1);
		((Activity) context).startActivityForResult(intent, 101);
	}
	
	/**
	 * 以来源2启动
	 * @param context
	 */
	public static void startFromSource2(Context context) {
		Intent intent = new Intent(context, SecurityLoginActivity.class); 
		intent.putExtra("source", 2);
		((Activity) context).startActivityForResult(intent, 100);
	}
	
	/**
	 * 以来源3启动
	 * @param context
	 */
	public static void startFromSource3(Context context) {
		Intent intent = new Intent(context, SecurityLoginActivity.class); 
		intent.putExtra("source", 3);
		((Activity) context).startActivityForResult(intent, 102);
	}
	
	/**
	 * Uses passwordInput and userNameView, so initPageView must have bound the views before this
	 * runs.
	 */
	@Override
	protected void process(Bundle bundle) {
		// 获取登录用户信息
		userBean = UserInfoCommon.getInstance().getUserInfo();
		
		// 百度定位(获取用户位置信息)
		BaiduLocationManager.INSTANCE.getLocation(new SecurityLoginLocationListener(this));
		
		// 1 selects the YZT flow, 0 uses the remembered normal login name, and any other value
		// uses userBean.loginId.
		loginType = UserInfoCommon.getInstance().getLoginType();
		if (loginType ==1) { // 一账通登录
			((TextView)findViewById(R.id.tv_login_type)).setText("一账通登录验证");
			// The image-code area is shown only in the YZT flow, so only that flow asks for a
			// code.
			findViewById(R.id.ll_code).setVisibility(View.VISIBLE);
			// 密码
			passwordInput.setHint("一账通登录密码");
			loginName = LoginRememberStore.getInstance().getLastLoginNameYzt();
			// Example: with loginName "abc", the label reads 请输入abc的密码完成验证, with abc in the red
			// font colour.
			String text = "<font color='#737373'>请输入</font><font color= '#B54756'>" + loginName + "</font><font color='#737373'>的密码完成验证</font>";
			userNameView.setText(Html.fromHtml(text));
			// 加载验证码
			requestImageCode();
		} else { // 普通登录
			((TextView)findViewById(R.id.tv_login_type)).setText("万里通登录验证");
			findViewById(R.id.ll_code).setVisibility(View.GONE);
			// 密码
			passwordInput.setHint("万里通登录密码");
			if (loginType == 0) {
				loginName = LoginRememberStore.getInstance().getLastLoginName();
				String text = "<font color='#737373'>请输入</font><font color= '#B54756'>" + loginName + "</font><font color='#737373'>的密码完成验证</font>";
				userNameView.setText(Html.fromHtml(text));
			} else {
				loginName = userBean.loginId;
				String text = "<font color='#737373'>请输入</font><font color= '#B54756'>" + userBean.loginId + "</font><font color='#737373'>的密码完成验证</font>";
				userNameView.setText(Html.fromHtml(text));
			}
		}
		
		// 取出启动的源界面的参数
		source = getIntent().getIntExtra("source", 0);
		
		// Used on confirm to hide the soft keyboard before validation starts.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initPageView() {
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		passwordInput = (EditTextWithDel) findViewById(R.id.et_user_pwd);
		codeInput = (EditTextWithDel) findViewById(R.id.et_code);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		// 初始化时置灰确定按钮
		confirmView.setEnabled(false);
	}

	@Override
	protected void initPageViewListener() {
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// Tapping the code area asks for a new image code.
		findViewById(R.id.ll_code).setOnClickListener(this);
		// 密码输入框监听
		passwordInput.addTextChangedListener(new SecurityLoginPhoneTextWatcher(this));
		// 图形验证码输入框监听
		codeInput.addTextChangedListener(new SecurityLoginPasswordTextWatcher(this));
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_security_activity_login;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.tv_cancel:
				// 取消
					finish();
					break;
				case R.id.ll_code:
				// 请求新图形验证码
					if (!codeLoading) {
						requestImageCode();
					}
					break;
				case R.id.tv_confirm:
				// 确认，验证
					
					// 隐藏输入法
					inputMethodManager.hideSoftInputFromWindow(confirmView.getWindowToken(), 0);
					
					// 输入框都不为空，进行验证
					// 密码为空提示信息
					if (TextUtils.isEmpty(passwordInput.getText().toString().trim())){
						dialogTools.showTipDialog("请输入密码！",this, false);
						return;
					}
								
					// 图形验证码
					if (loginType ==1 && TextUtils.isEmpty(codeInput.getText().toString().trim())) {
						dialogTools.showTipDialog("请输入图中验证码！",this, false);
						return;
					}
					
					// 一账通
					if (loginType ==1 ){ 
						dialogTools.showLoading();
						// rsa加密密码
						encryptPasswordByJs(passwordInput.getText().toString().trim()); 
					} else { // 普通登录
						loginByPassword();
					}
					// Runs only after both empty checks pass; the reply, failure and timeout
					// handlers enable the button again.
					findViewById(R.id.tv_confirm).setEnabled(false);
					break;
				default:
					break;
		}
	}
	
	/**
	 * 刷新确认按钮状态
	 */
	final void refreshConfirmButton(){
		// YZT mode needs both the password and the code to be non-empty, while other modes need
		// only the password; the disabled state also switches to the lighter red colour.
		if (loginType ==1 ){
			if (!passwordEmpty && !codeEmpty) {
				// 非空状态，按钮变红色，可点击
				confirmView.setEnabled(true);
				confirmView.setTextColor(getResources().getColor(R.color.wlt_gesture_password_dark_red));
			} else {
				// 空状态，按钮置灰，不可点击
				confirmView.setEnabled(false);
				confirmView.setTextColor(getResources().getColor(R.color.wlt_security_text_red));
			}
		} else {
			if (!passwordEmpty) {
				// 非空状态，按钮变红色，可点击
				confirmView.setEnabled(true);
				confirmView.setTextColor(getResources().getColor(R.color.wlt_gesture_password_dark_red));
			} else {
				// 空状态，按钮置灰，不可点击
				confirmView.setEnabled(false);
				confirmView.setTextColor(getResources().getColor(R.color.wlt_security_text_red));
			}
		}
	}
	
	/**
	 * Both flags start true, so the confirm button stays disabled until the input watchers report
	 * text.
	 */
	boolean passwordEmpty = true; // 密码输入框是否为空
	boolean codeEmpty = true; // 验证码输入框是否为空
	
    /**
     * 调用接口的密码登录方式 (普通登录)
     */
    private void loginByPassword() {
		// Builds the common parameters and sends vcode and timestamp as empty strings, because
		// this flow uses neither.
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("userName", loginName);
		params.put("vcode", "");
		params.put("timestamp", "");
		params.put("sourceMediaParam", "wlt_app");
		
		// 产生密钥(AES)
		mKey = Base64Utils.encodeBase64(CipherFactory.SymmetricFactory.AES.generateKey());
		JSONObject jsonObject = new JSONObject();
		try {
			// 密码RSA加密
			jsonObject.put("password", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", passwordInput.getText().toString().trim(), this));
			jsonObject.put("mKey", mKey);
		} catch (JSONException e) {
			// A JSONException is only printed, and the request is still sent with whatever the
			// JSON holds.
			e.printStackTrace();
		}
		// 加密请求参数
		String passwdParam = CryptoHelper.encryptRequestParam(jsonObject.toString());
		params.put("password", passwdParam);
		
		// Signing is the last step, once every parameter is in the map.
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.LOGIN_BY_MAIL_MOBILE_USERID.getUrl(), requestTypeOne, this);
    }
    

	/**
	 * 用WebView加载HTML,用JS脚本处理一账通登录密码RSA加密
	 */
	public void encryptPasswordByJs(String rsaPassword) {
		// Destroys the previous WebView first, so only one JS bridge is ever alive.
		dialogTools.showLoading();
		if (rsaWebView != null) {
			rsaWebView.destroy();
		}
		WebView webView = new WebView(this);
		rsaWebView = webView;
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);//是否支持JS
		//通过addJavascriptInterface()将Java对象映射到JS对象
		//参数1：Java对象，参数2：Javascript对象名
		webView.addJavascriptInterface(new MyObject(webView, handler, passwordInput.getText().toString().trim()), "myObject");
		webView.loadUrl("file:///android_asset/RSAJSon.htm");//加载需要显示的网页
		
	}
	
	/**
	 * 时间戳
	 */
	public void requestSystemTime() {
		// Sends the local time with authType SHA1, signed with the server key; the type-2 reply
		// returns the timestamp used by the next steps.
		HashMap<String, String> params = new HashMap<String, String>();
		
		String time = DateUtil.currentDateTime();
		params.put("timestamp", time);
		params.put("authType", "SHA1");
		SignUtil.signWithServerKey(params);
		
		new RequestManager(this).sendRequest(params, ServerUrl.GET_SYSTEM_TIME.getUrl(), requestTypeTwo, this);
	}
	
	/**
	 * 调用接口获得服务端签名(一账通登录)
	 */
	public void requestSignature() {
		// The date is only logged, and the token uses the stored timestamp instead.
		Date date = new Date();
		HashMap<String, String> params = new HashMap<String, String>();
		Logger2.error(date.getTime() + "");
		// Example: with loginName "abc" and timestamp T, the token is
		// "appId=10030&userID=abc&timestamp=T". requestAppIdAndAssert must send the same appId,
		// userID and timestamp.
		String token = "appId=" + appId + "&userID=" + loginName
		+ "&timestamp=" + timestamp;
		// The server signs this token and returns the signature in the type-3 reply.
		params.put("token", token);
		params.put("authType", "SHA1");
		SignUtil.signWithServerKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.GET_SIGNATURE.getUrl(), requestTypeThree, this);
	}
	
	/**
	 * 调用一账通登录接口获取APPID和ASSERT值
	 */
	public void requestAppIdAndAssert() {
		
		// This request is not passed through SignUtil; it carries the server signature from the
		// type-3 reply together with the same appId, userID and timestamp.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("backFormat", "json");
		params.put("userID", loginName);
		params.put("loginPwd", loginPwd);
		params.put("validCode", codeInput.getText().toString().trim());
		params.put("signature", signature);
		params.put("timestamp", timestamp);
		
		new RequestManager(this).sendRequest(params, CommonUrl.YZT_LOGIN_URL.getUrl(), requestTypeFour, this);
	}
	
	/**
	 * 调用一账通登录接口
	 */
	public void loginByYzt() {
		
		// 密钥
		mKey = Base64Utils.encodeBase64(CipherFactory.SymmetricFactory.AES.generateKey());
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mKey", mKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("appId", appIdYzt);
		params.put("assert", assertValue);
		
		// 加密密钥参数
		String mkParam = CryptoHelper.encryptRequestParam(jsonObject.toString());
		params.put("mk", mkParam);
		
		// 添加来源参数
		params.put("sourceMediaParam", "toa_wlt_app");
		
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.YZT_LOGIN.getUrl(), requestTypeFive, this);
	}
	
	/**
	 * 请求新图形验证码
	 */
	public void requestImageCode() {
		// The type-6 reply, failure and timeout handlers clear this flag and enable the code
		// area again.
		codeLoading = true;
		// 验证码加载中，单击无效
		findViewById(R.id.ll_code).setEnabled(false);
		// 显示加载中动画
		findViewById(R.id.imageCodeLoading).setVisibility(View.VISIBLE);
		// The request is sent with an empty parameter map and no signing; the type-6 reply holds
		// the image bytes.
		new RequestManager(this).sendRequest(new HashMap<String, String>(), CommonUrl.GET_YZT_IMAGE_VALIDATE_CODE.getUrl(), requestTypeSix,
				this);
	}

	/**
	 * Ends an image-code request: clears codeLoading and enables the code area again.
	 */
	private void endCodeLoading() {
		codeLoading = false;
		findViewById(R.id.ll_code).setEnabled(true);
	}

	@Override
	public void deliver(Object result, int requestType) {
		// Every reply is assumed to be a byte array and is decoded with the platform default
		// charset; type 6 uses the raw bytes instead.
		byte[] resBytes = (byte[]) result;
		String json = new String(resBytes);
		
		switch (requestType) {
			case requestTypeOne:  // 普通登录
	
				dialogTools.dismissLoading();
				try {
					LoginBean.LoginByMailMobileResponse response = JsonParser.parse(json, LoginBean.LoginByMailMobileResponse.class);
					
					if (response != null && response.isSuccess()) {
						
						if(response.getBody() != null){
							
							String msgCode = response.getMessage();
							String statusCode = response.getStatusCode();
							
				    		UserBean result2 = null;
				    		String loginProcessFlag = "";
				    		
							// The result is decoded with the mKey made in loginByPassword.
							LoginBean.LoginByMailMobileResult loginResult = response.getResult(mKey);
							if(loginResult != null){
								result2 = loginResult.parserToUserBean();
								loginProcessFlag = loginResult.loginProcessFlag;
							}
				    		
				    		// Success needs isSuccess, a non-null body, isResultSuccess and a
				    		// parsed user; if the user is null nothing is shown, and the button is
				    		// enabled again at the end of this case.
				    		if (response.isResultSuccess()) {
				    			
				    			if(result2 != null){
				    				// 处理登录成功
				    				handleLoginBean(result2);
				    				
				    				// 根据来源进行相对应跳转
									jumpBySource();
				    			}
				    		} else {
				    			// Example: status "0001" with flag "CHANGEPWD" shows the
				    			// change-password message; "0001" with a flag that does not
				    			// contain CHANGEPWD shows nothing.
				    			if(TextUtils.equals("0001", statusCode) && !TextUtils.isEmpty(loginProcessFlag)){
				    				boolean containChangePassword = loginProcessFlag.indexOf("CHANGEPWD") > -1;
				    				if(containChangePassword){//判断返回的登录返回标识中是否包含"CHANGEPWD"
				    					showLoginFail("您的密码不符合密码规范，请尽快修改");//显示"您的密码不符合密码规范，请尽快修改"
				    				}
				    			} else if(TextUtils.equals("13007", statusCode)){
				    				showLoginFail("用户名和密码不匹配哦");//显示"用户名和密码不匹配哦"
				    			} else if(TextUtils.equals("13008", statusCode)){
				    				showLoginFail("同一用户名连续输入5次，账户将锁定24小时");//显示"同一用户名连续输入5次，账户将锁定24小时"
				    			} else if(TextUtils.equals("13011", statusCode)){
				    				showLoginFail("用户名和密码不匹配哦");//显示"用户名和密码不匹配哦"
				    			} else if(TextUtils.equals("13012", statusCode)){
				    				showLoginFail("用户名和密码不匹配哦");//显示"用户名和密码不匹配哦"
				    			} else if(TextUtils.equals("13014", statusCode)){//同一用户名连续输入5次，账户将锁定
				    				showLoginFail("同一用户名连续输入5次，账户将锁定24小时");//显示"同一用户名连续输入5次，账户将锁定24小时"
				    			} else if(TextUtils.equals("13015", statusCode)){//您的账户已连续输入5次，请24小时后再登录
				    				// 13015 is the only status code that logs the user out and
				    				// closes the screen with result 100.
				    				handleAccountLocked("您的账户已连续输入5次，请24小时后再登录");//显示"您的账户已连续输入5次，请24小时后再登录"
				    			} else if(TextUtils.equals("13016", statusCode)){//账户存在异常，去官网联系在线客服解决
				    				showLoginFail("账号存在异常了，去官网联系在线客服解决吧");//显示"账号存在异常了，去官网联系在线客服解决吧"
				    			} else if(TextUtils.equals("13013", statusCode)){//您还可以输入2次
				    				showLoginFail("您还可以输入2次");//显示"您还可以输入2次"
				    			} else {
				    				// 其它业务错误情况，显示统一错误信息
									showLoginFail(TextUtils.isEmpty(msgCode)?getString(R.string.network_error_connect_failed):msgCode);
				    			}
				    		}
						}else{
							// 显示连接服务器失败信息
							showLoginFail(getString(R.string.network_error_connect_failed));
						}
					} else {
						// 显示连接服务器失败信息
						showLoginFail(getString(R.string.network_error_connect_failed));
					}
				} catch (Exception e) {
					// 显示连接服务器失败信息
					showLoginFail(getString(R.string.network_error_connect_failed));
				}
				// The button is enabled again after every type-1 outcome, including parse errors.
				findViewById(R.id.tv_confirm).setEnabled(true);
				break;
				
			case requestTypeTwo: // 获取系统时间
				try {
					JSONObject object = new JSONObject(json);
					
					// optString returns "" when "result" is missing, so the local time is then
					// used instead.
					timestamp = object.optString("result");
					if (timestamp == null || "".equals(timestamp)) {
						timestamp = DateUtil.currentDateTime();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					timestamp = DateUtil.currentDateTime();
				}
				
				// 获得服务端签名
				requestSignature();
				
				break;
				
			case requestTypeThree: // 获取签名
				BaseResponse response = new BaseResponse();
				response.parse(json);
				
				String msg3 = response.message;
				if (response != null) {
					// Only status "0000" continues the chain; any other status ends it with a
					// dialog, using a default text when the message is empty.
					if ("0000".equals(response.statusCode)) {
						// 保存签名
						signature = response.result;
						// 调用一账通登录接口，获取APPID和ASSERT的值
						requestAppIdAndAssert();
					}else{
						dialogTools.dismissLoading();
						if(msg3 == null || "".equals(msg3)){
							msg3 = "加载数据失败，请稍候在重试";
						}
						findViewById(R.id.tv_confirm).setEnabled(true);;
						dialogTools.showButtonDialog(msg3, this, "确定", false);
					}
				}
				
				break;
				
			case requestTypeFour: // 获取APPID和ASSERT	
				try {
					// With no data object, YZT's message is shown and the chain ends. A JSON error
					// ends it too.
					JSONObject replyObject = new JSONObject(json);
					JSONObject dataObject = replyObject.optJSONObject("data");
					if (dataObject != null) {
						// optString gives "" for missing keys, so the chain goes on even when
						// these values are empty.
						appIdYzt = dataObject.optString("appId");
						assertValue = dataObject.optString("assert");
					} else {
						dialogTools.dismissLoading();
						String msg4 = replyObject.optString("msg");
						showLoginFail(TextUtils.isEmpty(msg4)?getString(R.string.network_error_connect_failed):msg4);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialogTools.dismissLoading();
					showLoginFail(getString(R.string.network_error_connect_failed));
					break;
				}
				// 调用一账通登录接口
				loginByYzt();
				
				break;
				
			case requestTypeFive: // 一账通登录
				
				// Every type-5 outcome closes the loading dialog shown when confirm was pressed.
				dialogTools.dismissLoading();
				try {
					YZTLoginResponse response2 = JsonParser.parse(json, YZTLoginResponse.class);
					
					if (response2 != null) {
						String msgCode = response2.getMessage();
						if (response2.isSuccess() && response2.isResultSuccess()) {
							// 处理一账通登录成功
							YZTLoginResponse.YZTLoginResult loginResult = response2.getResult(mKey);
							
							if (loginResult != null) {
								if (loginResult.isLoginSuccess()) {
									// This local userBean hides the field of the same name.
									UserBean userBean = response2.getUserBean(mKey);
									if (userBean != null) {
										// 根据来源进行相对应跳转
										jumpBySource();
										// 处理登录成功
										handleLoginBean(userBean);
									}
								} else {
									// 显示连接服务器失败信息
									showLoginFail(TextUtils.isEmpty(msgCode)?getString(R.string.network_error_connect_failed):msgCode);
								}
							}
						} else {
							// 显示连接服务器失败信息
							showLoginFail(TextUtils.isEmpty(msgCode)?getString(R.string.network_error_connect_failed):msgCode);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 显示连接服务器失败信息
					showLoginFail(getString(R.string.network_error_connect_failed));
				}
				confirmView.setEnabled(true);
				
				break;
				
			case requestTypeSix: // 获取图片验证码
				
				// When decoding returns null, the loading animation stays visible, but the flag is
				// still cleared so a tap can retry.
				Bitmap bitmap = RequestParamsBuilder.decodeBitmap(resBytes);
				if (bitmap != null) {
					// 隐藏加载中动画
					findViewById(R.id.imageCodeLoading).setVisibility(View.GONE);
					// 显示图形验证码图片
					findViewById(R.id.imgeCode).setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				endCodeLoading();
				
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * 处理登录成功
	 */
	private void handleLoginBean(UserBean userBean) {
		// Chooses the success handler by loginType, matching the name source used in process, and
		// passes along the mKey from the latest request.
		if (userBean != null) {
			if (loginType == 1){ // 一账通登录
				String loginNameYzt = LoginRememberStore.getInstance().getLastLoginNameYzt();
				LoginSuccessHandler.loginByMobile(mKey, userBean, loginNameYzt, this);
			} else if (loginType == 0) {
				String loginName = LoginRememberStore.getInstance().getLastLoginName();
				LoginSuccessHandler.loginByAccount(mKey, userBean, loginName, this);
			} else {
				LoginSuccessHandler.loginByAccount(mKey, userBean, userBean.loginId, this);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 102, from the gesture screen, is handled here: RESULT_OK is passed
		// back to the caller, and any other result just closes the screen.
		if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				finish();
			}
		}
	}
	
	/**
	 * 根据来源进行相对应跳转
	 */
	private void jumpBySource() {
		Intent intent;
		// Source 1 with a saved gesture password clears it and returns OK; source 1 without one
		// opens gesture setup with type 100; source 2 opens it with type 101; source 3 returns OK;
		// any other value does nothing.
		if (source == 1) {
			if (!TextUtils.isEmpty(GesturePwdCache.getInstance().getPassword())) {
				// 当前手势密码不为空，清空后返回
				GesturePwdCache.getInstance().savePassword("");
				setResult(RESULT_OK);
				finish();
			}else {
				// 当前手势密码为空，去设置手势密码页面
				intent = new Intent(this, SetGesturePwdForSecurityCenterActivity.class);
				intent.putExtra("type", 100);
				startActivityForResult(intent, 102);
			}
		}else if (source == 2) {
			intent = new Intent(this, SetGesturePwdForSecurityCenterActivity.class);
			intent.putExtra("type", 101);
			startActivityForResult(intent, 102);
		}else if (source == 3) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 登录失败--用户被连续锁定
	 */
	private void handleAccountLocked(String msg){
		// Logs out, then returns result code 100 with the message in the "loginOutMsg" extra.
		confirmView.setEnabled(true);
		
		LogoutHelper.logout(this);
        Intent intent = new Intent();
        intent.putExtra("loginOutMsg", msg);
        setResult(100, intent);
        finish();
	}
	
	/**
	 * 登录失败
	 */
	private void showLoginFail(String msg){
		// Enables the button again so the user can retry, then shows the message as a short toast.
		confirmView.setEnabled(true);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the encryption WebView when the screen is destroyed.
		if (rsaWebView != null) {
			rsaWebView.destroy();
			rsaWebView = null;
		}
	}

	@Override
	public void handleResponseFail(int requestType) {
		// Only the image-code request clears the loading flag; the confirm button is enabled again
		// for every failed request.
		if (requestType == requestTypeSix) {
			endCodeLoading();
		}
		confirmView.setEnabled(true);
		Toast.makeText(this, R.string.network_error_connect_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleResponseTimeout(int requestType) {
		// Same handling as for a failure, but shows the timeout text.
		if (requestType == requestTypeSix) {
			endCodeLoading();
		}
		confirmView.setEnabled(true);
		Toast.makeText(this, R.string.network_error_timeout, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleResponseCommonCode(String code, String msg, int taskId) {
		confirmView.setEnabled(true);
		// Code 1020 shows a fixed missing-parameter text, and any other code shows the server
		// message.
		if(TextUtils.equals("1020", code)){
			Toast.makeText(this, "缺少必要参数 ：sign", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleResponseNeedUpgrade(String code) {
		// Logs out first, then picks a message by code; unknown codes keep the default relogin
		// hint.
		LogoutHelper.logout(this);
		String msg = getString(R.string.need_relogin_hint);
		if(TextUtils.equals("9010", code)){//数据异常
			msg = getString(R.string.need_relogin_data_exception);
		}else if(TextUtils.equals("9011", code)){//会话过期
			msg = getString(R.string.need_relogin_session_expired);
		}else if(TextUtils.equals("9012", code)){//终端改变
			msg = getString(R.string.need_relogin_device_changed);
		}else if(TextUtils.equals("9013", code)){//需要重新登录
			msg = getString(R.string.need_relogin_hint);
		}else if(TextUtils.equals("403", code)){//403错误
			msg = getString(R.string.need_relogin_fail_403);
		}
		dialogTools.showActionDialog(msg, this, "重新登录", new SecurityLoginToLoginClickListener(this));
	}

	@Override
	public void handleResponseNeedRelogin(String code) {
	}
	
	/**
	 * Bridge object given to the page's JS; it holds the WebView, the main-thread handler and the
	 * password, and passes itself to the posted runnables.
	 */
	public class MyObject {
		final SecurityLoginActivity activity = SecurityLoginActivity.this;
		private Handler handlers = null;
		WebView webView = null;
		String password = null;
		 
		 public MyObject(WebView webView, Handler handlers, String password) {
		     this.webView = webView;
		     this.handlers = handlers;
		     this.password = password;
		 }
		 
		//如果target大于等于API 17，则需要加上如下注解
	     @JavascriptInterface
		 public void RSAPassword(){
	    	 handlers.post(new SecurityLoginPublicKeyRunnable(this));
		}
		@JavascriptInterface
		public void outPassword(String data) {
			// The string from the JS side is handed on to a runnable that runs on the main thread.
			handlers.post(new SecurityLoginSetPasswordRunnable(this, data));
		}
	}

}
