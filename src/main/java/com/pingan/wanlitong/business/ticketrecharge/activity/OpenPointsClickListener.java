/*
 * Opens the points account screen from the recharge success page with a plain explicit intent,
 * leaving the success page on the back stack.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.account.activity.WLTPointsActivity;

class OpenPointsClickListener implements View.OnClickListener {

    final RechargeSucessActivity owner;

    OpenPointsClickListener( final RechargeSucessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, WLTPointsActivity.class));
    }
}
