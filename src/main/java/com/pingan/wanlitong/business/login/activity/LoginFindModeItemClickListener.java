/*
 * Handles a choice in LoginActivity's find-mode list: position 0 starts password recovery and
 * position 1 starts user-name recovery, each after logging an analytics event, and the dialog is
 * dismissed afterwards.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.login.findname.FindNameHomeActivity;
import com.pingan.wanlitong.business.login.findpwd.FindPwdActivity;

class LoginFindModeItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    LoginFindModeItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other position launches nothing but still reaches the dismiss below.
        if(position == 0){
            EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_RETRIEVE_PWD_BTN);
            Intent intent = new Intent(activity, FindPwdActivity.class);
            activity.startActivityForResult(intent, 403);
        }else if(position == 1){
            EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_FORGET_USER_NAME_BTN);
            Intent intent = new Intent(activity,FindNameHomeActivity.class);
            // submit_type 1 goes to FindNameHomeActivity as an int extra; this result returns
            // under 404, kept apart from 403 for password recovery.
            intent.putExtra("submit_type", 1);
            activity.startActivityForResult(intent, 404);
        }
        activity.findModeDialog.dismiss();
    }
}
