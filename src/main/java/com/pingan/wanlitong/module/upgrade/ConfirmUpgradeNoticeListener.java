/*
 * Click handler for the upgrade button of showUpgradeNoticeDialog, the left-hand button there. It
 * closes the dialog if it is still showing, then passes the stored URL to
 * UpgradeHelper.startDownload, which ignores a null or empty URL.
 */
package com.pingan.wanlitong.module.upgrade;

import android.app.Activity;
import android.view.View;

import com.pingan.common.view.ButtonDialog;

final class ConfirmUpgradeNoticeListener implements View.OnClickListener {

    final ButtonDialog dialog;

    final Activity activity;

    final String updateURL;

    ConfirmUpgradeNoticeListener(ButtonDialog dialog, Activity activity, String updateURL) {
        this.dialog = dialog;
        this.activity = activity;
        this.updateURL = updateURL;
    }

    @Override
    public void onClick(View v) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        UpgradeHelper.startDownload(activity, updateURL);
    }

}
