/*
 * Opens the security center home screen with an updatePayPwd extra whose value repeats its key; no
 * other listener here sends that extra.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class UpdatePayPwdMsgCodeUpdateClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	UpdatePayPwdMsgCodeUpdateClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SecurityCenterHomeActivity.class);
		intent.putExtra("updatePayPwd", "updatePayPwd");
		activity.startActivity(intent);
	}
}
