/*
 * Shows or hides the owner's popup beside the clicked view; a click before the popup has been
 * created does nothing.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.Gravity;
import android.view.View;

/**
 * 点击后切换弹出窗口的显示状态
 */
class PopupToggleListener implements View.OnClickListener {
    final PointsCouponsRechargeActivity owner;

    PopupToggleListener(final PointsCouponsRechargeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 获得控件在屏幕中的绝对坐标
        int[] location = new int[2];
        // Adding the view's width to its left edge places the popup's left edge at the view's
        // right edge, level with its top; a view at x=100 with width 50 puts the popup at x=150.
        v.getLocationOnScreen(location);
        // 弹出框已创建时切换其显示状态
        if (owner.popupWindow2 != null) {
            if (owner.popupWindow2.isShowing()) {
                owner.popupWindow2.dismiss();
            } else {
                // 显示弹出窗口
                owner.popupWindow2.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0] + v.getWidth() + 0,
                        location[1]);
            }
        }
    }
}
