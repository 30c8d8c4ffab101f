/*
 * Dismiss listener for the web dialog. It tells the host LightCordovaActivity that the dialog was
 * cancelled, and does nothing for other hosts.
 */
package com.fenbenor.core;

import android.content.DialogInterface;

import com.valvabex.cordova.LightCordovaActivity;

class DialogCancelListener implements DialogInterface.OnDismissListener {
    final WebViewOpener owner;

    DialogCancelListener(final WebViewOpener opener) {
        this.owner = opener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (this.owner.activity instanceof LightCordovaActivity) {
            ((LightCordovaActivity) this.owner.activity).dialogCancel();
        }
    }
}
