package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * Button of a dialog that only closes it: the user stays on the password screen.
 */
class ResponseFailListener implements View.OnClickListener {
    final SubmitRegisterActivity activity;

    ResponseFailListener(SubmitRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
