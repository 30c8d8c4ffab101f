/*
 * Listener for the score-reduce button. It lowers the bet by 50, plays a sound effect and records
 * an analytics event.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.pingan.wanlitong.business.laba.view.ReduceScoreButton;
import com.tendcloud.tenddata.TCAgent;

/**
 * 积分减少 Handler
 */
class ReduceScoreListener implements ReduceScoreButton.ReduceScoreButtonListener {

	final LabaNewActivity labaActivity;

	ReduceScoreListener(LabaNewActivity labaActivity) {
		this.labaActivity = labaActivity;
	}

	@Override
	public void onReduceScore() {
		TCAgent.onEvent(labaActivity,
				"拼人品2.0版积分减少按钮_点击",
				"拼人品2.0版积分减少按钮_点击");
		// Example: a current bet of 200 requests 150. This listener applies no lower bound itself.
		labaActivity.setBetAmount(labaActivity.currentBet - 50);
		labaActivity.playSoundEffect(2, 0);
	}
}
