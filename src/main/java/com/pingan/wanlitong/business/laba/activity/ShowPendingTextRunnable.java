/*
 * Copies the stored lastPoints string into balanceText, then empties lastPoints, so a second run
 * would show an empty balance.
 */
package com.pingan.wanlitong.business.laba.activity;

class ShowPendingTextRunnable implements Runnable {
    final LabaNewActivity activity;

    ShowPendingTextRunnable(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.balanceText.setText(this.activity.lastPoints);
        this.activity.lastPoints = "";
    }
}
