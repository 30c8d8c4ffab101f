/*
 * Click handler that forwards any tap to the owning login activity's onBackPressed, ignoring the
 * tapped view.
 */
package com.pingan.wanlitong.business.login.yzt;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final YZTLoginActivity owner;
    BackClickListener(final YZTLoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(final View v) {
        this.owner.onBackPressed();
    }

}
