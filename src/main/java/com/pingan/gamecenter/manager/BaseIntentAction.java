/*
 * Builds namespaced intent strings: subclasses pass a short name to the two static helpers, which
 * prepend a fixed action or broadcast prefix so the names stay distinct.
 */
package com.pingan.gamecenter.manager;

public abstract class BaseIntentAction {
    private static final String ACTION_PREFIX = "com.pingan.gamecenter.intent.action.";
    private static final String BROADCAST_PREFIX = "com.pingan.gamecenter.intent.broadcast.";

    protected BaseIntentAction() {
    }

    protected static String generateActionName(String actionName) {
        return ACTION_PREFIX + actionName;
    }

    protected static String generateBroadcastName(String broadcastName) {
        return BROADCAST_PREFIX + broadcastName;
    }
}
