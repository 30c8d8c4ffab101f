// Stand-in for com.analytics.event.AnalyticsAgent, an analytics facade: the TalkingData agent's calls under another name (no registry serves it).
// Each call is handed on to the TCAgent stand-in, which records it.
package com.analytics.event;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class AnalyticsAgent {
    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void Analytics(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }
}
