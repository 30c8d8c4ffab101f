/*
 * Opens AccountCenterActivity for a tapped points-wallet row, reading the row's item from
 * PointsWalletActivity's adapter by list position.
 */
package com.pingan.wanlitong.business.account.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 积分钱包 单击监听器
 */
class PointsWalletItemClickListener implements AdapterView.OnItemClickListener {
    final PointsWalletActivity activity;

    PointsWalletItemClickListener(PointsWalletActivity activity) {
        this.activity = activity;
    }

    /**
     * The tapped ExWalletPointsBean is passed to AccountCenterActivity.start as is.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the point-account list listener, no null check is made, so whatever getItem
        // returns is forwarded.
        AccountCenterActivity.start(activity,
                activity.adapter.getItem(position));
    }
}
