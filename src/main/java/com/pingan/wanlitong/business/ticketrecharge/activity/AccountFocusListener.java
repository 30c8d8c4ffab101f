/*
 * Recomputes the next-button state on the recharge screen whenever the watched field gains or
 * loses focus; both callback arguments are ignored.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;

/**
 * 焦点改变时刷新菜单状态
 */
class AccountFocusListener implements View.OnFocusChangeListener {
    final PointsCouponsRechargeActivity owner;

    AccountFocusListener(final PointsCouponsRechargeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        owner.updateNextButtonState();
    }
}
