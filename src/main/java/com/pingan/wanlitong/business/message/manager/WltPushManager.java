/*
 * Holds the intent extra keys used to pass push message data.
 */
package com.pingan.wanlitong.business.message.manager;

public class WltPushManager {

    public static final String INTENT_EXTRA_PUSH_BEAN = "message_bean";
    public static final String INTENT_EXTRA_LINK = "link";

}
