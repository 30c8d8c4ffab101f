/*
 * Click handler that opens the home screen and then finishes the air-ticket activity, so Back from
 * home does not return to the search page.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class HomeNavigateClickListener implements View.OnClickListener {

  final AirTicketSearchActivity activity;

  HomeNavigateClickListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity, HomeActivity.class));
    activity.finish();
  }
}
