package com.pingan.wanlitong.business.message.bean;

/**
 * A message sent to every user (an activity notice); the reader marks it read.
 */
public class PublicMessageBean extends MessageBean {

    private static final long serialVersionUID = 1L;

    private boolean read;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
