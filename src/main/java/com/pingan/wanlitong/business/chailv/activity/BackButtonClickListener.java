package com.pingan.wanlitong.business.chailv.activity;

import android.view.View;

/**
 * Leaves the screen the way the back key does.
 */
class BackButtonClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  BackButtonClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
