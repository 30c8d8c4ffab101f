/*
 * Records an analytics event each time the protocol checkbox is checked or unchecked; submitLogin
 * reads the checkbox state itself.
 */
package com.pingan.wifi;

import android.widget.CompoundButton;

final class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {

  final LoginDialog owner;

  ProtocolCheckListener(LoginDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      AppUtils.trackEvent(owner.activity, "注册页", "选中协议确认框", null);
    } else {
      AppUtils.trackEvent(owner.activity, "注册页", "取消协议确认框", null);
    }
  }

}
