package com.pingan.wanlitong.business.common.address.activity;

import android.view.View;

/**
 * Click handler with an empty body; the activity it holds is never read.
 */
class NoOpClickListener implements View.OnClickListener {
    final AddressNewOrDetailActivity activity;

    NoOpClickListener(AddressNewOrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}
