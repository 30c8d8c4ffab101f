/*
 * Turns taps on the dimmed area of the filter popup into a dismissal. It compares the touch's y
 * with the tops of the sort, district and category rows, and uses selectedTab to decide which rows
 * count.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.pingan.wanlitong.R;

class FilterBarTouchListener implements View.OnTouchListener {
    final DianPingTuanFragment fragment;
    final View view;

    FilterBarTouchListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int sortTop = this.view.findViewById(R.id.rlyt_sort).getTop();
        int districtTop = this.view.findViewById(R.id.llyt_distric).getTop();
        int typeTop = this.view.findViewById(R.id.llyt_category).getTop();
        // getY is relative to the touched view, so these comparisons assume the three rows' tops
        // are measured in that same coordinate space.
        int y = (int) event.getY();
        // Only a finished tap dismisses, never a press or move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap above the sort row dismisses whichever tab is open.
            if (y < sortTop) {
                this.fragment.dismissPopup(this.view);
            }
            // When selectedTab is 2 or 3, any tap above the district row dismisses. When it is 0
            // or 4, any tap above the category row dismisses. More than one check can match, so
            // dismissPopup may run more than once for one tap.
            if ((this.fragment.selectedTab == 2 || this.fragment.selectedTab == 3) && y < districtTop) {
                this.fragment.dismissPopup(this.view);
            }
            if ((this.fragment.selectedTab == 0 || this.fragment.selectedTab == 4) && y < typeTop) {
                this.fragment.dismissPopup(this.view);
            }
        }
        // Returning true consumes every touch, so nothing beneath the overlay receives it.
        return true;
    }
}
