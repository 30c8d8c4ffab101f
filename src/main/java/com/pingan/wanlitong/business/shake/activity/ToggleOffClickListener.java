/*
 * Moves the ranking dialog off the points tab. The guard skips the switch when pointsTab is
 * already false, so repeated taps do nothing.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

class ToggleOffClickListener implements View.OnClickListener {
    final ShakeNewActivity.RankingDialog popup;
    final View view;

    ToggleOffClickListener(ShakeNewActivity.RankingDialog popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (popup.pointsTab) {
            popup.pointsTab = false;
            popup.switchRankingTab(view, popup.pointsTab);
        }
    }
}
