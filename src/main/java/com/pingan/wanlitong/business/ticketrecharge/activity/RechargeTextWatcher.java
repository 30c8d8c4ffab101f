/*
 * Recomputes the recharge screen's next-button state after every edit of the watched field; the
 * before and during callbacks are empty, so only the final text matters.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入文字改变的监听
 */
class RechargeTextWatcher implements TextWatcher {
    final PointsCouponsRechargeActivity owner;

    RechargeTextWatcher(final PointsCouponsRechargeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateNextButtonState();
    }
}
