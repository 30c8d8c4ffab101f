// Stand-in for com.statistics.agent.EventTracker, an analytics facade: the TalkingData agent's calls under another name (no registry serves it).
// Each call is handed on to the TCAgent stand-in, which records it.
package com.statistics.agent;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class EventTracker {
    public static void onEvent(Context context, String eventId, String label, Map<String, ?> extras) {
        TCAgent.onEvent(context, eventId, label, extras);
    }
}
