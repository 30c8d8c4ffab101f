/*
 * Click handler that calls the activity's goBackWebView method; the clicked view itself is not
 * used.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

class AirTicketSecondActionClickListener implements View.OnClickListener {
  final AirTicketSearchActivity activity;

  AirTicketSecondActionClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.goBackWebView();
  }
}
