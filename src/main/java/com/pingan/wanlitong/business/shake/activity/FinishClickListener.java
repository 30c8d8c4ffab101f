/*
 * Closes the shake introduction screen when its left title button is tapped.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ShakeIntroduceActivity activity;

    FinishClickListener(ShakeIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
