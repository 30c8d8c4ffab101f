// Stand-in for com.a.a.f, an analytics agent under ProGuard's names (no registry serves it): b(context,
// id, label) is onEvent, handed on to the TCAgent stand-in.
package com.a.a;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class f {
    public static void b(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }
}
