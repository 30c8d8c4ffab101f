/*
 * Opens tab 1 every time, without the toggle check that SecondTabClickListener makes.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;

class SelectSecondTabListener implements View.OnClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    SelectSecondTabListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // It re-runs onTabClicked even when tab 1 is already selected.
        this.fragment.selectedTab = 1;
        this.fragment.onTabClicked(this.view);
    }
}
