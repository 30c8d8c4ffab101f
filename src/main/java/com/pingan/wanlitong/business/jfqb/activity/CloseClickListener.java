/*
 * Finishes the YqbGateActivity it was built with whenever the attached view is clicked; the gate
 * attaches it to its background layout.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final YqbGateActivity activity;

    CloseClickListener(YqbGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
