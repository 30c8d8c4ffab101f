/*
 * Reset tap handler for the draw screens. It clears the current drawing on the activity's input
 * view and hides the reset label itself.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final BaseGesturePwdDrawActivity activity;

    ResetClickListener(BaseGesturePwdDrawActivity pwdDrawActivity) {
        activity = pwdDrawActivity;
    }

    @Override
    public void onClick(View v) {
        activity.inputView.resetDrawing();
        activity.resetView.setVisibility(View.GONE);
    }
}
