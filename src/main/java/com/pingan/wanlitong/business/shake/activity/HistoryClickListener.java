/*
 * Opens a RankingDialog in mode 2 with the menudialog style, closable by a touch outside it, and
 * logs analytics event 13001.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.pingan.wanlitong.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 功  能：摇一摇历史记录相关
 */
class HistoryClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    HistoryClickListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onClick(View view) {
        // RankingDialog is an inner class, so it must be created through activity.new.
        // RankingClickListener builds the same dialog with mode 1.
        ShakeNewActivity.RankingDialog localRankingDialog = activity.new RankingDialog(activity, R.style.menudialog, 2);
        localRankingDialog.setCanceledOnTouchOutside(true);
        localRankingDialog.show();
        TCAgent.onEvent(activity.getApplicationContext(), "13001", "摇一摇_历史");
    }
}
