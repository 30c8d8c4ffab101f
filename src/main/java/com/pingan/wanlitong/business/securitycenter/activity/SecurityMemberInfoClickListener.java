/*
 * Forwards the submit tap on the member-info screen to submitInfo; the listener adds no checks of
 * its own.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class SecurityMemberInfoClickListener implements View.OnClickListener {
	final SecurityMemberInfoActivity activity;

	SecurityMemberInfoClickListener(SecurityMemberInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitInfo();
	}
}
