package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * The registration is given up: the password screen closes.
 */
class DiscardConfirmListener implements View.OnClickListener {
    final SubmitRegisterActivity activity;

    DiscardConfirmListener(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
