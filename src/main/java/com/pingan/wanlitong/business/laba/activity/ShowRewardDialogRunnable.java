/*
 * Shows the earned points in a RewardDialog, built from dialog_laba_reward on first use and reused
 * after that.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.view.RewardDialog;

class ShowRewardDialogRunnable implements Runnable {
    final LabaNewActivity activity;

    ShowRewardDialogRunnable(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.actionListener == null) {
            this.activity.actionListener = new RewardDialog(this.activity, R.layout.dialog_laba_reward);
        }
        // The listener is set on every run, so the reused dialog always reports back to this
        // activity.
        this.activity.actionListener.setListener(this.activity);
        this.activity.actionListener.showReward(this.activity.earnPoints);
    }
}
