/*
 * Routes a continue-payment click to the next payment screen, choosing by the gate id stored in
 * PayState and, when no specific gate is set, by whether cash is still required.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.jfqb.pay.PayState;

class ContinuePayClickListener implements View.OnClickListener {

    final ContinuePayActivity activity;

    ContinuePayClickListener(ContinuePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String gateId = PayState.INSTANCE.getGateId();

        // A null or empty id and the id 001300 both take the default route; for example, id 001300
        // with cash required opens the YQB cashier, while any other id goes straight to
        // PayActivity as a gate id.
        if (TextUtils.isEmpty(gateId) || gateId.equals("001300")) {
            if (PayState.INSTANCE.isCashRequired()) {
                PayActivity.startYqbCashier(activity);
            } else {
                Intent i = new Intent(activity, PayCashTypeSelectActivity.class);
                activity.startActivity(i);
            }
        } else {
            PayActivity.startWithGateId(activity, gateId);
        }
    }
}
