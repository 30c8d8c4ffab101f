/*
 * Handles the page's wait call. It shows a loading view with the given message and, after the
 * given number of seconds, hides it and runs the given script through the bridge.
 */
package com.fenbenor.core;

import android.app.Activity;
import android.util.Log;

import com.jallelia.sdk.common.widget.PALoading;

import org.json.JSONArray;

class DelayedLoadingTask implements Runnable {
    final CashierBridge plugin;
    final JSONArray args;
    final Activity activity;

    DelayedLoadingTask(final CashierBridge bridge, final JSONArray jsonArgs, final Activity host) {
        this.plugin = bridge;
        this.args = jsonArgs;
        this.activity = host;
    }

    @Override
    public void run() {
        final String info = this.args.optString(0);
        // The second argument is in seconds: 3 becomes 3000 ms. A missing or non-numeric value
        // gives 0, so the dismissal is posted with no delay.
        final long delay = this.args.optLong(1) * 1000L;
        final String callback = this.args.optString(2);
        Log.e("TAG", "Wait : " + info + ", " + delay + ", " + callback);
        final PALoading loading = new PALoading(this.activity);
        loading.show(info, false, false);
        // Uses the bridge's shared handler. The posted task hides this specific loading view
        // before it runs the script.
        this.plugin.handler.postDelayed(new LoadingDismissTask(this, loading, callback), delay);
    }
}
