/*
 * Opens tab 2 every time, without the toggle check that ThirdTabClickListener makes.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;

class SelectThirdTabListener implements View.OnClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    SelectThirdTabListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // It re-runs onTabClicked even when tab 2 is already selected.
        this.fragment.selectedTab = 2;
        this.fragment.onTabClicked(this.view);
    }
}
