// Stand-in for the mrocker push SDK's PushReceiverListener (the SDK is not served by any registry).
package com.mrocker.push.service;

import android.content.Context;

import java.util.Map;

public interface PushReceiverListener {
    /** A message came; true when the listener handled it. */
    boolean onMessage(Context context, String title, String description, Map extras);
}
