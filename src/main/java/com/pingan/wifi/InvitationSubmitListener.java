/*
 * Sends the typed invitation code to the server, and rejects blank input with a toast.
 */
package com.pingan.wifi;

import android.view.View;
import android.widget.EditText;

import com.pawifi.service.request.InvitationRequest;
import com.pingan.pinganwifi.home.InvitationActivity;

public final class InvitationSubmitListener implements View.OnClickListener {

  public InvitationSubmitListener(InvitationActivity activity) {
    super();
    this.activity = activity;
  }

  final InvitationActivity activity;

  @Override
  public final void onClick(View v) {
    EditText code = InvitationActivity.getInvitationEditText(activity);
    String text = code.getText().toString();
    if (text == null || text.trim().length() == 0) {
      activity.toast("您还没有输入邀请码");
    } else {
      // The untrimmed text is sent; InvitationCallback hides this progress bar when the reply
      // arrives.
      activity.displayProgressBar();
      activity.async(new InvitationCallback(this), new InvitationRequest(text));
    }
  }

}
