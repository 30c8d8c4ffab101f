/*
 * Runnable that reports a cancel result to the bridge's current listener, then drops that listener
 * and closes the host screen if the host is a LightCordovaActivity.
 */
package com.fenbenor.core;

import android.app.Activity;

import com.valvabex.cordova.LightCordovaActivity;

class CallbackClearTask implements Runnable {
    final CashierBridge plugin;
    final String result;
    final Activity activity;

    CallbackClearTask(final CashierBridge bridge, final String resultText, final Activity host) {
        this.plugin = bridge;
        this.result = resultText;
        this.activity = host;
    }

    @Override
    public void run() {
        if (this.plugin.listener != null) {
            this.plugin.listener.onCancel(this.result);
        }
        // The listener is read when the task runs, so it gets the result first. The field is then
        // cleared even if it was already null.
        this.plugin.listener = null;
        if (this.activity instanceof LightCordovaActivity) {
            ((LightCordovaActivity) this.activity).endActivity(false);
        }
    }
}
