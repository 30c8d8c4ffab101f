/*
 * Drives the gesture-setting screen opened from the security center. Each selection of points
 * lights up the preview in promptView, each status change shows its DrawType text and color, and a
 * finished draw reveals the reset control. On SET_SUCCESS_DRAW, it returns RESULT_OK to the caller
 * and closes.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.view.GestureDrawView;

import java.util.List;

class SecurityCenterDrawListener implements GestureDrawView.GestureListener {

    final SetGesturePwdForSecurityCenterActivity activity;

    SecurityCenterDrawListener(SetGesturePwdForSecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointsSelected(List<Point> points) {
        activity.promptView.setImageHighLighted(points);
    }

    @Override
    public void onStatusChanged(DrawType type) {
        // When promptText is null, only the success handling below runs.
        if (activity.promptText != null) {
            activity.promptText.setText(type.getText());
            activity.promptText.setTextColor(
                    activity.getResources().getColor(type.getColorId()));
        }

        if (type == DrawType.SET_SUCCESS_DRAW) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        activity.resetView.setVisibility(View.VISIBLE);
    }
}
