/*
 * Handles gesture results on the unlock screen shown when the app returns to the foreground. A
 * correct gesture finishes the screen, and a wrong one shows how many attempts GesturePwdCache
 * still allows. When none remain, it empties the stored gesture, sets the count back to 5, logs
 * out and shows a dialog that only the confirm button can close. That button leads to login
 * through ForegroundDialogClickListener.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.gesture.password.view.GestureDrawView;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;

import java.util.List;

class ForegroundDrawListener implements GestureDrawView.GestureListener {

    final InputGesturePwdForToForeground foreground;

    ForegroundDrawListener(InputGesturePwdForToForeground foreground){
        this.foreground = foreground;
    }

    @Override
    public void onPointsSelected(List<Point> points) {

    }

    @Override
    public void onStatusChanged(DrawType type) {
        if (type == DrawType.INPUT_SUCCESS_DRAW) {
            foreground.finish();
        } else if (type == DrawType.INPUT_FAILED_DRAW) {
            int remainCount = GesturePwdCache.getInstance().getRemainErrorCount();
            // For a count of 2, the prompt shows the INPUT_FAILED_DRAW text with %d filled by 2;
            // below 0, the prompt is left unchanged.
            if (remainCount >= 0) {
                foreground.promptText.setText(
                        String.format(type.getText(), remainCount));
                foreground.promptText.setTextColor(
                        foreground.getResources().getColor(type.getColorId()));
            }

            // No attempts left: clear the gesture password and ask for a new login
            if (remainCount == 0) {
                GesturePwdCache cache = GesturePwdCache.getInstance();
                cache.savePassword("");
                cache.saveRemainErrorCount(5);

                // Logout runs before the dialog appears, so the session has already ended by the
                // time the user sees the message.
                LogoutHelper.logout(foreground);

                ButtonDialog dialog = new ButtonDialog(foreground, R.layout.layout_confirm_dialog, R.style.dialog, false);
                dialog.setConfirmText("确定");
                dialog.setMessage("你已连续5次输错手势，手势解锁已关闭，请重新登录！");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setConfirmClickListener(new ForegroundDialogClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void onFinished() {

    }
}
