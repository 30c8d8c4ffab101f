/*
 * Click handler that moves keyboard focus to the activity's detailInput field when the view it is
 * set on is tapped.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.view.View;

class FocusFieldFourClickListener implements View.OnClickListener {
    final AddressNewOrDetailActivity activity;

    FocusFieldFourClickListener(AddressNewOrDetailActivity  activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            activity.detailInput.requestFocus();
    }
}
