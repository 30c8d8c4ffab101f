/*
 * When the number input appears, tells the activity to observe layout with scrolling to the input
 * turned on; KeyboardHideListener passes false instead.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import com.pingan.wanlitong.view.BaseNumberInputView;

class KeyboardShowListener implements BaseNumberInputView.OnShowListener {
    final PayScoreInputActivity activity;

    KeyboardShowListener(PayScoreInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        this.activity.observeLayout(true);
    }
}
