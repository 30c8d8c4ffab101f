/*
 * Click handler that forwards every click to the activity's deleteAddress method and reads nothing
 * from the clicked view.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.view.View;

class AddressDetailSaveClickListener implements View.OnClickListener {
    final  AddressNewOrDetailActivity activity;

    AddressDetailSaveClickListener(AddressNewOrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteAddress();
    }
}
