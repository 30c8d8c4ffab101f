/*
 * Click handler that hands the submit tap straight to the activity's validateAndSubmit method and
 * keeps no state of its own.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayPasswordSubmitListener implements View.OnClickListener {
    final PayPasswordActivity activity;

    PayPasswordSubmitListener(PayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndSubmit();
    }
}
