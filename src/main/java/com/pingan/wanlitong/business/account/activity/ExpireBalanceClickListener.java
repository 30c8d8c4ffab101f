/*
 * On a tap of the expired-points block, parses the activity's expired balance and, only when it is
 * above zero, pops the ActivityStack back to HomeActivity.
 */
package com.pingan.wanlitong.business.account.activity;

import android.view.View;

import com.pingan.common.tools.ActivityStack;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

/**
 * 已过期模块单击监听器
 */
class ExpireBalanceClickListener implements View.OnClickListener {
    final WLTPointsActivity activity;

    ExpireBalanceClickListener(WLTPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null or non-numeric balance throws here and the empty catch below absorbs it, so
            // the tap does nothing.
            double accountExpirePoints = Double.parseDouble(activity.accountExpirePoints);
            if (accountExpirePoints > 0) {
                ActivityStack.getInstance().popUntilClass(HomeActivity.class);
            }
        } catch (Exception e) {
        }
    }
}
