/*
 * Re-requests the image code on click through SetNewNumberActivity.requestImageCode. That call
 * shows the spinner and sends a new timestamp.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

class SetNewNumberRefreshListener implements View.OnClickListener {
    final SetNewNumberActivity activity;

    SetNewNumberRefreshListener(SetNewNumberActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.requestImageCode();
    }
}
