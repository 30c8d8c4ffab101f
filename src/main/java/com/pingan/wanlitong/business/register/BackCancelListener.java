package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * Cancel of the leave dialog: the user stays on the code screen.
 */
class BackCancelListener implements View.OnClickListener {
    final CheckRegisterCodeActivity activity;

    BackCancelListener(CheckRegisterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
