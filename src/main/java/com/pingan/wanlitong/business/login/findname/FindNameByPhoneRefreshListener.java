/*
 * Hides the soft keyboard from the tapped view, then asks FindNameByPhoneActivity to load a fresh
 * image code.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

class FindNameByPhoneRefreshListener implements View.OnClickListener {
    final FindNameByPhoneActivity activity;

    FindNameByPhoneRefreshListener(FindNameByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.hideKeyboard(v);
        activity.loadImageCode();
    }
}
