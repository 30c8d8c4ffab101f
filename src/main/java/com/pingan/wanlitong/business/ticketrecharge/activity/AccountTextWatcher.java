/*
 * Watches the account input on the recharge screen: an empty entry brings back the refreshed
 * history list, any typed text hides it, and each edit ends by recomputing the next-button state.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入为空时刷新历史记录，否则隐藏历史记录列表
 */
class AccountTextWatcher implements TextWatcher {
    final PointsCouponsRechargeActivity owner;

    AccountTextWatcher(final PointsCouponsRechargeActivity owner) {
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
        // Text made only of spaces counts as empty after trim, so it also brings the history back.
        if (TextUtils.isEmpty(s.toString().trim())) {
            owner.refreshHistory();
        } else {
            owner.historyListView.setVisibility(View.GONE);
        }
        // Runs after either branch so the button follows every edit.
        owner.updateNextButtonState();
    }
}
