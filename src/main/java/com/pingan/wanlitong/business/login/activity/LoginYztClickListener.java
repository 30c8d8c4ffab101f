/*
 * Starts YZTLoginActivity for a result from LoginActivity after recording the LOGIN_YZT_LOGIN_BTN
 * analytics event; no extras are passed.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.yzt.YZTLoginActivity;

class LoginYztClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginYztClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_YZT_LOGIN_BTN);
        // Request code 402 keeps this result apart from 401 (OTP), 403 (password) and 404 (user
        // name).
        activity.startActivityForResult(new Intent(activity, YZTLoginActivity.class), 402);
    }
}
