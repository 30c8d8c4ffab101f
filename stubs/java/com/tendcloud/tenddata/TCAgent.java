// Stand-in for the TalkingData analytics agent (TCAgent), which no registry serves. It sends nothing:
// it records each event and page view that the app reports, in memory (EVENTS) and in the log. The
// PAAgent and SdkStartup stand-ins in stubs/ record through it too.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TCAgent {
    /** Every recorded event as "event|id|label|extras", "pageStart|name" or "pageEnd|name", oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String entry) {
        EVENTS.add(entry);
        Log.i("TCAgent", entry);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event|" + eventId + "|" + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> extras) {
        record("event|" + eventId + "|" + label + "|" + extras);
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart|" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd|" + pageName);
    }

    /** The device's Android id stands for TalkingData's device id; without one, an id made once and kept. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("tcagent", Context.MODE_PRIVATE);
        id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
