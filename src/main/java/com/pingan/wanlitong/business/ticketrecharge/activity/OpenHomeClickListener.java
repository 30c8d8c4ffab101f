/*
 * Opens the home screen from the recharge success page with a plain explicit intent; the success
 * page itself is not finished here.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class OpenHomeClickListener implements View.OnClickListener {
    final RechargeSucessActivity owner;

    OpenHomeClickListener(final RechargeSucessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, HomeActivity.class));
    }
}
