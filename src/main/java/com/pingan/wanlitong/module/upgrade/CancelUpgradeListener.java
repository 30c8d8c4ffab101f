/*
 * Click handler for the cancel button of showUpgradeDialog. It closes the dialog if it is still
 * showing, then calls UpgradeHelper.finishIfForced, which exits the app only when the upgrade type
 * is "1".
 */
package com.pingan.wanlitong.module.upgrade;

import android.app.Activity;
import android.view.View;

import com.pingan.common.view.ButtonDialog;

final class CancelUpgradeListener implements View.OnClickListener {

    final ButtonDialog dialog;

    final Activity activity;

    final String upgradeType;

    CancelUpgradeListener(ButtonDialog dialog, Activity activity, String upgradeType) {
        this.dialog = dialog;
        this.activity = activity;
        this.upgradeType = upgradeType;
    }

    @Override
    public void onClick(View v) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        UpgradeHelper.finishIfForced(activity, upgradeType);
    }

}
