/*
 * Sends the back control through onBackPressed, so any back handling the activity defines also
 * applies to this tap.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

class UGCRecruitBackClickListener implements View.OnClickListener {
    final UGCRecruitNewActivity activity;

    UGCRecruitBackClickListener(UGCRecruitNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
