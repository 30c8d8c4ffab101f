package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

/**
 * Goes back one page in the web view.
 */
class WebBackClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  WebBackClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.goBackWebView();
  }
}
