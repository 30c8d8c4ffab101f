/*
 * Claim-button handler that holds the reward string fixed at the time the button was wired.
 */
package com.pingan.wanlitong.business.laba.view;

import android.view.View;

class RewardClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    final String reward;

    RewardClickListener(RewardDialog dialog, String reward) {
        this.dialog = dialog;
        this.reward = reward;
    }

	@Override
	public void onClick(View v) {
        // A missing listener only skips the callback; the dialog is dismissed either way.
        if (dialog.listener != null) {
            dialog.listener.onRewardClaimed(reward);
        }
        dialog.dismiss();
	}
}
