/*
 * Serializable holder for an id, a picture string and a channel string, with plain accessors and
 * no checks; unset fields stay null.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

/**
 * Instances are held in the items list of ScoreMallTabBean.
 */
public class ScoreMallChosenBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String pic;
    private String channel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
