/*
 * Sends an SMS code as soon as the screen opens, then submits the policy received from the intent
 * together with the typed code and the session id. Its own reply, code 101, is parsed after the
 * base class has seen it. On success, a from of 1 leads to a dialog offering the home page or the
 * security center; any other value shows a toast and opens HomeActivity.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.securitycenter.bean.GetSecurityPolicyResponse;
import com.pingan.wanlitong.business.securitycenter.bean.UpdatePolicyResponse;
import com.pingan.wanlitong.business.securitycenter.util.SecurityDialogHelper;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;
import com.pingan.wanlitong.util.JsonParser;

/**
 * Confirms the security policy chosen in SecurityPolicyActivity with an SMS code and saves it.
 */
public class SecurityPolicyMsgCodeActivity extends BaseMsgCodeActivity {

	private GetSecurityPolicyResponse.GetSecurityPolicyBody policyBean;
	private int from = -1;

	@Override
	protected void process(Bundle savedInstanceState) {
		// Null if the starting intent has no "policyBean" extra; it is passed to setPaySafe
		// unchanged.
		policyBean = (GetSecurityPolicyResponse.GetSecurityPolicyBody) getIntent().getSerializableExtra("policyBean");
		from = getIntent().getIntExtra("from", -1);
		dialogTools.showProgress();
		new SecurityPasswordLoader(this).sendValidateCode();
		submitButton.setOnClickListener(new SecurityPolicyMsgCodeBackClickListener(this));
	}

	/**
	 * 校验验证码并提交安全策略
	 */
	final void doBack() {
		// The code is checked before the session id, so an empty code is reported first even when
		// no code was requested.
		if (StringUtils.isBlank(msgCodeEdit.getText().toString().trim())) {
			dialogTools.showAlert(getString(R.string.register_vercode_errormsg), this, false);
		} else if (StringUtils.isBlank(sessionId)) {
			dialogTools.showAlert("请先请求短信验证码!", this, false);
		} else {
			dialogTools.showProgress();
			new SecurityPasswordLoader(this).setPaySafe(policyBean, msgCodeEdit.getText().toString().trim(), sessionId);
		}
	}

	@Override
	public void deliver(Object data, int requestCode) {
		// The base class sees every reply first; only code 101 is handled further here.
		super.deliver(data, requestCode);
		if (requestCode != 101) {
			return;
		}
		try {
			UpdatePolicyResponse response = JsonParser.fromJson(new String((byte[]) data), UpdatePolicyResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				if (from == 1) {
					SecurityDialogHelper.showConfirmDialog(this, "修改安全策略成功!", "返回首页", "安全中心",
							new SecurityPolicyMsgCodeHomeClickListener(this), new SecurityPolicyMsgCodeCenterClickListener(this));
				} else {
					Toast.makeText(this, "修改安全策略成功!", Toast.LENGTH_SHORT).show();
					// This branch starts HomeActivity at once and does not finish this screen.
					startActivity(new Intent(this, HomeActivity.class));
				}
			} else {
				dialogTools.showAlert(response.getMessage(), this, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
		}
	}
}
