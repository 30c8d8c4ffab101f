/*
 * Load-more listener for ScoreLotteryActivity's list footer; it only keeps a reference to that
 * activity.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import com.pingan.wanlitong.helper.LoadMoreFooter;

class FooterLoadListenerImpl implements LoadMoreFooter.LoadMoreListener{
	final ScoreLotteryActivity activity;
	FooterLoadListenerImpl(ScoreLotteryActivity activity) {
		this.activity = activity;
	}
}
