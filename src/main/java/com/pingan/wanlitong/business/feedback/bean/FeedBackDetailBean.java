package com.pingan.wanlitong.business.feedback.bean;

import java.io.Serializable;

/**
 * One entry of a feedback thread: the user's question or the service's reply (type), its text and time.
 */
public class FeedBackDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String title;
    private String time;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
