/*
 * Lets the user enter a mobile number and asks the server whether it may be used for one of two
 * login modes, chosen by the "type" extra read in process: 1 for credit-card login, 2 for SMS-code
 * login. The submit button's click handler checks the input and sends a signed request through
 * netHelper, tagged with request ID 4 or 8. response() then branches on that ID and on the
 * server's status code to show a dialog or open the next screen. In mode 2 the input box is
 * disabled while the check is pending and enabled again on its response, failure or timeout. A
 * successful result from OTPLoginActivity is handed back to this screen's caller.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class CheckPhoneNumberActivity extends BaseTitleBarActivity implements
		HttpDataHandler {

	/**
	 * Looked up in process, which must run before any click or response reads it.
	 */
	private EditText number;
	private final String confirm = "确定";
	private final int OBTAIN_OTP_CODE = 1;// 获取手机验证码
	/**
	 * Request code for OTPLoginActivity; onActivityResult matches on it to spot that screen's
	 * return.
	 */
	private final int RESULT_OK_OTP_LOGIN = 3;// 短信验证码登录页面的请求码
	/** 检查改账号登陆的手机号码(信用卡登陆) */
	private final int CHECK_CREDIT_LOGIN_MOBILE = 4;
	/** 检查改账号登陆的手机号码(短信登陆) */
	private final int CHECK_OTP_LOGIN_MOBILE = 8;
	/**
	 * Trimmed number, captured only in the credit-card branch of the click handler; the credit
	 * request and the "0000" message both read it.
	 */
	private String mobileNo;
	// 隐藏键盘
	private InputMethodManager imm = null;
	private CommonNetHelper netHelper = new CommonNetHelper(this);
	/** 1:信用卡登陆 2:短信登陆 **/
	private int type = 0;

	@Override
	protected void initPageView() {
		
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setText("下一步");
		// Kept so the click handler can hide the soft keyboard before any dialog or request.
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				// Type 0, the default when no extra was given, falls through to default, so the
				// click then does nothing.
				switch (type) {
				case 1:// 信用卡登陆
					mobileNo = number.getText().toString().trim();
					// Credit mode checks both emptiness and phone format on the device; a bad
					// number only shows a dialog whose button adds no action.
					if (CommonHelper.isEmpty(mobileNo)
							|| !CommonHelper.isCellPhoneNumber(mobileNo)) {

						dialogTools.showOneButtonAlertDialog("请输入正确的手机号码",
								CheckPhoneNumberActivity.this, "重新输入",
								new OnClickListener() {

									@Override
									public void onClick(View v) {
									}
								});

					} else {
						requestCheckCreditLoginMobile();
						// The analytics event is recorded only for input that passed the check,
						// after the request is sent.
						TCAgent.onEvent(CheckPhoneNumberActivity.this,
								"event_jz_0128_信用卡登录_手机号输入页面_下一步", "信用卡登录_手机号输入页面_下一步");
					}
					break;
				case 2:// 短信登陆
					// SMS mode only rejects empty input here; because of trim, whitespace-only
					// input is rejected too. The request below sends flag "Y".
					if (TextUtils.isEmpty(number.getText().toString().trim())) {

						dialogTools.showOneButtonAlertDialog("请输入手机注册手机号码",
								CheckPhoneNumberActivity.this, confirm,
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Clearing the field lets the user type the number again.
										number.setText("");
									}
								});
						return;
					} else {
						requestCheckOTPLoginMobile(true);
						
						TCAgent.onEvent(CheckPhoneNumberActivity.this, "event_jz_0118_短信登录_注册手机填写页_下一步", "短信登录_注册手机填写页_下一步");
					}
					break;

				default:
					break;
				}
			}
		});

	}

	@Override
	protected void process(Bundle arg0) {
		Intent intent = getIntent();
		if (intent != null) {
			// Without the extra, type stays 0, so neither title nor hint is set and the click
			// handler ignores presses.
			type = intent.getIntExtra("type", 0);
		}
		number = (EditText) findViewById(R.id.et_reg_number);
		if (type == 1) {
			pageId = "page_jz_0127_信用卡登录手机填写页";
			pageName = "信用卡登录手机填写页";
			getSupportActionBar().setTitle("登录");
			number.setHint(R.string.login_input_credit_number);
		} else if (type == 2) {
			pageId = "page_jz_0117_短信登录注册手机填写页";
			pageName = "短信登录注册手机填写页";
			getSupportActionBar().setTitle("短信登录");
			number.setHint(getString(R.string.login_reg_number));
		}

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_check_phone_number;
	}

	@Override
	public void response(Object obj, int requestID) {
		// Closes the loading dialog that both request methods open, whatever the body holds.
		dialogTools.dismissLoadingdialog();
		if (obj != null) {
			// The body is taken as raw bytes and decoded with the platform default charset.
			byte[] body = (byte[]) obj;
			String jsonData = new String(body);
			LogsPrinter.debugError(jsonData);
			// 4 is CHECK_CREDIT_LOGIN_MOBILE. Status "0000" says an account with this number
			// already exists and offers to go back to LoginHomeActivity. "10001" moves on to
			// FillCreditCardDataActivity. Other known codes get fixed messages, and unknown ones
			// show the server's message or a generic network error.
			if (requestID == 4) {// 信用卡登陆
				try {
					CheckInfoResponse response = JsonUtil.fromJson(jsonData,
							CheckInfoResponse.class);
					if (response.isSuccess()) {
						String msg = response.getMessage();
						String status = response.getStatusCode();
						if (TextUtils.equals("0000", status)) {
							msg = "您已经存在用户名为" + "\"" + mobileNo + "\"" + "的账号了，试试用此账号登录吧";
							dialogTools.showTwoButtonAlertDialog(msg, this,
									"登录", "关闭", new OnClickListener() {
										@Override
										public void onClick(View v) {
											TCAgent.onEvent(CheckPhoneNumberActivity.this, "event_jz_0136_信用卡登录_提示用户弹框_登录", "信用卡登录_提示用户弹框_登录");
											// Returns through the shared activity stack to the
											// login home screen.
											ActivityManagerTool
													.getActivityManager()
													.backToActivity(
															LoginHomeActivity.class);

										}
									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
											TCAgent.onEvent(CheckPhoneNumberActivity.this, "event_jz_0135_信用卡登录_提示用户弹框_关闭", "信用卡登录_提示用户弹框_关闭");
										}
									});
						} else if (TextUtils.equals("10001", status)) {
							Intent intent = new Intent(this, FillCreditCardDataActivity.class);
                            intent.putExtra("mobileNo", number.getText().toString().trim());
                            startActivity(intent);
						} else if (TextUtils.equals("1002", status)) {
							msg = "请输入信用卡绑定的手机号码";
							showMessage(msg, confirm);
						} else if (TextUtils.equals("10002", status)) {
							msg = "您输入的手机号码有误";
							showMessage(msg, confirm);
						} else if (TextUtils.equals("1009", status)) {
							msg = "账号存在异常了，请选择其他登录方式或去官网联系在线客服解决吧";
							showMessage(msg, "知道了");
						} else {
							if (TextUtils.isEmpty(msg)) {
								msg = getString(R.string.network_error_connect_failed);
							}
							showMessage(msg, confirm);
						}
					} else {
						showMessage(getString(R.string.network_error_connect_failed), confirm);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showMessage(getString(R.string.network_error_connect_failed), confirm);
				}

			} else if (requestID == 8) {
				// Enabled again before parsing, so the user can edit the number whatever the
				// outcome, even after an exception.
				number.setEnabled(true);
				try {
					CheckInfoResponse response = JsonUtil.fromJson(jsonData,
							CheckInfoResponse.class);
					if (response.isSuccess()) {
						String status = response.getStatusCode();
						String msg = response.getMessage();
						if (TextUtils.equals("0000", status)) {
                            // Started for a result with RESULT_OK_OTP_LOGIN, so onActivityResult
                            // can pass a successful login back to this screen's caller.
                            Intent intent = new Intent(this, OTPLoginActivity.class);
                            intent.putExtra("mobileNo",
                                    number.getText().toString().trim());
                            CheckPhoneNumberActivity.this
                                    .startActivityForResult(intent,
                                            RESULT_OK_OTP_LOGIN);
						} else if (TextUtils.equals("11001", status)) {
							msg = "这不是一个注册手机，请重新输入吧";
							dialogTools.showOneButtonAlertDialog(msg, this, "重新输入",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											TCAgent.onEvent(CheckPhoneNumberActivity.this, "event_jz_0121_短信登录_缺少注册手机弹框_确认", "短信登录_缺少注册手机弹框_确认");
											number.setText("");
										}
									});
						} else if (TextUtils.equals("11003", status)) {
							msg = "账号有异常了，去网站找在线客服解决吧";
							showMessage(msg, "知道了");
						} else if (TextUtils.equals("11002", status)) {
							msg = "账号还没绑定证件号信息，暂不支持短信登录哦";
							dialogTools.showOneButtonAlertDialog(msg, this, confirm, new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									TCAgent.onEvent(CheckPhoneNumberActivity.this, "event_jz_0122_短信登录_缺少证件号弹框_确认", "短信登录_缺少证件号弹框_确认");
								}
							});
							
						} else if (TextUtils.equals("11005", status)) {
							msg = "您今日的短信验证次数已用完，请明日再尝试吧";
							showMessage(msg, confirm);

						} else if (TextUtils.equals("1009", status)) {
							// 验签失败
							msg = "验签失败";
							showMessage(msg, confirm);

						} else {
							if (TextUtils.isEmpty(msg)) {
								msg = getString(R.string.network_error_connect_failed);
							}
							showMessage(msg, confirm);
						}
					} else {
						showMessage(getString(R.string.network_error_connect_failed), confirm);
					}
				} catch (Exception e) {
					showMessage(getString(R.string.network_error_connect_failed), confirm);
				}
			}
		}

	}

	/** 检查短信登陆，手机号是否可以登陆 */
	private void requestCheckOTPLoginMobile(boolean withCheckFormat) {
		// The loading dialog shown here is dismissed at the top of response().
		dialogTools.showModelessLoadingDialog();
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("authType", "SHA1");
		maps.put("mobileNo",
				withCheckFormat ? number.getText().toString().trim() : mobileNo);
		maps.put("flag", withCheckFormat ? "Y" : "N");
		// The signature is computed last, so sortParameters sees every other entry; a parameter
		// added after this line would not be covered. The sorted string plus a fixed suffix goes
		// to EncryptUtils.encrypt.
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps)
				+ "SIGN_SALT_PLACEHOLDER"));
		netHelper.requestNetData(maps,
				ServerUrl.CHECK_OTP_LOGIN_MOBILE.getUrl(),
				withCheckFormat ? CHECK_OTP_LOGIN_MOBILE
						: OBTAIN_OTP_CODE, this);
		if (withCheckFormat) {
			// Disabled only after the request is sent, so the checked number cannot change while
			// the check is pending.
			number.setEnabled(false);
		}
	}

	/** 检查信用卡登陆，手机号是否可以登陆 */
	private void requestCheckCreditLoginMobile() {
		dialogTools.showModelessLoadingDialog();
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("authType", "SHA1");
		// Sends the mobileNo checked in the click handler instead of reading the field again.
		maps.put("mobileNo", mobileNo);
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps)
				+ "SIGN_SALT_PLACEHOLDER"));
		netHelper.requestNetData(maps,
				ServerUrl.CHECK_CREDIT_LOGIM_MOBILE.getUrl(),
				CHECK_CREDIT_LOGIN_MOBILE, this);
	}

	// 显示弹出框
	private void showMessage(String name, String btnTxt) {
		// The listener adds no action beyond what the dialog helper does on a button press.
		dialogTools.showOneButtonAlertDialog(name, this, btnTxt, new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	@Override
	public void handleResponseFail(int requestID) {
		// Only SMS mode disables the field, so only that mode enables it again before the
		// superclass handles the failure.
		if (type == 2)
			number.setEnabled(true);
		super.handleResponseFail(requestID);
	}
	
	@Override
	public void handleResponseTimeout(int requestID) {
		if (type == 2)
			number.setEnabled(true);
		super.handleResponseTimeout(requestID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// When the OTP login screen reports RESULT_OK, this screen reports RESULT_OK to its own
		// caller and closes.
		if (requestCode == RESULT_OK_OTP_LOGIN
				&& resultCode == Activity.RESULT_OK) {
			setResult(RESULT_OK);
			CheckPhoneNumberActivity.this.finish();
		}
	}

}
