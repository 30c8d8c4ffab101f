/*
 * Click handler reached through a PayWithoutPwdLimitListener holder: it fills the activity's limit
 * field with the fixed value 25000 and makes the limit prompt text visible.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayLimitClickListener implements View.OnClickListener {
    final PayWithoutPwdLimitListener holder;

    PayLimitClickListener(PayWithoutPwdLimitListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.limitEditText.setText("25000");
        holder.activity.limitPromptText.setVisibility(View.VISIBLE);
    }
}
