/*
 * Click handler that calls the activity's hideSpeechPanel method; the clicked view itself is not
 * used.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

class AirTicketFirstActionClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  AirTicketFirstActionClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideSpeechPanel();
  }

}
