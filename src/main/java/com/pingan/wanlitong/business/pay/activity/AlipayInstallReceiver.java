/*
 * Receives a broadcast and, when its data names one particular app package, logs it and tells the
 * owning PayCashActivity to start polling again.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.common.tools.Logger2;

class AlipayInstallReceiver extends BroadcastReceiver {
    final PayCashActivity activity;

    AlipayInstallReceiver(PayCashActivity payCashActivity) {
        this.activity = payCashActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageSchema = intent.getDataString();
        // For package broadcasts the data string has the form "package:<name>", so the whole
        // string is matched; TextUtils.equals gives false on a null data string instead of
        // throwing.
        if (TextUtils.equals(packageSchema, "package:com.alipay.android.app")) {
            Logger2.errorWithTag("mPackageInstallationListener", "package:com.alipay.android.app");
            activity.startPolling();
        }
    }
}
