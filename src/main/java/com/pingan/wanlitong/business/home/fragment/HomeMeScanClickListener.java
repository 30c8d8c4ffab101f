/*
 * Starts the QR scan screen through QRScanActivity.start, passing the held fragment's activity,
 * whatever the login state.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;

class HomeMeScanClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeScanClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    QRScanActivity.start(fragment.getActivity());
  }
}
