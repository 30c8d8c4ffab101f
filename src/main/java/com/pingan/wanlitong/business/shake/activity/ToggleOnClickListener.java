/*
 * The counterpart of ToggleOffClickListener: only when pointsTab is false, it sets it true and
 * passes the stored view and new value to switchRankingTab.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

class ToggleOnClickListener implements View.OnClickListener {
    final ShakeNewActivity.RankingDialog popup;
    final View view;

    ToggleOnClickListener(ShakeNewActivity.RankingDialog popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!popup.pointsTab) {
            popup.pointsTab = true;
            popup.switchRankingTab(view, popup.pointsTab);
        }
    }
}
