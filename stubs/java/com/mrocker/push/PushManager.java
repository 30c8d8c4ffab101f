// Stand-in for the mrocker push SDK's PushManager (the SDK is not served by any registry; the real one keeps
// a connection to mrocker's push servers). No push server can be had, so no message arrives: the stand-in
// keeps what the app sets (listener, alias, tags, notification builder) and logs it.
package com.mrocker.push;

import android.content.Context;
import android.util.Log;

import com.mrocker.push.service.PushBasicNotificationBuilder;
import com.mrocker.push.service.PushReceiverListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {
    static boolean debugMode;
    static PushReceiverListener listener;
    static String alias;
    static PushBasicNotificationBuilder notificationBuilder;
    static final Set<String> TAGS = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void startPushService(Context context, PushReceiverListener receiver) {
        listener = receiver;
        log("push service started (no push server here)");
    }

    public static void setAlias(String value) {
        alias = value;
        log("alias " + value);
    }

    public static void setNotificationBuilder(PushBasicNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    /** Adds (add = true) or removes a tag. */
    public static void tag(boolean add, String tag) {
        if (add) {
            TAGS.add(tag);
        } else {
            TAGS.remove(tag);
        }
        log("tags " + TAGS);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d("PushManager", message);
        }
    }
}
