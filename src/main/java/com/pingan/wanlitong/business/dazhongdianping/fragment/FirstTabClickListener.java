/*
 * Toggles the first filter tab. Tapping it while it is already open closes the popup; otherwise it
 * makes tab 0 current and opens it through onTabClicked.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    FirstTabClickListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.selectedTab == 0) {
            this.fragment.dismissPopup(this.view);
            return;
        }
        // selectedTab has to be set before onTabClicked, which works from the current tab.
        this.fragment.selectedTab = 0;
        this.fragment.onTabClicked(this.view);
    }
}
