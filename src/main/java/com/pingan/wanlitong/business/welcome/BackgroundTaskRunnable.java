package com.pingan.wanlitong.business.welcome;

import android.text.TextUtils;

import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.StorageUtil;

/**
 * Runs off the main thread at WelcomeActivityNew's start: picks what follows the welcome screen
 * and hands it, two seconds on, to the activity's handler (WelcomeHandlerCallback). 0 shows the
 * welcome views (first start, not logged in), 12 the welcome ad, 11 home.
 */
class BackgroundTaskRunnable implements Runnable {

    final WelcomeActivityNew activity;

    BackgroundTaskRunnable(WelcomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int target = 11;
        if (AppPrefs.getInstance().isFirstTime() && !UserInfoCommon.getInstance().isLogined()) {
            target = 0;
        } else if (StorageUtil.isFileExists("AdImage.jpg", StorageUtil.getAppDir())
                && AppPrefs.getInstance().isWelcomeAdCanOpen()) {
            String endDate = AppPrefs.getInstance().getWelcomeAdTimeOut();
            // The ad opens only while its end time lies ahead (or can't be read).
            if (!TextUtils.isEmpty(endDate) && activity.isFutureTime(endDate)) {
                target = 12;
            }
        }
        activity.handler.sendEmptyMessageDelayed(target, 2 * 1000L);
    }
}
