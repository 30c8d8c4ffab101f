/*
 * Forwards a click on its view to CheckIDActivity.togglePopup. It keeps no state beyond the
 * activity reference.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

class CheckIDClickListener implements View.OnClickListener {
    final CheckIDActivity activity;

    CheckIDClickListener(CheckIDActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.togglePopup();
    }
}
