/*
 * Plain mutable record with a setter for each field. msgType is a bare int, so nothing here
 * rejects values other than the two types. isRead defaults to false, so a new bean counts as
 * unread until setIsRead(true) is called.
 */
package com.pingan.wanlitong.business.message.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * A message as the message center stores it. msgType tells a personal (system) message,
 * MessageManager.TYPE_PRI, from a public (activity) one, MessageManager.TYPE_PUB.
 */
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private int msgType;
    private String title;
    private String message;
    private String link;
    /**
     * Date is mutable and getCreateTime returns the stored object itself, so a caller that changes
     * it changes this bean.
     */
    private Date createTime;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * The boolean getter uses the get prefix, matching the field name isRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
