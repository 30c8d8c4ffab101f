/*
 * Dialog button listener that closes its ButtonDialog, then opens HomeActivity on top of
 * PayCashActivity without finishing it.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class HomeDialogListener implements View.OnClickListener {
    final ButtonDialog dialog;
    final PayCashActivity activity;

    HomeDialogListener(PayCashActivity payCashActivity, ButtonDialog buttonDialog) {
        this.activity = payCashActivity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The application context only names the package for the component; launching through the
        // activity keeps it an ordinary start that needs no new-task flag.
        Intent intent = new Intent(activity
                .getApplicationContext(), HomeActivity.class);
        activity.startActivity(intent);
    }
}
