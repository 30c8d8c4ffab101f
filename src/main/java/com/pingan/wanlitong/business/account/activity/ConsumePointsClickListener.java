/*
 * Opens ScoreDetailListNewActivity from the points page when the monthly-consumption block is
 * tapped, passing 0 as the selected index, whereas the collected-points and point-detail listeners
 * both pass 1.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;

/**
 * 本月消费单击监听器
 */
class ConsumePointsClickListener implements View.OnClickListener {
    final WLTPointsActivity activity;

    ConsumePointsClickListener(WLTPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(
                new Intent(activity, ScoreDetailListNewActivity.class).putExtra(
                        ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 0));
    }
}
