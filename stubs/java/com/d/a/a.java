// Stand-in for com.d.a.a, TalkingData's TCAgent under ProGuard's names (no registry serves it):
// b(context, id, label) is onEvent, a(context, id, label, map) onEvent with extras, a(context, page)
// onPageStart, b(context, page) onPageEnd, b(context) getDeviceId. Each call goes to the TCAgent stand-in.
package com.d.a;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class a {
    public static void b(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void a(Context context, String eventId, String label, Map<String, ?> extras) {
        TCAgent.onEvent(context, eventId, label, extras);
    }

    public static void a(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    public static void b(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    public static String b(Context context) {
        return TCAgent.getDeviceId(context);
    }
}
