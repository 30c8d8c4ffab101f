/*
 * Dismiss handler for the dialog built by UpgradeHelper.showUpgradeDialog. It closes the captured
 * dialog if it still shows and then calls UpgradeHelper.finishIfForced.
 */
package com.pingan.wanlitong.module.upgrade;

import android.app.Activity;
import android.content.DialogInterface;

import com.pingan.common.view.ButtonDialog;

final class CancelUpgradeDismissListener implements DialogInterface.OnDismissListener {

    final ButtonDialog dialog;

    final Activity activity;

    final String upgradeType;

    CancelUpgradeDismissListener(ButtonDialog dialog, Activity activity, String upgradeType) {
        this.dialog = dialog;
        this.activity = activity;
        this.upgradeType = upgradeType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // For upgrade type "1" this exits the app, so leaving the dialog this way also counts as
        // refusing the upgrade.
        UpgradeHelper.finishIfForced(activity, upgradeType);
    }

}
