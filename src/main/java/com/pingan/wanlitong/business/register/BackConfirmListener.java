package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * Confirm of the leave dialog: back without asking again.
 */
class BackConfirmListener implements View.OnClickListener {
    final CheckRegisterCodeActivity activity;

    BackConfirmListener(CheckRegisterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithoutConfirm();
    }
}
