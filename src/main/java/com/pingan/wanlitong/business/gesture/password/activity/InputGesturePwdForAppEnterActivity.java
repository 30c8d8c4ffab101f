/*
 * Gesture check shown when the app is entered. It reads a target code and an optional link from
 * the launching intent, and AppEnterDrawListener receives the drawing. goToTarget opens the screen
 * the code selects and then finishes this one. For request 102, result OK clears this login's
 * stored password, sets the remaining count to 5 and goes to the target; result 100 shows a
 * non-cancelable dialog with the returned logout message. Leaving with back takes two presses.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.welcome.WelcomeAdActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.util.Timer;

public class InputGesturePwdForAppEnterActivity extends BaseGesturePwdInputActivity {

    protected void initPageView() {
        super.initPageView();
        // A missing extra gives -1, which matches no branch in goToTarget, so that call only
        // finishes the screen.
        target = getIntent().getIntExtra("target", -1);
        link = getIntent().getStringExtra("link");
        initViews();
    }

    private void initViews() {
        inputView.setGestureCallBack(new AppEnterDrawListener(this));
    }
    /**
     * Counts back presses; see onBackPressed.
     */
    int failCount = 0;
    private Timer resetTimer;
    private String link;
    private int target = -1;

    /**
     * Code 11 opens HomeActivity and 12 opens WelcomeAdActivity. Code 13 opens the keyword intent
     * built from link, or HomeActivity when link is empty. Code 14 opens HomeActivity with link as
     * an extra when link is present. Any other code starts nothing, and finish runs in every case.
     */
    final void goToTarget() {
        if (target == 11) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        } else if (target == 12) {
            Intent intent = new Intent();
            intent.setClass(this, WelcomeAdActivity.class);
            startActivity(intent);
        } else if (target == 13) {
            if (!TextUtils.isEmpty(link)) {
                startActivity(RequestParamsBuilder.buildKeywordIntent(this, link));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        } else if (target == 14) {
            Intent intent = new Intent(this, HomeActivity.class);
            if(!TextUtils.isEmpty(link))
                intent.putExtra("link", link);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                GesturePwdCache cache = GesturePwdCache.getInstance();
                cache.savePassword("");
                cache.saveRemainErrorCount(5);
                goToTarget();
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
        dialog.setConfirmClickListener(new AppEnterCancelClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The first press shows the tap-twice toast and schedules AppEnterErrorCountResetTask 5000
        // ms later on a new Timer, cancelling any earlier one. Once the counter reaches 2, the
        // normal back handling runs.
        failCount++;
        if (failCount >= 2) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.home_toast_tap_twice, Toast.LENGTH_SHORT).show();
            if (resetTimer != null) {
                resetTimer.cancel();
            }
            resetTimer = new Timer();
            resetTimer.schedule(new AppEnterErrorCountResetTask(this), 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here discards a pending task so it does not run after this activity is
        // destroyed.
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
        super.onDestroy();
    }
}
