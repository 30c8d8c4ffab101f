// Stand-in for com.statistics.agent.AnalyticsAgent, an analytics facade: the TalkingData agent's calls under another name (no registry serves it).
// Each call is handed on to the TCAgent stand-in, which records it.
package com.statistics.agent;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class AnalyticsAgent {
    public static void Analytics(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }
}
