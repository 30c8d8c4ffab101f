/*
 * Opens ScoreDetailListNewActivity when the available-balance text on the points page is tapped,
 * sending selected index 1, the same index used for the monthly-collected block.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;

/**
 * 积分明细单击监听器
 */
class ScoreDetailClickListener implements View.OnClickListener {
    final WLTPointsActivity activity;

    ScoreDetailClickListener(WLTPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(
                new Intent(activity, ScoreDetailListNewActivity.class)
                        .putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 1));
    }
}
