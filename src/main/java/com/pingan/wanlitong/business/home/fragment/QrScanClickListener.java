/*
 * Opens the QR scanning screen on a tap, calling QRScanActivity.start with the home fragment's
 * activity as context.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;

class QrScanClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	QrScanClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		QRScanActivity.start(fragment.getActivity());
	}
}
