/*
 * Click handler that moves keyboard focus to the activity's postalCodeInput field when the view it
 * is set on is tapped.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.view.View;

class FocusFieldThreeClickListener implements View.OnClickListener {
    final AddressNewOrDetailActivity activity;

    FocusFieldThreeClickListener(AddressNewOrDetailActivity  activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.postalCodeInput.requestFocus();
    }
}
