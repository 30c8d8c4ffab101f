/*
 * Passes each GestureDrawView event on unchanged to the listener held by the owning
 * GesturePasswordInputView. The listener field is read when each event arrives, so a listener set
 * or replaced after construction takes effect, and events are dropped while it is null.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.bean.Point;

import java.util.List;

class CallbackForwarder implements GestureDrawView.GestureListener {
    final GesturePasswordInputView inputView;

    CallbackForwarder(GesturePasswordInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onPointsSelected(List<Point> pointList) {
        if(this.inputView.listener != null) {
            this.inputView.listener.onPointsSelected(pointList);
        }

    }

    @Override
    public void onStatusChanged(DrawType type) {
        if(this.inputView.listener != null) {
            this.inputView.listener.onStatusChanged(type);
        }

    }

    @Override
    public void onFinished() {
        if(this.inputView.listener != null) {
            this.inputView.listener.onFinished();
        }

    }
}
