/*
 * Closes the registration form when the back control is tapped. It does not check for data already
 * entered.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

class RegistrationBackClickListener implements View.OnClickListener {
    final RegistrationFormActivity activity;

    RegistrationBackClickListener(RegistrationFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
