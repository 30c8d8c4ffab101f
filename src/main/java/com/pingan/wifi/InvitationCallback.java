/*
 * Handles the server reply to an invitation code sent by InvitationSubmitListener's activity.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pawifi.service.response.InvitationResponse;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.loading.LoadingActivity;

final class InvitationCallback implements IBasicAsyncTask {

  final InvitationSubmitListener parent;

  InvitationCallback(InvitationSubmitListener parent) {
    super();
    this.parent = parent;
  }

  @Override
  public final void callback(Object arg0) {
    // Hides the progress bar shown on submit first, on every reply including a null one.
    this.parent.activity.hiddenProgressBar();
    if (arg0 != null) {
      InvitationResponse resp = (InvitationResponse) arg0;
      // On success the code is recorded as validated before LoadingActivity opens; otherwise the
      // server's message is shown.
      if (resp.header.success) {
        LocalData localData = LocalData.Factory.create();
        localData.setValidateInviteCode(true);
        parent.activity.pushActivity(LoadingActivity.class, true);
      } else {
        parent.activity.toast(resp.header.msg);
      }
    }
  }

}
