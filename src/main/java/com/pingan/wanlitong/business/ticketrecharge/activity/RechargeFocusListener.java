/*
 * Any focus change on the watched field, whether gained or lost, makes the owner recompute the
 * next-button state.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;

class RechargeFocusListener implements View.OnFocusChangeListener {
    final PointsCouponsRechargeActivity owner;

    RechargeFocusListener(final PointsCouponsRechargeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        owner.updateNextButtonState();
    }
}
