/*
 * Shows a username and password login form, checks the input and sends an encrypted login request
 * through CommonNetHelper, whose replies reach the dataHanlder callback. That callback either
 * completes the login, opens a follow-up dialog for account issues, or maps the server status code
 * to a message. The host activity must implement OnSuccessLoginListener and DialogUtilInterface,
 * and dialogTools is only obtained when the host is a LoginHomeActivity. The fields type and
 * isNeedRequestHttp are set by update (the Observer side) and by onResume and onPause, and they
 * decide whether a reply is handled at all. The inputs are disabled while a request is running and
 * enabled again by the callback, by the failure and timeout hooks, by update and by onResume.
 */
package com.pingan.wanlitong.business.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.location.BDLocation;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.common.DialogTools;
import com.pingan.common.encrypt.RSA;
import com.pingan.common.encrypt.cipher.Ciphers;
import com.pingan.common.encrypt.cipher.EncodeUtil;
import com.pingan.common.encrypt.cipher.EncryptUtil;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.gesture.password.util.GesturePreference;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.ForgetPasswordActivity;
import com.pingan.wanlitong.business.login.JFLMHomeActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.login.findname.FindNameHomeActivity;
import com.pingan.wanlitong.business.login.findpwd.FindPwdActivity;
import com.pingan.wanlitong.business.login.otplogin.CheckPhoneNumberActivity;
import com.pingan.wanlitong.business.login.utils.DialogUtilInterface;
import com.pingan.wanlitong.business.login.utils.LoginSuccessUtil;
import com.pingan.wanlitong.business.login.utils.RequestTimeOutOrFail;
import com.pingan.wanlitong.business.login.yzt.YZTLoginActivity;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.dialog.bottommenu.BottomMenuDialog;
import com.pingan.wanlitong.dialog.bottommenu.BottomMenuItem;
import com.pingan.wanlitong.sharedpreferences.UserSharedPreference;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.EditTextWithDoubleIcon;
import com.pingan.wanlitong.view.EditTextWithDoubleIcon.OnTextLengthChangeListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestTimeOutOrFail so failed or timed-out requests can re-enable the inputs, and
 * Observer so an Observable can push an Integer into type.
 */
public class LoginFragment extends Fragment implements
		RequestTimeOutOrFail,
		Observer {

	/**
	 * Connection id passed to requestNetData; the response handler parses only replies that carry
	 * this id.
	 */
	private final int REQUEST_CODE_LOGIN = 4001;
	
	private EditText etName;
	private EditTextWithDoubleIcon etPwd;

	private InputMethodManager inputMethodManager;
	private BottomMenuDialog dialog;
	private CommonNetHelper commonNetHelper;
	/**
	 * Base64 AES key, created anew for each request and sent inside the encrypted password
	 * payload. The same value is later passed to getResult and saveWLTUserInfo, so it must not
	 * change between request and reply.
	 */
	private String mKey;//加密秘钥

	/**
	 * tokenId, toaPartyNo and userType are added to the request only when tokenId and toaPartyNo
	 * are both non-empty.
	 */
	private String tokenId;
	private String toaPartyNo;
	private int userType;

	private final String confirm = "确定";
	private OnSuccessLoginListener onSuccessLoginListener;
	
	private DialogUtilInterface dialogUtilsInterface;
	
	/**
	 * Stays null unless the host is a LoginHomeActivity; requestLogin, showOneMessage, the
	 * response handler and onPause use it without a check.
	 */
	private DialogTools dialogTools = null;
	/**
	 * Last Integer received by update; the value 1 makes the response handler ignore replies.
	 */
	private int type;
	/**
	 * Once true, onResume no longer overwrites the name field with Constants.lastLoginName.
	 */
	private boolean isNeedResetLoginName = false;
	
	/**
	 * True after onResume, false after onPause, and set by update from type; replies are only
	 * handled while it is true.
	 */
	private boolean isNeedRequestHttp = false;
	/**
	 * Kept as a field so the dialog click callbacks and loginSuccess can still read it after the
	 * response handler has returned.
	 */
	private UserBean userBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.wlt_login_fragment_login,
				container, false);

		return rootView;
	}
	
	/**
	 * Only takes effect if it is called before requestLogin builds the parameter map.
	 */
	public void setTokenIdAndToaPartyNoAndUserType(String tokenid, String toaPartyNO, int userType) {
		this.tokenId = tokenid;
		this.toaPartyNo = toaPartyNO;
		this.userType = userType;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that lacks either interface fails here with a ClassCastException whose message
		// names the missing interface.
		try {
			onSuccessLoginListener = (OnSuccessLoginListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements OnSuccessLoginListener");
		}
		
		try {
			dialogUtilsInterface  = (DialogUtilInterface)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements DialogUtilsInterface");
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views are looked up here through getView(), which only returns the layout once
		// onCreateView has returned it.
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

	
		Activity cActivity = getActivity();
 		
		if(cActivity instanceof LoginHomeActivity){
			dialogTools = dialogUtilsInterface.getDialogTools();
		}

		etName = (EditText) getView().findViewById(R.id.et_wlt_login_name);

		etPwd = (EditTextWithDoubleIcon) getView().findViewById(
				R.id.et_wlt_login_pwd);

		// Limits the password to 18 characters and masks it with the text password input type.
		etPwd.setMaxLength(18);
		etPwd.setHint("密码");
		etPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// The Done key runs inputDone and returns true to consume the action; any other action
		// returns false so the default handling goes on.
		etPwd.getEditText()
				.setImeOptions(
						EditorInfo.IME_FLAG_NO_EXTRACT_UI
								| EditorInfo.IME_ACTION_DONE);

		etPwd.getEditText().setOnEditorActionListener(
				new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							inputDone();
							return true;
						}

						return false;
					}
				});

		// The flag from EditTextWithDoubleIcon decides the visibility of the forget-password link:
		// true shows it, false hides it.
		etPwd.setOnEditTextLengthChange(new OnTextLengthChangeListener() {

			@Override
			public void onLengthChanged(boolean bool) {
				if (bool) {
					getView().findViewById(R.id.tv_forget_pwd)
							.setVisibility(View.VISIBLE);
				} else {
					getView().findViewById(R.id.tv_forget_pwd).setVisibility(
							View.GONE);
				}
			}

		});

		// The submit icon logs an event, then takes the same path as the keyboard Done action.
		etPwd.setSubmitIconClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TalkingDataUtil.onEvent(getActivity(),
						TalkingDataEventData.LOGIN_LOGIN_BTN);
				inputDone();
			}
		});

		getView().findViewById(R.id.tv_forget_pwd).setOnClickListener(
				new OnClickListener() {
					/* 忘记密码 */
					@Override
					public void onClick(View v) {
						TalkingDataUtil.onEvent(getActivity(),
								TalkingDataEventData.LOGIN_FORGET_PWD_BTN);
						showDialog();
					}
				});

		// 设置易账通登录的点击事件
		getView().findViewById(R.id.tv_wlt_login_to_yzt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.LOGIN_YZT_LOGIN_BTN);
				Intent intent = new Intent(getActivity(),YZTLoginActivity.class);
				// Started from the activity rather than the fragment, so request codes 402 and 400
				// come back to the activity's onActivityResult.
				getActivity().startActivityForResult(intent, 402);
			}
		});

		// 设置积分联盟的点击事件
		getView().findViewById(R.id.tv_wlt_login_to_jflm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.LOGIN_SCORE_UNION_BTN);
				Intent intent = new Intent(getActivity(),JFLMHomeActivity.class);
				getActivity().startActivityForResult(intent, 400);
			}
		});
		/* 取最新定位信息 */
		BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {
			@Override
			public void onLocationChanged(BDLocation location) {
				/* 不做任何处理 */
			}
		});

		// Stores the saved login name in the static Constants.lastLoginName, which update,
		// onResume and onActivityResult later copy back into the name field.
		Constants.lastLoginName = UserSharedPreference.getInstance()
				.getWLTLastLoginUser(getActivity());

		if (!TextUtils.isEmpty(Constants.lastLoginName)) {
			etName.setText(Constants.lastLoginName);

		}

		// Field initializers have already run at this point, so dataHanlder is non-null when it is
		// handed to the helper.
		commonNetHelper = new CommonNetHelper(dataHanlder);

	}

	/**
	 * 登录信息是否完成
	 */
	private void inputDone() {
		// Hides the keyboard, then checks the name before the password; the first empty field
		// shows a one-button alert and stops the flow. The name is checked untrimmed, so a name
		// made only of spaces passes the check and is then sent as an empty string after trim.
		hideSoftInputFromWindow(etName);

		if (TextUtils.isEmpty(etName.getText().toString())) {
			showOneMessage("请输入用户名", confirm);
		}
		else if (TextUtils.isEmpty(etPwd.getText().toString())) {
			showOneMessage("请输入密码", confirm);
		} 
		else {
			requestLogin();
		}
	}

	/**
	 * 请求登录
	 */
	private void requestLogin() {
		// Shows a loading dialog, builds the parameter map, packs the password and a fresh key
		// into an encrypted JSON payload, signs the map and posts it.
		dialogTools.showModelessLoadingDialog();
		Map<String, String> maps = WLTTools.getM2sMap(getActivity());
		maps.put("userName", etName.getText().toString().trim());
		maps.put("vcode", "");
		maps.put("timestamp", "");
		maps.put("sourceMediaParam", "wlt_app");
		maps.put("deviceId", CommonHelper.getDeviceId(getActivity()));
		if(!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(toaPartyNo)){
			maps.put("tokenId", tokenId);
			maps.put("toaPartyNo", toaPartyNo);
			maps.put("type", String.valueOf(userType));
		}

		// Every call overwrites mKey, so a late reply to an earlier request is decoded with the
		// newest key.
		mKey = EncodeUtil.encodeBase64(Ciphers.SymmetricCiphers.AES
				.generateKey());
		JSONObject json = new JSONObject();
		// A JSONException is only printed, so the payload can be sent without the password or mKey
		// field.
		try {
			json.put(
					"password",
					RSA.decrypt(
							"prd_lpms_app_sign.cer",
							etPwd.getText().toString().trim(), getActivity()));

			json.put("mKey", mKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The whole JSON text, holding both the password and mKey, is encrypted with EncryptUtil
		// and sent under the "password" key.
		maps.put("password", EncryptUtil.encrypt(json.toString()));
		
		// Every parameter is already in the map before signM2Map runs.
		WLTTools.addRYMParamMap(getActivity(), maps);
		WLTTools.signM2Map(maps);

		commonNetHelper.requestNetData(maps,
				ServerUrl.LOGIN_BY_MAIL_MOBILE_USERID.getUrl(),
				REQUEST_CODE_LOGIN, getActivity());

		/* 请求期间禁用输入，防止重复点击 */
		etName.setEnabled(false);

		etPwd.setSubmitIconEnable(false);
		etPwd.getEditText().setEnabled(false);

	}

	/**
	 * The first argument is the alert text and the second is the label of its only button.
	 */
	private void showOneMessage(String title, String cancel) {
		dialogTools.showOneButtonAlertDialog(title,
				getActivity(), cancel,false);
	}

	/**
	 * Receives every reply from commonNetHelper. The payload is cast to byte[] and parsed only for
	 * the login connection id.
	 */
	private HttpDataHandler dataHanlder = new HttpDataHandler() {
		@Override
		public void response(Object json, int connectionId) {

			// The loading dialog is closed first, even when the reply is ignored afterwards.
			dialogTools.dismissLoadingdialog();

			// A reply is skipped when type is 1, when the fragment is paused, or when it is null;
			// in those cases this method leaves the inputs disabled.
			if (type != 1 && isNeedRequestHttp && json != null) {
				String jsonStr = new String((byte[]) json);
				if (!TextUtils.isEmpty(jsonStr)) {
					LogsPrinter.debugError(jsonStr);
					if (REQUEST_CODE_LOGIN == connectionId) {
						try {
							LoginBean.LoginByMailMobileResponse response = JsonUtil
									.fromJson(
											jsonStr,
											LoginBean.LoginByMailMobileResponse.class);
							if (response != null) {
								// A reply that is not successful or has no body shows the server
								// message instead.
								if (response.isSuccess()
										&& response.getBody() != null) {
									String message = response.getMessage();
									String statusCode = response.getStatusCode();
									String loginProcessFlag = "";
									// Decoded with the same mKey that requestLogin put in the
									// payload.
									LoginBean.LoginByMailMobileResult result = response
											.getResult(mKey);

									if (result != null) {
										userBean = result.parserToUserBean();
										
										loginProcessFlag = result.loginProcessFlag;
									}

									// loginSuccess is only called when parsing produced a
									// userBean.
									if (response.isResultSuccess()) {// 登录成功
										if (userBean != null) {
											loginSuccess(result.loginTicket,result.sessionSecret,result.mamcId
													,response.getMessage());
										}

									} else if (TextUtils.equals("0001",
											statusCode)
											&& !TextUtils
													.isEmpty(loginProcessFlag)) {// 补充用户信息
										// Status "0001" with a non-empty flag string: the string
										// is searched for four markers. Only the first match in
										// the order EMAILCHECK, CHANGEUSERNAME, CHANGEPHONENO,
										// CHANGEPWD is acted on, so "CHANGEPWD,EMAILCHECK" shows
										// only the email dialog.
										boolean isCHANGEUSERNAME = loginProcessFlag
												.indexOf("CHANGEUSERNAME") > -1 ? true
												: false;
										boolean isCHANGEPHONENO = loginProcessFlag
												.indexOf("CHANGEPHONENO") > -1 ? true
												: false;
										boolean isCHANGEPWD = loginProcessFlag
												.indexOf("CHANGEPWD") > -1 ? true
												: false;
										boolean isEMAILCHECK = loginProcessFlag
												.indexOf("EMAILCHECK") > -1 ? true
												: false;

										// 优先级和顺序：EMAILCHECK>CHANGEUSERNAME>CHANGEPHONENO>CHANGEPWD
										if (isEMAILCHECK) {
											// If userBean is null, no dialog is shown and control
											// falls through to re-enable the inputs.
											if (userBean != null) {
												message = "邮箱未验证，验证邮件已发送至"
														+ userBean.userEmail
														+ "，请先验证后再登录吧";

												dialogTools
														.showOneButtonAlertDialog(
																message,
																getActivity(),"确定",
																new OnClickListener() {
																	@Override
																	public void onClick(
																			View v) {
																		TCAgent.onEvent(
																				getActivity(),
																				"event_jz_0137_万里通登录_邮箱未激活弹框_确定",
																				"万里通登录_邮箱未激活弹框_确定");
																		// Confirming the email dialog pops the activity
																		// stack back to HomeActivity.
																		ActivityManagerTool
																				.getActivityManager()
																				.backToActivity(
																						HomeActivity.class);
																	}
																});
												// Each return in this branch skips the re-enabling
												// of the inputs at the end of the handler.
												return;
											}
										} else if (isCHANGEUSERNAME) {
											message = "您的用户名不符合命名规范，请至万里通官网修改";
											dialogTools
													.showOneButtonAlertDialog(
															message,
															getActivity(),"确定",
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	TCAgent.onEvent(
																			getActivity(),
																			"event_jz_0140_万里通登录_用户名不规范弹框_立即修改",
																			"万里通登录_用户名不规范弹框_立即修改");
																}
															});
											return;
										} else if (isCHANGEPHONENO) {
											message = "您的账号缺少注册手机号，为了正常进行积分交易，请尽快至万里通官网补填";
											dialogTools
													.showOneButtonAlertDialog(
															message,
															getActivity(),"确定",
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	TCAgent.onEvent(
																			getActivity(),
																			"event_jz_0146_万里通登录_注册手机缺失弹框_立即填写",
																			"万里通登录_注册手机缺失弹框_立即填写");

																	ActivityManagerTool
																			.getActivityManager()
																			.backToActivity(
																					HomeActivity.class);

																}
															});
											return;
										} else if (isCHANGEPWD) {
											// In the CHANGEPWD dialog, Cancel still completes the
											// login through loginSuccess, while Reset opens
											// ForgetPasswordActivity with the trimmed name.
											message = "您的密码不符合密码规范，请尽快修改";
											dialogTools
													.showTwoButtonAlertDialog(
															message,
															getActivity(),"取消","重置密码",
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	dialogTools.dismissLoadingdialog();
																	if (userBean != null) {
																		// result and response are captured by the click
																		// listener and read when the button is tapped, after
																		// the handler has returned.
																		loginSuccess(result.loginTicket,result.sessionSecret,result.mamcId
																				,response.getMessage());
																	}
																}
															},
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {

																	TCAgent.onEvent(
																			getActivity(),
																			"event_jz_0143_万里通登录_密码不规范弹框_立即修改",
																			"万里通登录_密码不规范弹框_立即修改");

																	Intent intent = new Intent(
																			getActivity(),
																			ForgetPasswordActivity.class);
																	intent.putExtra(
																			"userName",
																			etName
																					.getText()
																					.toString()
																					.trim());

																	startActivity(intent);
																}
															});
											return;
										}
									} else {// 显示错误信息
										/*
										 * 不同错误码显示不同信息
										 */
										if (TextUtils.equals("1020",
												statusCode)) {
											// Each known status code maps to its own text and
											// button label; 13007, 13011 and 13012 show the same
											// mismatch text, and 13008 and 13014 the same lock
											// notice.
											message = "请输入登录信息";

											showOneMessage(message, confirm);
										} else if (TextUtils.equals("13007",
												statusCode)) {
											message = "用户名和密码不匹配哦";
											showOneMessage(message, confirm);
										} else if (TextUtils.equals("13012",
												statusCode)) {
											message = "用户名和密码不匹配哦";
											showOneMessage(message, "再试一下");

										} else if (TextUtils.equals("13011",
												statusCode)) {
											message = "用户名和密码不匹配哦";
											showOneMessage(message, "再试一下");
										} else if (TextUtils.equals("13009",
												statusCode)) {
											message = "账号不存在哦，请重新输入吧";
											showOneMessage(message, "重新输入");
										} else if (TextUtils.equals("13008",
												statusCode)) {
											message = "同一用户名连续输错5次，账户将锁定24小时";
											showOneMessage(message, confirm);
										} else if (TextUtils.equals("13014",
												statusCode)) {
											message = "同一用户名连续输错5次，账户将锁定24小时";
											showOneMessage(message, confirm);
										} else if (TextUtils.equals("13015",
												statusCode)) {

											TCAgent.onEvent(
													getActivity(),
													"event_jz_0116_万里通登录_5次错误提示框_确认",
													"万里通登录_5次错误提示框_确认");

											message = "您的账户已连续输错5次，请24小时后再登录";

											showOneMessage(message, confirm);
										} else if (TextUtils.equals("13016",
												statusCode)) {
											message = "账号存在异常了，去官网联系在线客服解决吧";
											showOneMessage(message, confirm);
										} else if (TextUtils.equals("13017",
												statusCode)) {
											// For 13017 the dialog shows the server message
											// unchanged; Reset opens ForgetPasswordActivity with
											// the trimmed name.
											dialogTools
													.showTwoButtonAlertDialog(
															message,
															getActivity(),"取消","重置密码",
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {

																	TCAgent.onEvent(
																			getActivity(),
																			"event_jz_0138_万里通登录_账号异常弹框_取消",
																			"万里通登录_账号异常弹框_取消");

																	dialogTools
																			.dismissLoadingdialog();
																}
															},
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {

																	TCAgent.onEvent(
																			getActivity(),
																			"event_jz_0139_万里通登录_账号异常弹框_重置密码",
																			"万里通登录_账号异常弹框_重置密码");

																	Intent intent = new Intent(
																			getActivity(),
																			ForgetPasswordActivity.class);
																	intent.putExtra(
																			"userName",
																			etName
																					.getText()
																					.toString()
																					.trim());
																	startActivity(intent);
																} // 重置密码
															});
										} else if (TextUtils.equals("13013",
												statusCode)) {
											// For 13013 the SMS button starts
											// CheckPhoneNumberActivity with type 2 under request
											// code 401; a RESULT_OK reply there reaches returnBack
											// through onActivityResult.
											message = "忘记登录信息了吗？账号有注册手机和证件号就可以尝试短信登录咯";
											dialogTools
													.showTwoButtonAlertDialog(
															message,
															getActivity(),"取消","短信登录",
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																}
															},
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	Intent intent = new Intent(
																			getActivity(),
																			CheckPhoneNumberActivity.class);
																	intent.putExtra("type", 2);
																	startActivityForResult(intent, 401);
																} // 短信登录
															});

										} else if (TextUtils.equals("0002",
												statusCode)) {
											// For 0002 the dialog shows the server message; the
											// second button pops the stack back to
											// YZTLoginActivity.
											dialogTools
													.showTwoButtonAlertDialog(
															message,
															getActivity(),"取消","重新验证",
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																}
															},
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	/* 重新验证需重新做易账通认证 */
																	ActivityManagerTool
																			.getActivityManager()
																			.backToActivity(YZTLoginActivity.class);
																} // 重新验证认证操作
															});
										} else {
											// Any other code shows the server message, or the
											// network error string when that message is empty.
											showOneMessage(
													TextUtils.isEmpty(message) ?
															getString(R.string.network_error_connect_failed):message,
													confirm);
										}
									}
								} else {// 接口返回失败
									showOneMessage(
											response.getMessage(),
											confirm);
								}
							} else {
								showOneMessage(getString(R.string.network_error_connect_failed),
										confirm);
							}
						} catch (Exception e) {
							// Any exception thrown while parsing or building dialogs shows the
							// network error string.
							showOneMessage(getString(R.string.network_error_connect_failed),
									confirm);
						}

						// Reached on every path of the login branch except the returns in the flag
						// dialogs.
						etName.setEnabled(true);
						
						etPwd.setSubmitIconEnable(true);
						etPwd.getEditText().setEnabled(true);

					}

				}
			}

		}

		// When accessTicket and all three values are non-empty, they are handed to PAAnydoor and
		// the cookie, and a registered SSO listener is told the login succeeded. The method then
		// saves the user with mKey and the trimmed name, shows a toast with the points ("0" when
		// empty), resets the gesture error count to 5 and reports success to the host.
		private void loginSuccess(String loginTicket,String secretKey,String mamcId,String message) {

			// userBean.accessTicket is read before the null check below; both callers only call
			// this method after checking that userBean is non-null.
			if(!TextUtils.isEmpty(userBean.accessTicket) &&
					!TextUtils.isEmpty(loginTicket) && !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(mamcId)){
				PAAnydoor.getInstance().setLoginInfo(loginTicket,secretKey,mamcId);
				CommonNetHelper.appendAnyDoorAccessTicktInCookie(userBean.accessTicket);
				if(PAAnydoor.getInstance().getSsoLoginListener() != null){
					PAAnydoor.getInstance().getSsoLoginListener().SsoLoginFinish(PAAnydoor.LOGIN_SUCCESS);
				}
			}

			//万里通登录成功后，需要的操作
			if (userBean != null) {
				LoginSuccessUtil.saveWLTUserInfo(mKey, userBean, etName.getText()
						.toString().trim(), getActivity());
				LoginSuccessUtil.wltTalkingData(getActivity(),
						userBean.memberId);
				LoginSuccessUtil.toastMessage(getActivity(),
						TextUtils.isEmpty(userBean.getPoints())?"0":userBean.getPoints(),
						userBean.firstLoginFlag,message);
				//重置手势密码剩余错误次数

				GesturePreference.getInstance().storeRemainErrorCount(5);
				
				returnBack();
			}
		}
	};


	private OnFocusChangeListener pwdFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText et = etPwd.getEditText();

			if (hasFocus) {
				String text = et.getHint().toString();
				et.setTag(text);
				if (et.length() > 0) {
					et.setHint("");
				}
			} else {
				String text = et.getTag().toString();
				et.setHint(text);
			}
			etPwd.setRootBackgroud(hasFocus);
			displayPwdIconsAndText();
		}
	};

	private TextWatcher pwdTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			displayPwdIconsAndText();
		}
	};

	/**
	 * 忘记密码菜单数据源
	 */
	private List<BottomMenuItem> initForgetPwdDate() {
		// The item order sets the list positions that initForgetPwdDialog maps to actions: 0 is
		// SMS login, 1 is find password, 2 is forgotten name.
		List<BottomMenuItem> resultList = new ArrayList<BottomMenuItem>();
		BottomMenuItem item1 = new BottomMenuItem(
				R.drawable.wlt_login_forget_pwd_otp_login, "用短信快速登录", "");
		BottomMenuItem item2 = new BottomMenuItem(
				R.drawable.wlt_login_forget_pwd_find_pwd, "找回密码", "");
		BottomMenuItem item3 = new BottomMenuItem(
				R.drawable.wlt_login_forget_pwd_find_name, "忘记用户名", "");

		resultList.add(item1);
		resultList.add(item2);
		resultList.add(item3);
		return resultList;
	}

	/**
	 * 初始化忘记密码对话框
	 */
	private void initForgetPwdDialog() {
		// Built once by showDialog and reused for later opens.
		dialog = new BottomMenuDialog(getActivity(), true, "找回密码或用户名",
				getString(R.string.wlt_login_find_pwd_ways),
				initForgetPwdDate());

		ListView list = dialog.getListView();
		if (list != null) {
			list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 starts CheckPhoneNumberActivity (type 2, code 401), 1 starts
					// FindPwdActivity (code 403), 2 starts FindNameHomeActivity (submit_type 1,
					// code 404); the dialog is closed after any tap.
					if (position == 0) {
						TalkingDataUtil.onEvent(getActivity(),
								TalkingDataEventData.LOGIN_MSG_LOGIN_BTN);

						Intent intent = new Intent(getActivity(),
								CheckPhoneNumberActivity.class);
						intent.putExtra("type", 2);

						startActivityForResult(intent, 401);
					} else if (position == 1) {
						TalkingDataUtil.onEvent(getActivity(),
								TalkingDataEventData.LOGIN_RETRIEVE_PWD_BTN);

						Intent intent = new Intent(getActivity(),
								FindPwdActivity.class);
						startActivityForResult(intent, 403);

					} else if (position == 2) {
						TalkingDataUtil.onEvent(getActivity(),
								TalkingDataEventData.LOGIN_FORGET_USER_NAME_BTN);

						Intent intent = new Intent(getActivity(),
								FindNameHomeActivity.class);
						intent.putExtra("submit_type", 1);
						startActivityForResult(intent, 404);
					}
					dismissDialog();
				}
			});
		}
	}

	private void showDialog() {
		// Built lazily on first use, so dismissDialog is only reached after the dialog exists.
		if (dialog == null) {
			initForgetPwdDialog();
		}
		dialog.showWithAnimation();
	}

	private void dismissDialog() {
		dialog.dismiss();
	}

	/**
	 * Public entry point for the host; unlike the other uses, it checks dialogTools for null
	 * first.
	 */
	public void dismisLoading() {
		if (dialogTools != null) {
			dialogTools.dismissLoadingdialog();
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param view
	 */
	private void hideSoftInputFromWindow(View view) {
		// Flag 0 passes no hide options; the token of the given view identifies the window whose
		// keyboard is hidden.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * 显示密码栏删除和提交图标
	 */
	private void displayPwdIconsAndText() {
		// A non-empty password shows the remove and submit icons and hides the forget-password
		// link; an empty one does the reverse.
		int pwdLen = etPwd.getText().length();
		if (pwdLen > 0) {
			etPwd.setRemoveIconVisible(true);
			etPwd.setSubmitIconVisible(true);
			getView().findViewById(R.id.tv_forget_pwd).setVisibility(
					View.GONE);
		} else {
			etPwd.setRemoveIconVisible(false);
			etPwd.setSubmitIconVisible(false);
			getView().findViewById(R.id.tv_forget_pwd).setVisibility(
					View.VISIBLE);
		}
	}

	private void returnBack() {
		// Hands control to the host through the listener captured in onAttach.
		onSuccessLoginListener.success();
	}

	/**
	 * 登录成功回调接口
	 */
	public interface OnSuccessLoginListener {
		/**
		 * Called once login has finished, either directly or after an SMS login returns RESULT_OK.
		 */
		void success();
	}

	@Override
	public void update(Observable observable, Object data) {
 		 
		if(data instanceof Integer){
			type = (Integer)data;
			
			if(type == 1){
				
				isNeedRequestHttp = false;

				if(dialogTools != null){
					dialogTools.dismissLoadingdialog();
				}
			}else{
				isNeedRequestHttp = true;
			}
			

			// etPwd is null before onActivityCreated, so an update that arrives early skips
			// re-enabling the inputs.
			if(etPwd != null){
				etPwd.setSubmitIconEnable(true);
				etPwd.getEditText().setEnabled(true);
				
				etName.setEnabled(true);
			}
			

			if(etName != null && !TextUtils.isEmpty(Constants.lastLoginName)){
				etName.setText(Constants.lastLoginName);
			}

			isNeedResetLoginName = true;
			LogsPrinter.debugError("current uname:" + Constants.lastLoginName);
			LogsPrinter.debugError("LoginFragment :type changet to " + type);
			
		}
		
		
	}

	@Override
	public void onResume() {

		// Allows replies again and enables the name field and the submit icon. The name is copied
		// from Constants.lastLoginName only on the first resume, or not at all if update ran
		// first.
		isNeedRequestHttp = true;
		
		etPwd.setSubmitIconEnable(true);
		etName.setEnabled(true);

		LogsPrinter.debugError("LoginFragment onResume");
		if(!isNeedResetLoginName){
			etName.setText(Constants.lastLoginName);
			isNeedResetLoginName = true;
		}

		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Replies that arrive while paused are ignored by the handler, and the loading dialog is
		// closed.
		isNeedRequestHttp = false;
		
		dialogTools.dismissLoadingdialog();
		
		super.onPause();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogsPrinter.debugError("LoginFragment onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		
		// A RESULT_OK reply for request 401 ends the login through returnBack; for 403 or 404 it
		// only refreshes the name field from Constants.lastLoginName.
		if( (requestCode == 401 || 
						resultCode == 402)
						&& resultCode == Activity.RESULT_OK){
			returnBack();
		}else if((requestCode == 403 || 
				requestCode == 404)
				&& resultCode == Activity.RESULT_OK){
			etName.setText(Constants.lastLoginName);
		}
		
	}

	@Override//http请求失败
	public void handleResponseFail(int connectionId) {
		// A failed or timed-out request re-enables the inputs here instead of in the response
		// handler.
		etPwd.setSubmitIconEnable(true);
		etPwd.getEditText().setEnabled(true);

		etName.setEnabled(true);
	}

	@Override//http请求超时
	public void handleResponseTimeout(int connectionId) {
		etPwd.setSubmitIconEnable(true);
		etPwd.getEditText().setEnabled(true);

		etName.setEnabled(true);
	}
}
