/*
 * Drives the phone-number registration page inside a tabbed host. It loads an image captcha,
 * checks whether the entered mobile number is already registered, verifies the captcha, asks the
 * server to send an SMS code, then opens CheckRegisterCodeActivity. Every request goes through one
 * CommonNetHelper whose single HttpDataHandler routes replies by connection id, so each reply
 * decides the next request in the chain. The flags canRequestHttp, isChecked and isCheckingNumber
 * are shared across these callbacks. The timestamp created with the captcha image is resent with
 * the captcha check and the SMS request, so the image request has to come first.
 */
package com.pingan.wanlitong.business.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.RegisterRuleActivity;
import com.pingan.wanlitong.business.login.bean.CheckRegisterUserIdResponse;
import com.pingan.wanlitong.business.login.bean.CheckVCodeResponse;
import com.pingan.wanlitong.business.login.bean.SendSMSCodeForRegisterResponse;
import com.pingan.wanlitong.business.login.utils.CheckUtil;
import com.pingan.wanlitong.business.login.utils.DialogUtilInterface;
import com.pingan.wanlitong.business.login.utils.OnCustomPageViewListener;
import com.pingan.wanlitong.business.login.utils.RequestTimeOutOrFail;
import com.pingan.wanlitong.business.register.CheckRegisterCodeActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The host activity must implement DialogUtilInterface, OnCustomPageViewListener and
 * OnSuccessRegsiterLinstener, or onAttach throws. Locking the tabs during a request is delegated
 * to that host.
 */
public class RegisterFragment extends Fragment implements RequestTimeOutOrFail,Observer{
	/**
	 * Last Integer received from the observed page. It starts at 1, so replies are handled until
	 * the page sends 0; after that the response handler discards them.
	 */
	private int type = 1;
	/**
	 * Set by each captcha image request and resent by checkVCode and obtainOptCode; a newer image
	 * overwrites it.
	 */
	private String timestamp;
	private EditText etCode;
	private EditText etPhone;
	private String tokenId;

	/**
	 * True once the server reports the current number as free to register. The text watcher clears
	 * it whenever the number changes, which forces a new check.
	 */
	private boolean isChecked;
	private ProgressBar pbLoadingImageCode;
	
	private OnCustomPageViewListener onPageViewListener;
	private int userType;
	private String toaPartyNo;
	
	private OnSuccessRegsiterLinstener onRegsiterLinstener;
	
	
	/**
	 * These values are only used as extras for CheckRegisterCodeActivity after the SMS request
	 * succeeds. If this is never called, they go out as null, null and 0.
	 */
	public void setTokenIdAndToaPartyNoAndUserType(String tokenid,String toaPartyNo,int userType){
		this.tokenId = tokenid;
		this.toaPartyNo = toaPartyNo;
		this.userType = userType;
	}

	
	
	/**
	 * Phone text captured before each edit and compared after the edit to detect a real change.
	 */
	private String lastInputNumber;
	
	
	
	/**
	 * Set once a registration check is sent. It is cleared by that check's reply, by a failure or
	 * timeout, or by an Integer Observer update; while it is set, the register button does
	 * nothing.
	 */
	private boolean isCheckingNumber;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wlt_login_fragment_register, container,false);
	}

	/**
	 * Connection ids: 30 marks a check started by leaving the phone field, and 31 marks one
	 * started by the register button, which continues to the captcha check on success.
	 */
	final private static int CHECK_REGISTERED = 30;
	final private static int CHECK_REGISTERED_OTHER = 31;
	final private static int REQUEST_IMAGE_CODE = 304;
	final private static int REQUEST_CHECK_VCODE = 305;

	/**
	 * Cleared by onPause and by a 0 update; every request method returns silently while it is
	 * false.
	 */
	private boolean canRequestHttp = true;
	private DialogUtilInterface dialogUtilsInterface;
	
	/**
	 * Each cast fails with a ClassCastException naming the missing interface, so the fragment
	 * cannot attach to a host that lacks any of the three.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			dialogUtilsInterface = (DialogUtilInterface) activity;
		}catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements DialogUtilsInterface");
		}
		try {
			onPageViewListener = (OnCustomPageViewListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements OnPageViewSelectItemListener");
		}
		try {
			onRegsiterLinstener = (OnSuccessRegsiterLinstener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements OnSuccessRegsiterLinstener");
		}
	}

	/**
	 * Stays null unless the host is LoginHomeActivity.
	 */
	private DialogTools dialogTools = null;

	/**
	 * Must run before any request. It creates commonNetHelper, looks up the views the handler
	 * uses, and finishes by fetching the first captcha so that timestamp is set before the user
	 * can submit.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity cActivity = getActivity();
		if(cActivity instanceof LoginHomeActivity){
			dialogTools = dialogUtilsInterface.getDialogTools();	
		}
		commonNetHelper = new CommonNetHelper(dataHanlder);
		etCode = (EditText) getView().findViewById(R.id.et_wlt_login_code);
		pbLoadingImageCode = (ProgressBar) getView().findViewById(
				R.id.pb_wlt_login_loading);
		etPhone = (EditText) getView().findViewById(R.id.et_phone_number);

		etPhone.setHint("手机号码");
		etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		etPhone.setOnFocusChangeListener(pwdFocusChangeListener);
		etPhone.addTextChangedListener(pwdTextWatcher);

		getView().findViewById(R.id.tv_article).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								RegisterRuleActivity.class));
					}
				});

		getView().findViewById(R.id.iv_wlt_login_loading).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The spinner is visible only while an image request is pending, so taps
						// during a load do not stack requests.
						if (pbLoadingImageCode.getVisibility() == View.GONE) {
							getWLTImageValidateCode();
						}
					}
				});

		getView().findViewById(R.id.btn_register).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!isCheckingNumber){
							checkDataValid();
						}
					}
				});

		getView().findViewById(R.id.tv_article).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								RegisterRuleActivity.class));
					}

				});

		getWLTImageValidateCode();
	}
	
	
	private TextWatcher pwdTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			lastInputNumber = etPhone.getText().toString();
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String temp = etPhone.getText().toString().trim();
			// Any difference between the text before and after the edit drops the earlier check,
			// so a changed number is checked again before the captcha step.
			if(!TextUtils.equals(lastInputNumber, temp)){
				RegisterFragment.this.isChecked = false;
			}
		}
	};
	
	
	

	private OnFocusChangeListener pwdFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// Only losing focus triggers the check, and the 20 ms delay makes it run after the
				// focus change has been dispatched.
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						checkPhone();
					}
				}, 20);
			}
		}
	};

	/**
	 * Focus-loss path. It does not require the captcha and sends the registration check with id
	 * 30, whose success only sets isChecked. It sends nothing if the number has already been
	 * checked.
	 */
	private void checkPhone() {
		if (canRequestHttp) {
			if (TextUtils.isEmpty(etPhone.getText().toString())) {

				dialogTools.showOneButtonAlertDialog("请输入注册手机号码",
						getActivity(), getString(R.string.define), false);

			} else if (!CommonHelper.isCellPhoneNumber(etPhone.getText()
					.toString().trim())) {
				CheckUtil.showAlertDialog(R.string.define,
						getString(R.string.register_phonenum_errormsg), null,
						etPhone, getActivity());

			} else {
				if (!isChecked) {
					// 校验注册手机号码是否已经注册
					checkIsRegistered(true);
				}
			}
		}
	}

	/**
	 * Register-button path. Validation stops at the first failure: empty number, then malformed
	 * number, then empty captcha. Example: if leaving the field sent check 30 and it passed,
	 * isChecked is true and this goes straight to checkVCode. If the user then edits the number,
	 * isChecked is false, so this sends check 31 and that reply calls checkVCode.
	 */
	private void checkDataValid() {

		if (canRequestHttp) {

			if (TextUtils.isEmpty(etPhone.getText().toString())) {

				dialogTools.showOneButtonAlertDialog("请输入注册手机号码",
						getActivity(), getString(R.string.define), false);

			} else if (!CommonHelper.isCellPhoneNumber(etPhone.getText()
					.toString().trim())) {
				CheckUtil.showAlertDialog(R.string.define,
						getString(R.string.register_phonenum_errormsg), null,
						etPhone, getActivity());

			} else if (CommonHelper.isEmpty(etCode.getText().toString().trim())) {

				dialogTools.showOneButtonAlertDialog("请先输入图形验证码",
						getActivity(), getString(R.string.register_back), false);

			} else {

				if (!isChecked) {

					// 校验注册手机号码是否已经注册
					checkIsRegistered(false);
				} else {
					// 检验校验码
					checkVCode();
				}
			}
		}
	}

	private CommonNetHelper commonNetHelper;

	/** 请求验证码图片. */
	public void getWLTImageValidateCode() {
		if (canRequestHttp) {
			// Hidden again by the image reply, or by handleResponseFail or handleResponseTimeout.
			pbLoadingImageCode.setVisibility(View.VISIBLE);
			// 生成时间戳
			timestamp = WLTTools.generateTimestamp();
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("timestamp", timestamp);

			commonNetHelper.requestNetData(maps, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), REQUEST_IMAGE_CODE, getActivity());

		}

	}

	public void checkVCode() {
		if (canRequestHttp) {
			// Locks the tabs and shows the loading dialog until the reply arrives; the response
			// handler unlocks them.
			setTouchAble(false);
			dialogTools.showModelessLoadingDialog();
			Map<String, String> maps = WLTTools.getM2sMap(getActivity());

			maps.put("vcode", etCode.getText().toString());
			maps.put("timestamp", timestamp);
			// Called last, once vcode and timestamp are already in the map.
			WLTTools.signM2Map(maps);
			commonNetHelper.requestNetData(maps, ServerUrl.CHECK_VCODE.getUrl(),
					REQUEST_CHECK_VCODE, getActivity());

		}

	}

	final private static int OBTAIN_CODE = 306;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	final private static int RESULT_OK_TO_CHECK_OTP = 307;

	/**
	 * Asks the server to text an SMS code to the entered number, after the captcha has passed and
	 * the user has confirmed. It uses the builder form with request type 101 and a 60-second
	 * timeout.
	 */
	private void obtainOptCode() {
		if (canRequestHttp) {
			setTouchAble(false);
			dialogTools.showModelessLoadingDialog();

			Map<String, String> maps = WLTTools.newDefaultHeaderMap();
			maps.put("UserMobile", etPhone.getText().toString().trim());
			maps.put("validCode", etCode.getText().toString().trim());
			maps.put("timestamp", timestamp);
			maps.put("callback", "");
			maps.put("authType", "SHA1");
			// The sign is computed over the sorted parameters with a fixed salt appended, so it
			// has to be added last; authType and the empty callback are part of what is signed.
			maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(
					getActivity(), maps) + "YOUR_SIGN_SALT"));

			commonNetHelper.requestNetData(new CommonNetHelper.RequestBuilder(getActivity(),
					maps, ServerUrl.SEND_SMS_CODE_FOR_REGISTER.getUrl())
					.connectionId(OBTAIN_CODE)
					.requestType(101)
					.connectionTimeOut(60 * 1000));
		}
	}

	/* 验证手机号是否被注册 */
	private void checkIsRegistered(boolean isCheckVcodeInput) {

		if (canRequestHttp) {
			setTouchAble(false);
			dialogTools.showModelessLoadingDialog();
			
			
			Map<String, String> maps = WLTTools.newDefaultHeaderMap();
			maps.put("REGISTER_MOBILE_NO", etPhone.getText().toString().trim());
			maps.put("REGISTER_TYPE", "mobile");
			maps.put("REGISTER_CHANNEL", "APP");
			maps.put("CALL_BACK", "");
			maps.put("authType", "SHA1");
			// Same signing scheme as obtainOptCode.
			maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(
					getActivity(), maps) + "YOUR_SIGN_SALT"));

			commonNetHelper
					.requestNetData(
							maps,
							ServerUrl.CHECK_REGISTER_USERID.getUrl(),
							isCheckVcodeInput ? CHECK_REGISTERED
									: CHECK_REGISTERED_OTHER, getActivity());
			// Set only after the request is handed off, so a request skipped by canRequestHttp
			// leaves the button usable.
			isCheckingNumber = true;
		}
	}

	/**
	 * 设置tab是否可以点击.
	 * 
	 * @param flag
	 *            true 可以点击
	 */
	public void setTouchAble(boolean flag) {

		// Passing false during a request keeps the user from switching tabs until the reply
		// arrives.
		onPageViewListener.setIsTouchable(flag);
	}

	/**
	 * Called on the host once the SMS code screen returns RESULT_OK.
	 */
	static public interface OnSuccessRegsiterLinstener {

		public void registerSuccuess();

	};

	/** 获取来自page的消息 */
	public void update(Observable observable, Object data) {
		if (data instanceof Integer) {
			type = (Integer) data;
			if (type == 0) {
				canRequestHttp = false;
				dialogTools.dismissLoadingdialog();	
			} else {
				canRequestHttp = true;
			}
			isCheckingNumber = false;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the SMS code screen's request code is handled. On RESULT_OK the pager returns to
		// item 0, both inputs are cleared and the host is notified.
		if (requestCode == RESULT_OK_TO_CHECK_OTP) {
			if (resultCode == Activity.RESULT_OK) {
				onPageViewListener.setCurrentItem(0);
				etPhone.setText("");
				etCode.setText("");
				onRegsiterLinstener.registerSuccuess();

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Blocks new requests while paused; any reply that arrives meanwhile is discarded by the
	 * handler.
	 */
	public void onPause() {
		canRequestHttp = false;
		dialogTools.dismissLoadingdialog();
		super.onPause();
	}

	/**
	 * Requests can be sent again, but replies are still discarded while type is 0.
	 */
	public void onResume() {
		canRequestHttp = true;
		super.onResume();
	}

	public void dismisLoading() {
		// Null-checked because dialogTools is set only for a LoginHomeActivity host.
		if (dialogTools != null) {
			dialogTools.dismissLoadingdialog();
		}
	}
	
	final private int connectionTimeOut = 60*1000;

	/**
	 * Single callback for every request, routed by connectionId. It always dismisses the loading
	 * dialog first. If the page is inactive or paused, it discards the reply and treats it as a
	 * failure, so the tabs and spinner are reset.
	 */
	private HttpDataHandler dataHanlder = new HttpDataHandler() {

		@Override
		public void response(Object jsonStr, int connectionId) {
			dialogTools.dismissLoadingdialog();
			if (type == 0 || !canRequestHttp) {
				handleResponseFail(connectionId);
				return;
			}
			byte[] bytes = null;
			byte[] bytes2 = (byte[]) jsonStr;
			bytes = bytes2;
			// The body arrives as raw bytes and is decoded with the platform default charset. The
			// image reply is decoded too, but only its bytes are used.
			String jsonData = bytes == null ? null : new String(bytes);
			// A null or empty body shows a failure dialog and unlocks the tabs.
			if (jsonStr != null && !TextUtils.isEmpty(jsonData)) {
				LogsPrinter.debugError("register request result:", jsonData);
				if (connectionId == CHECK_REGISTERED
						|| connectionId == CHECK_REGISTERED_OTHER) {

					try {
						// 获取校验用户是否注册的回应
						CheckRegisterUserIdResponse resp = JsonUtil.fromJson(
								jsonData, CheckRegisterUserIdResponse.class);

						if (resp != null) {
							// A successful result with isValid false means the number is taken. A
							// failed result with status 0001 is also shown as taken, and any other
							// status is shown as a system error.
							if (resp.isResultSuccess()) {

								if (resp.isValid()) {
									// 该手机号码可以注册，标记为已校验
									isChecked = true;
									// Only the button-started check continues to the captcha
									// check; a focus-loss check stops here.
									if (connectionId == CHECK_REGISTERED_OTHER) {
										// 校验验证码
										checkVCode();
									}
								} else {
									
									// 弹出提示，手机号已经被注册
									dialogTools.showOneButtonAlertDialog("您填写的号码已注册，请重新填写",
											getActivity(), "确定", new OnClickListener() {
												@Override
												public void onClick(View v) {
													if (etPhone != null) {
														etPhone.setFocusable(true);
														etPhone.setFocusableInTouchMode(true);
														etPhone.requestFocus();
													}
												}
											});
								}
							} else {
								if (TextUtils.equals("0001", resp.getStatusCode())) {
									dialogTools.showOneButtonAlertDialog("您填写的号码已注册，请重新填写",
											getActivity(), "确定", new OnClickListener() {
												@Override
												public void onClick(View v) {
													if (etPhone != null) {
														etPhone.setFocusable(true);
														etPhone.setFocusableInTouchMode(true);
														etPhone.requestFocus();
													}
												}
											});
									etPhone.setEnabled(true);
								} else {
									dialogTools.showOneButtonAlertDialog("系统异常,请稍后再试",
											getActivity(), "确定", new OnClickListener() {
												@Override
												public void onClick(View v) {
												}
											});
									etPhone.setEnabled(true);
								}
							}
						}
					} catch (Exception e) {
						dialogTools
								.showOneButtonAlertDialog(
										getString(R.string.network_error_connect_failed) ,
										getActivity(), false);
					}
					// Reached after a parse error and after a null response, so the register
					// button is always released.
					isCheckingNumber = false;
				} else if (connectionId == REQUEST_IMAGE_CODE) {
					Bitmap wltBitmap = WLTTools.stringtoBitmap(bytes);
					// The spinner is hidden whether or not the bytes decode to a bitmap.
					pbLoadingImageCode.setVisibility(View.GONE);
					if (wltBitmap != null) {
						getView().findViewById(R.id.iv_wlt_login_loading)
								.setBackgroundDrawable(
										new BitmapDrawable(wltBitmap));
					}
				} else if (connectionId == REQUEST_CHECK_VCODE) {
					try {
						// 获取校验校验码校验的回应
						CheckVCodeResponse resp = JsonUtil.fromJson(jsonData,
								CheckVCodeResponse.class);
						if (resp != null) {
							// Both flags must be true. The SMS is requested only after the user
							// confirms the number in the two-button dialog, and Cancel does
							// nothing.
							if (resp.isSuccess() && resp.isResultSuccess()) {
								// 校验成功，确认后发送请求获取短信验证码
								dialogTools.showTwoButtonAlertDialog(
										"我们将发送短信验证码到这个号码:"
												+ etPhone.getText().toString(),
										getActivity(), "取消", "确定",
										new OnClickListener() {

											@Override
											public void onClick(View v) {

											}
										}, new OnClickListener() {

											@Override
											public void onClick(View v) {
												obtainOptCode();
											}
										});
							} else {
								dialogTools.showOneButtonAlertDialog(
										resp.getMessage(), getActivity(),
										false);
							}

						}
					} catch (Exception e) {
						// A parse failure here is only logged; no dialog is shown.
						e.printStackTrace();
					}
				} else if (OBTAIN_CODE == connectionId) {
					try {
						SendSMSCodeForRegisterResponse resp = JsonUtil
								.fromJson(jsonData,
										SendSMSCodeForRegisterResponse.class);
						if (resp != null) {
							// On success, the SMS code screen gets the captcha, the number and the
							// values from setTokenIdAndToaPartyNoAndUserType, and its result comes
							// back through onActivityResult.
							if (resp.isResultSuccess()) {
								// 发送短信请求成功
								startActivityForResult(
										new Intent(getActivity(),
												CheckRegisterCodeActivity.class)
														.putExtra("toaPartyNo", toaPartyNo)
														.putExtra("tokenId", tokenId)
														.putExtra("userType", userType)
														.putExtra("vcode", etCode.getText().toString())
														.putExtra("registerMobile", etPhone.getText().toString()),
												RESULT_OK_TO_CHECK_OTP);
							} else {
								dialogTools.showOneButtonAlertDialog(
										resp.getMessage(), getActivity(),
										false);
							}
						}
					} catch (Exception e) {
						dialogTools
								.showOneButtonAlertDialog(
										getString(R.string.network_error_connect_failed) ,
										getActivity(), false);
					}
				}
				// Runs after every handled reply, whatever its branch or parse outcome, and
				// unlocks the tabs.
				etPhone.setEnabled(true);
				setTouchAble(true);
			} else {
				dialogTools.showOneButtonAlertDialog("请求数据失败", getActivity(), "确定", false);
				handleResponseFail(connectionId);
			}

		}
	};

	@Override
	public void handleResponseFail(int connectionId) {
		setTouchAble(true);
		isCheckingNumber = false;
		if (pbLoadingImageCode.getVisibility() == View.VISIBLE) {
			pbLoadingImageCode.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleResponseTimeout(int connectionId) {
		setTouchAble(true);
		isCheckingNumber = false;
		if (pbLoadingImageCode.getVisibility() == View.VISIBLE) {
			pbLoadingImageCode.setVisibility(View.GONE);
		}

	}
}
