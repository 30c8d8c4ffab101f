// Stand-in for com.stats.agent.Analytics, an analytics facade: the TalkingData agent's calls under another name (no registry serves it).
// Each call is handed on to the TCAgent stand-in, which records it.
package com.stats.agent;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class Analytics {
    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }
}
