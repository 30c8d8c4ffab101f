/*
 * Forwards a click to InvitationActivity.exitAppWithToast and keeps only the activity reference it
 * was built with.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.home.InvitationActivity;

public final class InvitationExitClickListener implements View.OnClickListener {
  
  public InvitationExitClickListener(InvitationActivity activity) {
    super();
    this.activity = activity;
  }
  
  final InvitationActivity activity;

  @Override
  public final void onClick(View v) {
    activity.exitAppWithToast();
  }

}
