/*
 * Hides the list activity's selector panel on click; when the panel is already GONE, a click does
 * nothing.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

class ElectronicCouponHideListener implements View.OnClickListener{
    final ElectronicCouponListActivity activity;

    ElectronicCouponHideListener(ElectronicCouponListActivity activity) {
        this.activity = activity;
    }

    /**隐藏刷新选择面板*/
    @Override
    public void onClick(View v) {
        if(activity.selectorPanel.getVisibility() != View.GONE) {
            activity.selectorPanel.setVisibility(View.GONE);
        }
    }
}
