/*
 * Ends a spin when the wheel finishes. It restores GO and the bet input, shows pending points,
 * clears initialized and cancels the timeout, then either waits for a refresh or shows the win
 * result.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.pingan.wanlitong.business.laba.view.WheelView;

class WheelStopListener implements WheelView.WheelListener {
    final LabaNewActivity activity;

    WheelStopListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSettled() {
        this.activity.playSoundEffect(4, 0);
    }

    @Override
    public void onWheelFinished() {
        this.activity.enableGoButton();
        this.activity.showPendingPoints();
        // With initialized cleared, the next GO tap can start a spin and a late timeout run
        // becomes a no-op.
        this.activity.initialized = false;
        this.activity.goButton.removeCallbacks(this.activity.delayedTask);
        this.activity.setInputEnabled(true);
        try {
            // earnPoints is parsed as a long: "120" sets waitingForResult and posts a refresh, "0"
            // does neither, and non-numeric text is caught and printed.
            if (Long.valueOf(this.activity.earnPoints).longValue() > 0) {
                this.activity.waitingForResult = true;
                this.activity.postRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.postToastIfAny();
        this.activity.enableGoButton();
        if (!this.activity.waitingForResult) {
            this.activity.showWinResult();
        }
    }
}
