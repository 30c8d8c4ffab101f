package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * The close icon asks the same as Back: give up the registration?
 */
class ExitClickListener implements View.OnClickListener {
    final SubmitRegisterActivity activity;

    ExitClickListener(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
