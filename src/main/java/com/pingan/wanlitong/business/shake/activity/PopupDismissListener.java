/*
 * Re-enables shaking each time the ranking dialog is dismissed, whether by its close button, the
 * back key or code.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ShakeNewActivity.RankingDialog popup;

    PopupDismissListener(ShakeNewActivity.RankingDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        popup.activity.canShake = true;
    }
}
