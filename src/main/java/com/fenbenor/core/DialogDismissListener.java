/*
 * Dismiss listener that cancels the bridge's pending loadingDismissTask once a dialog closes, so a
 * timed loading step does not run after it.
 */
package com.fenbenor.core;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CashierBridge plugin;

    DialogDismissListener(final CashierBridge bridge) {
        this.plugin = bridge;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (this.plugin.handler != null) {
            this.plugin.handler.removeCallbacks(this.plugin.loadingDismissTask);
        }
    }
}
