/*
 * Holds one message of the older list as text fields plus two pieces of view state. Only is_read
 * and islongclick have setters; the other fields are read through getters only.
 */
package com.pingan.wanlitong.business.messageold.bean;

import java.io.Serializable;

/**
 * A message of the older message list as the server sends it; islongclick marks it selected in edit mode.
 */
public class MyMessageBean implements Serializable {

    /**
     * Fixed, so serialized copies are still accepted after fields change, as long as the change
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String time;
    private String content;
    private String link;
    /**
     * Int rather than boolean; the listeners set it to MyMessageModel.STATE_READ, so any check
     * must compare against those constants.
     */
    private int is_read;
    /**
     * Selection in edit mode, not server data; because it is not transient it is serialized
     * together with the message.
     */
    private boolean islongclick;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public void setIslongclick(boolean islongclick) {
        this.islongclick = islongclick;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getIs_read() {
        return is_read;
    }

    public boolean isIslongclick() {
        return islongclick;
    }
}
