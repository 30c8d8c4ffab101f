// Stand-in for com.analytics.agent.AnalyticsAgent, an analytics facade: the TalkingData agent's calls under another name (no registry serves it).
// Each call is handed on to the TCAgent stand-in, which records it.
package com.analytics.agent;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class AnalyticsAgent {
    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> extras) {
        TCAgent.onEvent(context, eventId, label, extras);
    }

    public static void Analytics(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void onEventMap(Context context, String eventId, String label, Map<String, ?> extras) {
        TCAgent.onEvent(context, eventId, label, extras);
    }

    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    public static void onPageResume(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    public static void onPagePause(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    /** Starts a timed page; Analytics(context, name) ends it. */
    public static void begin(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    public static void Analytics(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }
}
