/*
 * When the award dialog closes, this re-enables shaking, but only if the activity's dialogShown
 * flag is false.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.DialogInterface;

/**
 * 功  能：摇一摇消失监听
 */
class AwardDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShakeNewActivity.ActivityDialog dialog;

    AwardDialogDismissListener(ShakeNewActivity.ActivityDialog activityDialog) {
        dialog = activityDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!dialog.activity.dialogShown) {
            dialog.activity.canShake = true;
        }
    }
}
