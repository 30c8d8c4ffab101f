/*
 * Handles the title-bar button on the raffle records screen: each click logs an analytics event
 * and then opens the lottery winners activity.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.content.Intent;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class RaffleRecordsTitleClickListener implements View.OnClickListener {
    final RaffleRecordsActivity activity;

    RaffleRecordsTitleClickListener(RaffleRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before navigating, on every click.
        TCAgent.onEvent(activity, "event_jz_0065_中奖名单点击", "中奖名单点击");
        Intent intent = new Intent(activity, LotteryWinnersActivity.class);
        activity.startActivity(intent);
    }
}
