/*
 * Validates the recharge form when next is tapped, then either sends the check or asks the user to
 * log in first.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

class PointsNextClickListener implements View.OnClickListener {
	final PointsCouponsRechargeActivity owner;

	PointsNextClickListener(PointsCouponsRechargeActivity owner) {
		this.owner = owner;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The account is checked before the password, so with both empty only the account prompt
		// shows; spaces alone count as empty.
		if (TextUtils.isEmpty(owner.accountEdit.getText().toString().trim())) {
			owner.dialogTools.showOneButtonDialog("请输入充值账号/卡号", owner, false);
		} else if (TextUtils.isEmpty(owner.pwdEdit.getText().toString().trim())) {
			owner.dialogTools.showOneButtonDialog("请输入充值密码", owner, false);
		} else {
			if (UserInfoCommon.getInstance().isLogined()) {
				owner.submitCheck();
			} else {
				Intent loginIntent = new Intent(owner, LoginActivity.class);
				// Request code 113 is handled in onActivityResult, which calls submitCheck after a
				// RESULT_OK login.
				owner.startActivityForResult(loginIntent, 113);
			}
			
		}
	}
}
