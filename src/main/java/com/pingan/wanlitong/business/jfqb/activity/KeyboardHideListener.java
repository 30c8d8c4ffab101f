/*
 * Reacts to the number input hiding: at the start it turns off the scroll-to-input layout
 * handling, and at the end it clamps the typed cash between the order's minimum and maximum,
 * rewrites it in formatted form and recomputes the cash still owed.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.view.BaseNumberInputView;

class KeyboardHideListener implements BaseNumberInputView.OnHideListener {
    final PayScoreInputActivity activity;

    KeyboardHideListener(PayScoreInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideStart() {
        this.activity.observeLayout(false);
    }

    @Override
    public void onHideEnd() {
        try {
            // each setText passes through the text watcher, which refreshes originalAmount
            if ((long) (this.activity.originalAmount * PayState.rate) - this.activity.orderPayDetail.getMinPaymentPoint() < 0) {
                this.activity.cashInputEditText.setText(AmountFormat.formatAmount(this.activity.orderPayDetail.getMinPaymentPoint() / PayState.rate));
            }
            if (Double.compare(this.activity.originalAmount, this.activity.orderPayDetail.getMaxAvailableAmt()) > 0) {
                this.activity.cashInputEditText.setText(AmountFormat.formatAmount(this.activity.orderPayDetail.getMaxAvailableAmt()));
            }
            // This runs even when no clamping happened, so the field always ends up showing the
            // formatted form of originalAmount.
            this.activity.cashInputEditText.setText(AmountFormat.formatAmount(this.activity.originalAmount));
            this.activity.cashInputEditText.setSelection(this.activity.cashInputEditText.getText().length());
            this.activity.needCash = this.activity.payableAmount - this.activity.originalAmount;
            this.activity.needCashView.setText(AmountFormat.formatAmount(this.activity.needCash));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
