/*
 * Handles every dismissal of a CashierDialog. It makes the web dialog's container visible again if
 * that dialog is still showing, reports success for success dialogs, and tells a
 * LightCordovaActivity that the dialog is gone, pairing with dialogShow in showDialog.
 */
package com.fenbenor.core.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.valvabex.cordova.LightCordovaActivity;
import com.jallelia.sdk.common.model.PADialogInfo;

class DismissListener implements DialogInterface.OnDismissListener {

    final CashierDialog dialog;
    final PADialogInfo dialogInfo;
    final Activity activity;

    DismissListener(CashierDialog dialog, PADialogInfo dialogInfo, Activity activity) {
        this.dialog = dialog;
        this.dialogInfo = dialogInfo;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        if (dialog.webDialog != null && dialog.webDialog.isShowing()) {
            dialog.webDialog.setContainerVisibility(View.VISIBLE);
        }

        // For "success" dialogs, each dismissal reports onSuccess with the dialog content.
        if (dialog.function.equals("success")) {
            dialog.callback.onSuccess(dialogInfo.content);
        }

        // Runs for any dismissal, including dismissals caused by button clicks.
        if (activity instanceof LightCordovaActivity) {
            LightCordovaActivity cordovaActivity = (LightCordovaActivity) activity;
            cordovaActivity.dialogCancel();
        }
    }
}
