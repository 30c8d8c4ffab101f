/*
 * On a screen-off broadcast, saves the current time as the gesture-password cache's background
 * time, but only when the app is in the foreground. Other actions are only logged.
 */
package com.pingan.wanlitong.business.gesture.password.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;

public class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction();
        Logger2.errorWithTag("screenOnReceiver", "onReceive: action: " + actionString);

        if (actionString.equals(Intent.ACTION_SCREEN_OFF)) {
            Logger2.errorWithTag("screenOnReceiver", "lock");

            // If the screen turns off while the app is already in the background, the background
            // time set earlier is left unchanged.
            if (StringUtils.isAppInForeground(context)) {
                GesturePwdCache.getInstance().setBackgroundTime(System.currentTimeMillis());
            }
        }
    }
}
