/*
 * Reacts to gesture results on the app-entry unlock screen. A correct gesture moves on to the
 * activity's security login, and a wrong one shows the remaining-attempt count from
 * GesturePwdCache inside the INPUT_FAILED_DRAW text. When that count reaches zero, it clears the
 * stored gesture, sets the count back to 5, logs the user out and shows a dialog that cannot be
 * dismissed. That dialog's confirm button, through AppEnterDialogClickListener, opens login and
 * finishes the activity.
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

class AppEnterDrawListener implements GestureDrawView.GestureListener {

    final InputGesturePwdForAppEnterActivity enterActivity;

    AppEnterDrawListener(InputGesturePwdForAppEnterActivity enterActivity) {
        this.enterActivity = enterActivity;
    }

    @Override
    public void onPointsSelected(List<Point> points) {

    }

    @Override
    public void onStatusChanged(DrawType type) {
        if (type == DrawType.INPUT_SUCCESS_DRAW) {
            enterActivity.goToSecurityLogin();
        } else if (type == DrawType.INPUT_FAILED_DRAW) {
            int remainCount = GesturePwdCache.getInstance().getRemainErrorCount();
            // For example, a count of 3 replaces the %d in the INPUT_FAILED_DRAW text with 3,
            // while a negative count leaves the prompt as it was.
            if (remainCount >= 0) {
                enterActivity.promptText.setText(
                        String.format(type.getText(), remainCount));
                enterActivity.promptText.setTextColor(
                        enterActivity.getResources().getColor(type.getColorId()));
            }

            // No attempts left: clear the gesture password and ask for a new login
            if (remainCount == 0) {
                GesturePwdCache cache = GesturePwdCache.getInstance();
                cache.savePassword("");
                // Storing 5 means later reads of the remaining count start from 5 again.
                cache.saveRemainErrorCount(5);

                LogoutHelper.logout(enterActivity);

                ButtonDialog dialog = new ButtonDialog(enterActivity, R.layout.layout_confirm_dialog, R.style.dialog, false);
                dialog.setConfirmText("确定");
                dialog.setMessage("你已连续5次输错手势，手势解锁已关闭，请重新登录！");
                // Neither Back nor a touch outside can close the dialog, so the confirm button is
                // the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setConfirmClickListener(new AppEnterDialogClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void onFinished() {

    }
}
