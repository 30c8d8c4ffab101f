/*
 * Confirms a change of spending limits with an SMS code. It receives the edited PayLimitBean and
 * the launch source through the intent. It triggers a code send through SecurityPasswordLoader as
 * soon as it starts, then later submits the new limits with the typed code. deliver tells the two
 * replies apart by request code: 103 is the code send, which enables submit and starts the
 * countdown, and 1 is the limit update, whose success path depends on the launch source.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.securitycenter.bean.M2MsgCodeResponse;
import com.pingan.wanlitong.business.securitycenter.bean.PayLimitBean;
import com.pingan.wanlitong.business.securitycenter.bean.UpdatePayLimitResponse;
import com.pingan.wanlitong.business.securitycenter.util.SecurityDialogHelper;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public class PayLimitMsgCodeActivity extends AbsBaseMsgCodeActivity implements ResponseCallback {

	private final int	requestType	= 1;
	private PayLimitBean limitBean;
	
	private int from = -1;

	@Override
	protected void process(Bundle savedInstanceState) {
		// The bean carries the new single and daily quotas plus the quota id, and submitPayLimit
		// reads all three from it.
		limitBean = (PayLimitBean) getIntent().getSerializableExtra("payLimitBean");
		from = getIntent().getIntExtra("from", -1);

		// This progress dialog stays up until a reply reaches deliver.
		dialogTools.showProgress();

		SecurityPasswordLoader encryptionUtil = new SecurityPasswordLoader(this);
		encryptionUtil.sendM2ValidateCode();

		// Submit stays disabled from the base class until the code-send reply succeeds.
		submitButton.setOnClickListener(new PayLimitMsgCodeBackClickListener(this));
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		getMsgCodeButton.setOnClickListener(new PayLimitMsgCodeSendClickListener(this));
	}

	/**
	 * 校验验证码并提交
	 */
	final void verifyAndSubmit() {
		// Whitespace-only input counts as empty and shows the code error alert instead of sending
		// a request.
		if (StringUtils.isBlank(msgCodeEdit.getText().toString().trim())) {
			dialogTools.showAlert(getString(R.string.register_vercode_errormsg), this, false);
		} else {
			submitPayLimit();
		}
	}
	
	/*
	 * 提交修改后的消费限额
	 */
	protected void submitPayLimit() {
		dialogTools.showProgress();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("singleConsumeQuota", limitBean.getSingleConsumeQuota());
		params.put("dayConsumeQuota",  limitBean.getDayConsumeQuota());
		params.put("consumeQuotaId",  limitBean.getConsumeQuotaId());
		params.put("mobile", userBean.getUserMobile());
		// The code is trimmed the same way as in the blank check in verifyAndSubmit.
		params.put("otpCode", msgCodeEdit.getText().toString().trim());
		
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.UPDATE_PAY_LIMIT.getUrl(), requestType, this);
	}

	@Override
	public void deliver(Object data, int requestCode) {
		byte[] responseData = (byte[]) data;
		String result = new String(responseData);
		Logger2.error("msg code response:" + result);

		// Dismissed for every reply, before either branch runs.
		dialogTools.dismissProgress();
		
		//=============请求验证码返回结果=================
		if (requestCode == 103) {
			try {
				M2MsgCodeResponse response = JsonParser.fromJson(result, M2MsgCodeResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					((TextView) findViewById(R.id.tv_phone)).setText("短信验证码已发送到：" + userBean.getUserMobile());
	
					submitButton.setEnabled(true);
					startCountDown();
				} else {
					getMsgCodeButton.setEnabled(true);
					dialogTools.showAlert(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
			}
		}
		
		//=============修改限额后返回结果===================
		else if (requestCode == requestType) {
			try {
				UpdatePayLimitResponse response = JsonParser.fromJson(result, UpdatePayLimitResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					// from 1 offers a dialog to go home or to the security center. from 2 shows a
					// toast and opens HomeActivity. Any other value leaves the screen as it is.
					if(from == 1){
						SecurityDialogHelper.showConfirmDialog(this, "修改消费限额成功!", "返回首页", "安全中心",new PayLimitMsgCodeHomeClickListener(this), new PayLimitMsgCodeCenterClickListener(this));
					}else if(from == 2){
						Toast.makeText(this, "修改消费限额成功!", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this, HomeActivity.class);
						startActivity(intent);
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
}
