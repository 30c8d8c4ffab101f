/*
 * Requests an SMS verification code for the number typed in the LoginDialog. The number must be
 * non-empty and exactly 11 characters after trimming. For a valid number it locks the code button,
 * records the send time, starts the countdown and sends the request asynchronously;
 * SmsCodeSendCallback handles the reply.
 */
package com.pingan.wifi;

import android.os.SystemClock;
import android.view.View;

import com.pawifi.service.request.SendMsRequest;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.util.JarUtils;

final class GetCodeClickListener implements android.view.View.OnClickListener {

  GetCodeClickListener(LoginDialog owner) {
    super();
    this.owner = owner;
  }

  final LoginDialog owner;

  @Override
  public final void onClick(View v) {
    if (owner.activity.isEmpty(owner.mobileInput)) {
      owner.activity.toast("请输入手机号");
    } else if (owner.mobileInput.getText().toString().trim().length() != 11) {
      owner.activity.toast("请输入正确的手机号");
    } else {
      owner.codeButton.setClickable(false);
      owner.codeButton.setTextColor(-6118750);
      owner.codeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(
        R.drawable.border_round_fill_e1e0e0));

      LocalData localData = LocalData.Factory.create();
      // Saved before the countdown is posted, because CountdownRunnable and LoginDialog.show
      // derive the remaining seconds from this time.
      localData.saveSendMessageCodeTime(owner.activity, SystemClock.elapsedRealtime());

      owner.handler.post(owner.countdownTask);

      SendMsRequest sms = new SendMsRequest();
      sms.mobile = owner.mobileInput.getText().toString().trim();
      sms.deviceID = AppUtils.getDeviceId(owner.activity);
      sms.deviceType = "android";
      owner.activity.async(new SmsCodeSendCallback(owner), sms);
    }

  }

}
