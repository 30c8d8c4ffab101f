/*
 * Runnable that ends a payment as successful. It hides the loading view, passes the dialog content
 * to the listener's onSuccess, and closes a LightCordovaActivity host.
 */
package com.fenbenor.core;

import android.app.Activity;

import com.valvabex.cordova.LightCordovaActivity;
import com.jallelia.sdk.common.model.PADialogInfo;

class PayDialogTask implements Runnable {
    final CashierBridge plugin;
    final PADialogInfo info;
    final Activity activity;

    PayDialogTask(final CashierBridge bridge, final PADialogInfo dialogInfo, final Activity host) {
        this.plugin = bridge;
        this.info = dialogInfo;
        this.activity = host;
    }

    @Override
    public void run() {
        this.plugin.dismissLoading();
        // The listener must be non-null when the task runs. The content string is passed through
        // unchanged.
        this.plugin.listener.onSuccess(this.info.content);
        if (this.activity instanceof LightCordovaActivity) {
            ((LightCordovaActivity) this.activity).endActivity(false);
        }
    }
}
