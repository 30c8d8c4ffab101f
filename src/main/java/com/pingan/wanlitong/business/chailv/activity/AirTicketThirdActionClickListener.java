/*
 * Click handler that calls the activity's goForwardWebView method; the clicked view itself is not
 * used.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

class AirTicketThirdActionClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  AirTicketThirdActionClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.goForwardWebView();
  }

}
