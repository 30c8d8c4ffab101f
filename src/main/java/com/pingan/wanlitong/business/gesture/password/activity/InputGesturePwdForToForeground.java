/*
 * Gesture check shown when the app comes back to the foreground; ForegroundDrawListener handles
 * the drawing. For request 102, result OK clears this login's stored password, resets the
 * remaining count to 5 and closes the screen. Result 100 shows a non-cancelable dialog with the
 * returned logout message. The empty onBackPressed swallows back presses, so this screen can only
 * be left through its own flows.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.content.Intent;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;

public class InputGesturePwdForToForeground extends BaseGesturePwdInputActivity {

    @Override
    protected void initPageView() {
        super.initPageView();
        initViews();
    }

    private void initViews() {
        inputView.setGestureCallBack(new ForegroundDrawListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                GesturePwdCache cache = GesturePwdCache.getInstance();
                cache.savePassword("");
                cache.saveRemainErrorCount(5);
                this.finish();
            } else if (resultCode == 100) {
                showLogoutDialog(data.getStringExtra("loginOutMsg"));
            }
        }
    }

    private void showLogoutDialog(String msg) {
        ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new ForegroundDialogCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
    }
}
