/*
 * Click handler for the "否" button of the logout confirmation; it keeps the parent listener, but
 * its onClick runs no code, so choosing it leaves login state untouched.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {
    final LogoutClickListener logoutClickListener;

    LogoutCancelListener(LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
