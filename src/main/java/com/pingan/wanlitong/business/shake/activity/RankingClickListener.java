/*
 * Opens a RankingDialog in mode 1, styled menudialog and cancelable by a touch outside it, then
 * logs analytics event 13002.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.pingan.wanlitong.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 功  能：排行榜点击事件
 */
class RankingClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    RankingClickListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onClick(View view) {
        // The mode argument is the only difference from HistoryClickListener, which passes 2.
        ShakeNewActivity.RankingDialog localRankingDialog = activity.new RankingDialog(activity, R.style.menudialog, 1);
        localRankingDialog.setCanceledOnTouchOutside(true);
        localRankingDialog.show();
        TCAgent.onEvent(activity.getApplicationContext(), "13002", "摇一摇_排行");
    }
}
