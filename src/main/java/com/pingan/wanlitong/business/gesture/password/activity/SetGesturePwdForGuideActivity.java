/*
 * Guide screen where the user draws a first gesture password. The title-bar back button is hidden
 * and a skip button is added, handled by SkipGuideClickListener; SetGuideDrawListener handles the
 * drawing. A target code is read from the intent: goToTargetPage opens HomeActivity for 11 and
 * WelcomeAdActivity for 12, starts nothing for other codes, and does not finish this screen.
 * Leaving with back takes two presses.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.welcome.WelcomeAdActivity;

import java.util.Timer;

public class SetGesturePwdForGuideActivity extends BaseGesturePwdDrawActivity {
    private int target = -1;

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // A missing extra gives -1, so goToTargetPage starts nothing.
        target = getIntent().getIntExtra("target", -1);
        TitleBar actionbar = getSupportActionBar();
        actionbar.setTitle("绘制手势密码");
        actionbar.getBackButton().setVisibility(View.GONE);
        getSupportActionBar().addTextButton("跳过").setOnClickListener(new SkipGuideClickListener(this));
        // Needs promptText to have been assigned already by the base page setup.
        promptText.setText(R.string.gesture_set_guide_tip);
    }

    protected void initPageView() {
        super.initPageView();
        inputView.setGestureCallBack(new SetGuideDrawListener(this));
    }

    final void goToTargetPage() {
        if (target == 11) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else if (target == 12) {
            Intent intent = new Intent(this, WelcomeAdActivity.class);
            startActivity(intent);
        }
    }

    int backCount = 0;
    private Timer resetTimer;

    public void onBackPressed() {
        // The first press shows the tap-twice toast and schedules SetGuideResetTask after 5000 ms
        // on a new Timer, cancelling any earlier one. Once the counter reaches 2, the normal back
        // handling runs.
        backCount++;
        if (backCount >= 2) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.home_toast_tap_twice, Toast.LENGTH_SHORT).show();
            if (resetTimer != null) {
                resetTimer.cancel();
            }
            resetTimer = new Timer();
            resetTimer.schedule(new SetGuideResetTask(this), 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling discards a pending reset task so it does not run after this activity is
        // destroyed.
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
        super.onDestroy();
    }
}
