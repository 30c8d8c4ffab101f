/*
 * Click handler that reloads the current page in the activity's WebView; the clicked view itself
 * is not used.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  WebViewReloadClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.reload();
  }
}
