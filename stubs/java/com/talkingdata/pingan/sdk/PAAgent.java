// Stand-in for PAAgent, a TalkingData build for the anydoor SDK (no registry serves it): resume and pause of
// an activity are recorded as page start and end by the TCAgent stand-in.
package com.talkingdata.pingan.sdk;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

public class PAAgent {
    public static void onResume(Activity activity) {
        TCAgent.onPageStart(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        TCAgent.onPageEnd(activity, activity.getClass().getName());
    }
}
