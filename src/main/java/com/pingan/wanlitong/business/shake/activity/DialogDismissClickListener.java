/*
 * Click handler that dismisses its ActivityDialog. Dismissing also fires any dismiss listener set
 * on that dialog.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

/**
 * 功  能：摇一摇活动点击事件
 */
class DialogDismissClickListener implements View.OnClickListener {
    final ShakeNewActivity.ActivityDialog dialog;

    DialogDismissClickListener(ShakeNewActivity.ActivityDialog activityDialog) {
        dialog = activityDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
