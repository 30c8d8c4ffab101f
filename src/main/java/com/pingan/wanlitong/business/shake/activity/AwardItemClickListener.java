/*
 * Records the tapped award's id in pendingAwardId, then opens shake dialog 4 and logs analytics
 * event 13005.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.shake.bean.ShakeNewBean;
import com.tendcloud.tenddata.TCAgent;

/**
 * 功  能：奖品列表项点击事件
 */
class AwardItemClickListener implements AdapterView.OnItemClickListener {
    final ShakeNewActivity activity;

    AwardItemClickListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes activity.awards directly, so that list must be in the same
        // order as the rows the adapter shows.
        ShakeNewBean.AwardBean localAwardBean = activity.awards.get(position);
        activity.pendingAwardId = localAwardBean.getAwardId();
        activity.showShakeDialog(4);
        TCAgent.onEvent(activity.getApplicationContext(), "13005", "摇一摇_特权");
    }
}
