/*
 * Opens tab 0 every time, without the toggle check that FirstTabClickListener makes.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;

class SelectFirstTabListener implements View.OnClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    SelectFirstTabListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // It re-runs onTabClicked even when tab 0 is already selected.
        this.fragment.selectedTab = 0;
        this.fragment.onTabClicked(this.view);
    }
}
