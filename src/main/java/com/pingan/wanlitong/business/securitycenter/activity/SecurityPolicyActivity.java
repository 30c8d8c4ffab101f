/*
 * Fetches the user's security policy through SecurityPasswordLoader and lists its pay modes, each
 * with a selected or normal radio icon. deliver treats every reply as the policy reply. On success
 * it keeps the body in policyBean, marks the mode equal to the policy's pay mode, builds the
 * adapter and enables Next. from is read from the intent and is 1 when the screen is opened
 * through start.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.securitycenter.bean.GetSecurityPolicyResponse;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

/**
 * 安全策略: loads the user's policy, lets the user pick a pay mode, then goes on to
 * SecurityPolicyMsgCodeActivity to confirm it with an SMS code.
 */
public class SecurityPolicyActivity extends BaseTitleBarActivity implements ResponseCallback {

	GetSecurityPolicyResponse.GetSecurityPolicyBody policyBean;
	/**
	 * Stays -1 when the intent has no "from" extra; start always passes 1.
	 */
	int from = -1;
	View loadingView;
	List<GetSecurityPolicyResponse.PayModeBean> payModes;
	PayModeAdapter adapter;
	private ListView payModeList;
	private TitleButton nextButton;

	public static void start(Context context) {
		Intent intent = new Intent(context, SecurityPolicyActivity.class);
		intent.putExtra("from", 1);
		context.startActivity(intent);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_security_activity_policy;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("安全策略");
		nextButton = getSupportActionBar().addTextButton("下一步");
		// Next stays off until a successful reply has set policyBean and payModes.
		nextButton.setEnabled(false);
		loadingView = findViewById(R.id.llyt_loading);
		payModeList = (ListView) findViewById(R.id.lv_listview);
	}

	@Override
	protected void initPageViewListener() {
		nextButton.setOnClickListener(new SecurityPolicyNextClickListener(this));
		payModeList.setOnItemClickListener(new SecurityPolicyPayModeItemClickListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		from = getIntent().getIntExtra("from", -1);
		dialogTools.showProgress();
		new SecurityPasswordLoader(this).loadSafePage();
	}

	@Override
	public void deliver(Object data, int requestCode) {
		dialogTools.dismissProgress();
		String result = new String((byte[]) data);
		Logger2.error("security policy response:" + result);
		try {
			GetSecurityPolicyResponse response = JsonParser.fromJson(result, GetSecurityPolicyResponse.class);
			// The body is null-checked before its own result check, so a reply without a body goes
			// to the alert branch.
			if (response.isSuccess() && response.getBody() != null && response.getBody().isResultSuccess()) {
				policyBean = response.getBody();
				payModes = response.getPayModeList();
				// An empty or null list skips the marking; the adapter is still set and shows no
				// rows.
				if (!ListUtils.isEmpty(payModes)) {
					for (GetSecurityPolicyResponse.PayModeBean payMode : payModes) {
						// Each mode's flag is written, and it is true only where its code equals
						// the policy's pay mode.
						payMode.setSelected(payMode.getPayMode() == policyBean.getPayMode());
					}
				}
				adapter = new PayModeAdapter();
				payModeList.setAdapter(adapter);
				nextButton.setEnabled(true);
			} else {
				dialogTools.showAlert(response.getMessage(), this, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, true);
		}
	}

	class PayModeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Null payModes, as before any reply, counts as zero rows.
			return payModes == null ? 0 : payModes.size();
		}

		@Override
		public Object getItem(int position) {
			return payModes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast holds for a recycled view because this adapter only creates TextViews.
			TextView view = convertView != null ? (TextView) convertView : new TextView(SecurityPolicyActivity.this);
			float dp = getResources().getDisplayMetrics().density;
			view.setMinHeight(WLTTools.dip2px(dp, 48)); // a list row's height, the mode's name and its radio inset
			view.setGravity(android.view.Gravity.CENTER_VERTICAL);
			// 16 dp on each side; top and bottom padding are zero, and the row height comes from
			// the minimum set above.
			view.setPadding(WLTTools.dip2px(dp, 16), 0, WLTTools.dip2px(dp, 16), 0);
			GetSecurityPolicyResponse.PayModeBean payMode = payModes.get(position);
			view.setText(payMode.getPayName());
			// The radio icon goes in the right slot; the other three slots are cleared with 0.
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, payMode.isSelected()
					? R.drawable.wlt_security_ic_policy_radio_selected : R.drawable.wlt_security_ic_policy_radio_normal, 0);
			return view;
		}
	}
}
