/*
 * Click handler on the login dialog that records the protocol click and then pushes
 * ProtocolActivity through the dialog's activity.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.home.ProtocolActivity;

final class RegisterProtocolClickListener implements View.OnClickListener {

    final LoginDialog page;

    RegisterProtocolClickListener(LoginDialog p) {
        this.page = p;
    }

    @Override
    public final void onClick(View v) {
        // 统计信息
        AppUtils.trackEvent(this.page.activity, "注册页", "点击协议", null);
        this.page.activity.pushActivity(ProtocolActivity.class);
    }
}
