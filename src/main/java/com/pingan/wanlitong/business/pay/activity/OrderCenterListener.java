/*
 * Dialog button listener that closes its ButtonDialog and sends the user on toward the orders for
 * PayCashActivity's payCashOrder type.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;

class OrderCenterListener implements View.OnClickListener {
    final ButtonDialog dialog;
    final PayCashActivity activity;

    OrderCenterListener(PayCashActivity payCashActivity, ButtonDialog buttonDialog) {
        this.activity = payCashActivity;
        this.dialog = buttonDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With orderSource equal to 2 the order screen intent comes from OrderIntentHelper and is
        // started directly; every other value starts HomeActivity with orderType and
        // needToOrderCenter=true.
        if (activity.orderSource == 2) {
            Intent targetIntent = OrderIntentHelper.getOrderActivityIntent(activity, activity.payCashOrder.getOrderType());
            activity.startActivity(targetIntent);
        } else {
            // 先调起homeactivity
            Intent intent = new Intent(activity
                    .getApplicationContext(), HomeActivity.class);
            intent.putExtra("orderType", activity.payCashOrder.getOrderType());
            intent.putExtra("needToOrderCenter", true);
            activity.startActivity(intent);
        }
    }
}
