/*
 * Closes the ID-type popup when a finger lifts outside the area bounded by view_parent's top and
 * bottom and the list's left edge.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.MotionEvent;
import android.view.View;

import com.pingan.wanlitong.R;

class CheckIDTouchListener implements View.OnTouchListener {
    final CheckIDActivity activity;
    final View view;

    CheckIDTouchListener(CheckIDActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * No right bound is tested. With top 100, bottom 400 and left 50, a lift at (30, 200)
     * dismisses because x < left, while a lift at (500, 200) leaves the popup open. Returning true
     * consumes every touch event, not only ACTION_UP.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        int top = view.findViewById(R.id.view_parent).getTop();
        int bottom = view.findViewById(R.id.view_parent).getBottom();
        int left = activity.typeListView.getLeft();
        int y = (int) event.getY();
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top || y > bottom || x < left) {
                activity.dismissPopup();
            }
        }
        return true;
    }
}
