/*
 * Shows the shake rules through showShakeDialog(2) and reports analytics event 13004 with the
 * rules label.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class RuleClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    RuleClickListener(ShakeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShakeDialog(2);
        TCAgent.onEvent(activity.getApplicationContext(), "13004",
                "摇一摇_规则");
    }
}
