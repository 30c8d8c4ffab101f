/*
 * Records a TCAgent analytics event for the scan icon tap, then opens the QR scanner;
 * onActivityResult puts the scan result into the password field.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class PointsScanClickListener implements View.OnClickListener {
	final PointsCouponsRechargeActivity owner;

	PointsScanClickListener(PointsCouponsRechargeActivity owner) {
		this.owner = owner;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		TCAgent.onEvent(owner, "event_jz_0089_积分券＿扫一扫图标点击", "积分券＿扫一扫图标点击");
		owner.openScanner();
	}
}
