/*
 * Makes the tapped pay-mode row the only selected one, records its pay mode in the policy bean and
 * redraws the list.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.securitycenter.bean.GetSecurityPolicyResponse;
import com.pingan.wanlitong.util.ListUtils;

class SecurityPolicyPayModeItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityPolicyActivity activity;

	SecurityPolicyPayModeItemClickListener(SecurityPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The loading view is shown first, even when payModes is empty and nothing else changes.
		activity.loadingView.setVisibility(View.VISIBLE);
		if (!ListUtils.isEmpty(activity.payModes)) {
			for (int i = 0; i < activity.payModes.size(); ++i) {
				GetSecurityPolicyResponse.PayModeBean payModeBean = activity.payModes.get(i);
				// Every row is visited so earlier selections are cleared. With three modes and
				// position 1, rows 0 and 2 are unselected and row 1's mode goes into the bean.
				if (i == position) {
					payModeBean.setSelected(true);
					activity.policyBean.setPayMode(payModeBean.getPayMode());
				} else {
					payModeBean.setSelected(false);
				}
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
