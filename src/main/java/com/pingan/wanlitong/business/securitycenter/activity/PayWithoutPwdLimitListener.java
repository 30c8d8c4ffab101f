/*
 * Click handler that writes the fixed value 25000 into the activity's limit field and shows the
 * limit prompt; PayLimitClickListener reaches the same fields through an instance of this class.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayWithoutPwdLimitListener implements View.OnClickListener {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdLimitListener(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.limitEditText.setText("25000");
        activity.limitPromptText.setVisibility(View.VISIBLE);
    }
}
