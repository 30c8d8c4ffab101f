/*
 * Runnable that shows the stored text as a toast on the stored activity through PAUtils.
 */
package com.fenbenor.core;

import android.app.Activity;

import com.jallelia.sdk.common.utils.PAUtils;

class ToastTask implements Runnable {
    final CashierBridge plugin;
    final Activity activity;
    final String message;

    ToastTask(final CashierBridge bridge, final Activity host, final String text) {
        this.plugin = bridge;
        this.activity = host;
        this.message = text;
    }

    @Override
    public void run() {
        PAUtils.showToast(this.activity, this.message);
    }
}
