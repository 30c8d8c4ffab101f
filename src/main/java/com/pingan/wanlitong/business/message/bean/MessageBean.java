package com.pingan.wanlitong.business.message.bean;

import com.pingan.wanlitong.util.DateUtil;

import java.io.Serializable;

/**
 * A message as the older message list shows it: title, content, link and the time it was sent.
 */
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String link;
    private long rawTimestamp;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public long getRawTimestamp() {
        return rawTimestamp;
    }

    /** The send time for display. */
    public String getTime() {
        return DateUtil.formatRelativeTime(rawTimestamp);
    }
}
