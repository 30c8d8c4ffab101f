/*
 * Drives the guided gesture setup screen. Selected points highlight the preview in promptView,
 * each status change shows its DrawType text and color, and a finished draw shows the reset
 * control. A successful set opens the activity's target page and then finishes the guide.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.view.GestureDrawView;

import java.util.List;

class SetGuideDrawListener implements GestureDrawView.GestureListener {

    final SetGesturePwdForGuideActivity activity;

    SetGuideDrawListener(SetGesturePwdForGuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPointsSelected(List<Point> points) {
        activity.promptView.setImageHighLighted(points);
    }

    @Override
    public void onStatusChanged(DrawType type) {
        if (activity.promptText != null) {
            activity.promptText.setText(type.getText());
            activity.promptText.setTextColor(
                    activity.getResources().getColor(type.getColorId()));
        }

        // Unlike the security-center flow, no result is set here; the next page is started
        // directly.
        if (type == DrawType.SET_SUCCESS_DRAW) {
            activity.goToTargetPage();
            activity.finish();
        }

    }

    @Override
    public void onFinished() {
        activity.resetView.setVisibility(View.VISIBLE);
    }
}
