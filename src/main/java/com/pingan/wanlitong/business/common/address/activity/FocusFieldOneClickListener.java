/*
 * Click handler that moves keyboard focus to the activity's receiverInput field when the view it
 * is set on is tapped.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.view.View;

class FocusFieldOneClickListener implements View.OnClickListener {
    final AddressNewOrDetailActivity activity;

    FocusFieldOneClickListener(AddressNewOrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.receiverInput.requestFocus();
    }
}
