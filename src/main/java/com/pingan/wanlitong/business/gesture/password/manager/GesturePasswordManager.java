package com.pingan.wanlitong.business.gesture.password.manager;

import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;

/**
 * What the start screen asks of the gesture password, kept per account in GesturePwdCache.
 */
public class GesturePasswordManager {

    private static GesturePasswordManager instance;

    public static GesturePasswordManager getInstance() {
        if (instance == null) {
            instance = new GesturePasswordManager();
        }
        return instance;
    }

    public String getGesturePassword() {
        return GesturePwdCache.getInstance().getPassword();
    }

    /**
     * A user who went through a draw screen without a saved gesture skipped it.
     */
    public boolean isGestureSkipped() {
        return GesturePwdCache.getInstance().isGuided();
    }

    public void setLastActiveTime(long time) {
        GesturePwdCache.getInstance().setBackgroundTime(time);
    }
}
