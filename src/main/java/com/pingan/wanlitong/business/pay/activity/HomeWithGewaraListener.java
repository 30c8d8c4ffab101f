/*
 * Dialog button listener that dismisses its ButtonDialog and, instead of navigating at once, shows
 * an alert saying that to keep buying the user must pay from the order center.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;

class HomeWithGewaraListener implements View.OnClickListener {
    final ButtonDialog dialog;
    final PayCashActivity activity;

    HomeWithGewaraListener(PayCashActivity payCashActivity, ButtonDialog buttonDialog) {
        this.activity = payCashActivity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent homeIntent = new Intent(activity, HomeActivity.class);
        Intent targetIntent = new Intent(activity, GewaraWebViewActivity.class);
        // The web-view activity intent is nested in the HomeActivity intent as the "targetIntent"
        // extra, and the outer intent is handed to showAlert with the "got it" button label.
        homeIntent.putExtra("targetIntent", targetIntent);
        activity.dialogTools.showAlert("若要继续购买，请到订单中心中点击付款", activity, "我知道了", homeIntent);
    }
}
