/*
 * Click handler that shows the activity's number input view when its target is tapped.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

class CashInputClickListener implements View.OnClickListener {
    final PayScoreInputActivity activity;

    CashInputClickListener(PayScoreInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cashInputView.show();
    }
}
