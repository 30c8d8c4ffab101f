// Stand-in for com.stats.agent.AnalyticsAgent, an analytics facade: the TalkingData agent's calls under another name (no registry serves it).
// Each call is handed on to the TCAgent stand-in, which records it.
package com.stats.agent;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class AnalyticsAgent {
    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label, Map<String, ?> extras) {
        TCAgent.onEvent(context, eventId, label, extras);
    }

    public static void trackPage(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }
}
