/*
 * Close-button handler for WebDialog: it dismisses the dialog, then reports a cancel through its
 * CashierBridge, casting the dialog's context to PafHybridframeActivity.
 */
package com.fenbenor.core.dialog;

import android.view.View;

import com.valvabex.hybridframe.bridge.PafHybridframeActivity;

class BackClickListener implements View.OnClickListener {

    final WebDialog dialog;

    BackClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.listener.sendOpenCancel((PafHybridframeActivity) dialog.context);
    }
}
