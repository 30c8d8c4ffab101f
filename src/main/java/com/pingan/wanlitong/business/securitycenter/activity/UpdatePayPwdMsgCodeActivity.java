/*
 * Finishes setting, resetting or changing the payment password once the user has an SMS code.
 * process reads a PayPasswordBean from the intent, asks SecurityPasswordLoader to send a
 * validation code and wires the submit button; submitMsgCode checks that a code was typed and a
 * sessionId exists before sending the reset or modify request. deliver parses the reply and, based
 * on the bean's type and source, shows a confirmation dialog with follow-up listeners, opens
 * HomeActivity with a toast, or finishes. submitMsgCode copies pwdType and pwdSource from the bean
 * and deliver reads them back, so both stay -1 until a submit.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.securitycenter.bean.PayPasswordBean;
import com.pingan.wanlitong.business.securitycenter.bean.UpdatePwdResponse;
import com.pingan.wanlitong.business.securitycenter.util.SecurityDialogHelper;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPolicyStore;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class UpdatePayPwdMsgCodeActivity extends BaseMsgCodeActivity {
	private PayPasswordBean payPwdBean;
	private int pwdType = -1;
	private int pwdSource = -1;
	/**
	 * Request types that let deliver tell the reset reply from the modify reply; password types 1
	 * and 3 both use setPwdRequestCode.
	 */
	private final int setPwdRequestCode = 100; // 重置支付密码
	private final int modifyPwdRequestCode = 101; // 修改支付密码密码

	@Override
	protected void process(Bundle savedInstanceState) {
		payPwdBean = (PayPasswordBean) getIntent().getSerializableExtra("pwdBean");
		dialogTools.showLoading();
		new SecurityPasswordLoader(this).sendValidateCode();
		submitButton.setOnClickListener(new UpdatePayPwdMsgCodeBackClickListener(this));
	}

	final void submitMsgCode() { // 提交请求
		pwdType = payPwdBean.getType();
		pwdSource = payPwdBean.getSource();
		// Types 1 and 3 use the same endpoint and differ only in the success dialog deliver shows;
		// a type other than 1, 2 or 3 does nothing.
		if (pwdType == 1 || pwdType == 3) { // 设置和重置支付密码
			// A blank code is checked before the sessionId, so when both are missing the user sees
			// the code prompt first.
			if (StringUtils.isBlank(msgCodeEdit.getText().toString().trim())) {
				dialogTools.showMessage(getString(R.string.register_vercode_errormsg), this, false);
			} else if (StringUtils.isBlank(sessionId)) {
				dialogTools.showMessage("请先请求短信验证码!", this, false);
			} else {
				requestResetPayPwd();
			}
		} else if (pwdType == 2) { // 修改支付密码
			if (StringUtils.isBlank(msgCodeEdit.getText().toString().trim())) {
				dialogTools.showMessage(getString(R.string.register_vercode_errormsg), this, false);
			} else if (StringUtils.isBlank(sessionId)) {
				dialogTools.showMessage("请先请求短信验证码!", this, false);
			} else {
				requestModifyPayPwd();
			}
		}
	}

	/**
	 * 重置支付密码
	 */
	public void requestResetPayPwd() {
		dialogTools.showLoading();

		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("authType", "SHA1");
		params.put("memberId", userBean.memberId);
		params.put("loginId", userBean.loginId);
		params.put("otpCode", msgCodeEdit.getText().toString());
		// The sessionId from the SMS step is sent under the sendOTPTime key.
		params.put("sendOTPTime", sessionId);

		// Only the new password is sent, RSA-encrypted with a certificate read from the app's
		// assets; the reset request carries no old password.
		params.put("newPassWord", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", payPwdBean.getNewPwd(), this));

		// Signed with the server key after every field is added, unlike the legacy-key signing on
		// the phone-change screens.
		SignUtil.signWithServerKey(params);
		RequestManager mRequestManager = new RequestManager(this);
		mRequestManager.sendRequest(params, ServerUrl.GET_RESET_PAY_PWD_PAGE.getUrl(),
				setPwdRequestCode, this);
	}

	/**
	 * 修改支付密码
	 */
	public void requestModifyPayPwd() {
		dialogTools.showLoading();

		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("authType", "SHA1");
		params.put("memberId", userBean.memberId);
		params.put("loginId", userBean.loginId);
		params.put("otpCode", msgCodeEdit.getText().toString());
		params.put("sendOTPTime", sessionId);
		// Unlike reset, the modify request also carries the original password, encrypted the same
		// way.
		params.put("oldPassWord", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", payPwdBean.getOriginalPwd(), this));
		params.put("newPassWord", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", payPwdBean.getNewPwd(), this));

		SignUtil.signWithServerKey(params);

		RequestManager mRequestManager = new RequestManager(this);
		mRequestManager.sendRequest(params, ServerUrl.GET_MODIFY_PAYPWD.getUrl(), modifyPwdRequestCode, this);
	}

	@Override
	public void deliver(Object data, int requestType) {
		// The base class sees every reply first, including the SMS-code reply, before this method
		// checks for its own two request types.
		super.deliver(data, requestType);

		byte[] mResponseBody = (byte[]) data;
		String responseStr = new String(mResponseBody);
		LogUtils.error("msg code response:" + responseStr);

		if (modifyPwdRequestCode == requestType) { // 修改支付密码
			try {
				UpdatePwdResponse response = JsonParser.parse(responseStr, UpdatePwdResponse.class);
				// Both the outer and result-level flags must hold; otherwise the server's message
				// is shown.
				if (response.isSuccess() && response.isResultSuccess()) {
					// Source 2 offers a choice between home and the security center, and source 1
					// goes straight home with a toast; any other source shows nothing on success.
					if (pwdSource == 2) {
						SecurityDialogHelper.showConfirmDialog(this, "修改支付密码成功!", "返回首页", "安全中心", 
								new UpdatePayPwdMsgCodeHomeClickListener(this),
								new UpdatePayPwdMsgCodeCenterClickListener(this));
					} else if (pwdSource == 1) {
						Toast.makeText(this, "修改支付密码成功!", Toast.LENGTH_SHORT).show();
						startActivity(new Intent(this, HomeActivity.class));
					}
				} else {
					dialogTools.showMessage(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showMessage(this.getString(R.string.network_error_connect_failed), this, false);
			}
		} else if (setPwdRequestCode == requestType) { // 重置支付密码
			try {
				UpdatePwdResponse response = JsonParser.parse(responseStr, UpdatePwdResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					// The set flag is saved for both set and reset before the code branches on
					// type.
					TCAgent.onEvent(this, "50103", "支付密码设置成功"); // 支付密码设置成功
					SecurityPolicyStore.getInstance().savePayPwdSet(true);
					// After a first set, the dialog asks the user to configure a security policy;
					// sources 2 and 1 differ only in the listeners they attach.
					if (pwdType == 1) { // 设置支付密码成功
						if (pwdSource == 2) {
							SecurityDialogHelper.showConfirmDialog(this, "恭喜，支付密码已设置！您还需要配置安全策略，支付密码才生效哦！", "配置", "取消",
									new UpdatePayPwdMsgCodePolicyClickListener(this),
									new UpdatePayPwdMsgCodeUpdateClickListener(this));
						} else if (pwdSource == 1) {
							SecurityDialogHelper.showConfirmDialog(this, "恭喜，支付密码已设置！您还需要配置安全策略，支付密码才生效哦！", "配置", "取消",
									new UpdatePayPwdMsgCodeHomePolicyClickListener(this),
									new UpdatePayPwdMsgCodeHomeOnlyClickListener(this));
						}
					} else if (pwdType == 3) { // 重置支付密码
						if (pwdSource == 2) {
							SecurityDialogHelper.showConfirmDialog(this, "重置支付密码成功!", "返回首页", "安全中心", 
									new UpdatePayPwdMsgCodeHomeDirectClickListener(this),
									new UpdatePayPwdMsgCodeCenterDirectClickListener(this));
						} else if (pwdSource == 1) {
							Toast.makeText(this, "重置支付密码成功!", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(this, HomeActivity.class));
						} else if (pwdSource == 3) {
							Toast.makeText(this, "修改支付密码成功!", Toast.LENGTH_SHORT).show();
							finish();
						}
					}

				} else {
					dialogTools.showMessage(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showMessage(this.getString(R.string.network_error_connect_failed), this, false);
			}
		}
	}
}
