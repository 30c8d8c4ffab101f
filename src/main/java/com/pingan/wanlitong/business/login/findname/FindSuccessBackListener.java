/*
 * Routes a button click to FindSuccessActivity.onBackPressed, so the button takes the same path as
 * the system back key.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

class FindSuccessBackListener implements View.OnClickListener {
    final FindSuccessActivity activity;

    FindSuccessBackListener(FindSuccessActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
