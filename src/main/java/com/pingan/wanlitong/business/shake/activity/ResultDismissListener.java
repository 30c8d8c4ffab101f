/*
 * Restores the shake screen when a bottom dialog it is attached to closes: shaking is allowed
 * again and dialogShown is cleared, both on every dismissal.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {
    final ShakeNewActivity.BottomDialog popup;

    ResultDismissListener(ShakeNewActivity.BottomDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        popup.activity.canShake = true;
        popup.activity.dialogShown = false;
    }
}
