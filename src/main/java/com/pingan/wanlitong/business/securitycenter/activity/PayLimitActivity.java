/*
 * Loads the user's current points spending limits and shows them for editing. On start it sends a
 * signed request for the limits. The reply, matched by request code 1, fills the per-transaction
 * and per-day fields and reveals the hidden next button, while failures show an alert. The edit
 * watchers and the next-button listener are each handed this activity.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.securitycenter.bean.GetPayLimitResponse;
import com.pingan.wanlitong.business.securitycenter.bean.PayLimitBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.Map;

/**
 * 消费限额重置
 */
public class PayLimitActivity extends BaseTitleBarActivity implements ResponseCallback {

	/**
	 * Request code sent with the limit query and checked in deliver to recognise its reply.
	 */
	private final int	requestType	= 1;
	private TitleButton	nextButton;

	EditTextWithDel		singleLimitEdit;
	EditTextWithDel		dayLimitEdit;
	Toast						toast;

	PayLimitBean				limitBean;

	long						singleQuotaMax	= 10000000;
	long						dayQuotaMax		= 10000000;

	/**
	 * Launch source read from the intent. It is -1 when the extra is absent and 1 when launched
	 * through start().
	 */
	int							from			= -1;

	@Override
	protected void process(Bundle savedInstanceState) {
		from = getIntent().getIntExtra("from", -1);
		requestPayLimit();
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("积分消费限额");
		nextButton = getSupportActionBar().addTextButton("下一步");
		nextButton.setOnClickListener(new PayLimitConfirmClickListener(this));
		// The button stays hidden until showLimit runs after a successful reply.
		nextButton.setVisibility(View.GONE);

		singleLimitEdit = (EditTextWithDel) findViewById(R.id.et_limit_one_deal);
		singleLimitEdit.setOnTextChangedListenr(new PayLimitSingleConsumeWatcher(this));

		dayLimitEdit = (EditTextWithDel) findViewById(R.id.et_limit_one_day);
		dayLimitEdit.setOnTextChangedListenr(new PayLimitDayConsumeWatcher(this));
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_security_activity_pay_limit;
	}

	/**
	 * 查询支付限额
	 */
	private void requestPayLimit() {
		// The progress dialog opened here is closed at the start of deliver.
		dialogTools.showProgress();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.GET_PAY_LIMIT.getUrl(), requestType, this);
	}

	@Override
	public void deliver(Object data, int requestCode) {
		dialogTools.dismissProgress();

		byte[] responseData = (byte[]) data;
		String result = new String(responseData);
		Logger2.error("payLimitActivity:" + result);

		// Replies with any other request code are ignored once the progress dialog has closed.
		if (requestType == requestCode) {
			try {
				GetPayLimitResponse response = JsonParser.fromJson(result, GetPayLimitResponse.class);
				if (response.isSuccess()) {
					limitBean = response.getResult();
					showLimit(limitBean);
				} else {
					dialogTools.showAlert(response.getMessage(), this, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, true);
			}
		}
	}

	private void showLimit(PayLimitBean data) {
		nextButton.setVisibility(View.VISIBLE);
		singleLimitEdit.setText(data.getSingleConsumeQuota());
		Editable e = singleLimitEdit.getText();
		// After setText, the cursor moves to the end of the loaded value so that typing appends to
		// it.
		if (e != null) {
			singleLimitEdit.setSelection(e.length());
		}

		dayLimitEdit.setText(data.getDayConsumeQuota());
		Editable e1 = dayLimitEdit.getText();
		if (e1 != null) {
			dayLimitEdit.setSelection(e1.length());
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PayLimitActivity.class);
		// Marks the launch source as 1. Launches that do not set this extra leave it at -1.
		intent.putExtra("from", 1);
		context.startActivity(intent);
	}
}
