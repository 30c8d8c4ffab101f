/*
 * Click handler whose only action is to have PingAnWifiActivity exit through exitAppWithToast.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

/** 退出按钮 */
public final class ExitClickListener2 implements View.OnClickListener {

    final PingAnWifiActivity activity;

    public ExitClickListener2(PingAnWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.exitAppWithToast();
    }
}
