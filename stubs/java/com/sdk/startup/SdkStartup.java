// Stand-in for com.sdk.startup.SdkStartup, an SDK bootstrap that the app calls from onCreate next to its other
// SDK starts (no registry serves it). Its place fits the analytics agent's start, the only SDK that nothing
// else starts; the TCAgent stand-in needs no start, so this records it as one event.
package com.sdk.startup;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class SdkStartup {
    public static void init(Context context) {
        TCAgent.EVENTS.add("init|" + context.getPackageName());
    }
}
