/*
 * Handles a tap on the add-score button: records a TCAgent analytics event, asks setBetAmount for
 * currentBet plus 50, and plays sound effect 2. Example: with currentBet 300, setBetAmount is
 * called with 350.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.pingan.wanlitong.business.laba.view.AddScoreButton;
import com.tendcloud.tenddata.TCAgent;

class AddScoreButtonListener implements AddScoreButton.AddScoreListener {
    final LabaNewActivity activity;

    AddScoreButtonListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddScoreClick() {
        TCAgent.onEvent(this.activity, "\u62fc\u4eba\u54c12.0\u7248\u79ef\u5206\u589e\u52a0\u6309\u94ae_\u70b9\u51fb", "\u62fc\u4eba\u54c12.0\u7248\u79ef\u5206\u589e\u52a0\u6309\u94ae_\u70b9\u51fb");
        this.activity.setBetAmount(this.activity.currentBet + 50);
        this.activity.playSoundEffect(2, 0);
    }
}
