package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

/**
 * Goes forward one page in the web view, when there is one.
 */
class WebForwardClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  WebForwardClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView.canGoForward()) {
      activity.webView.goForward();
    }
  }
}
