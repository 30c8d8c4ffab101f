/*
 * Holds six string fields for a business message: a title, a subtitle and a message count, each
 * with a dis-prefixed counterpart, reached through plain getters and setters. Nothing is checked
 * or derived, so every field starts null and each getter returns whatever its setter last stored.
 */
package com.pingan.anydoor.common.bizmsg.model;

public class BizData {
    private String disSubTitle;
    private String disTitle;
    /**
     * The count is held as a String, not a number, so any text passes through without being
     * parsed.
     */
    private String disMsgCount;
    private String title;
    private String subTitle;
    private String msgCount;

    public String getDisSubTitle() {
        return disSubTitle;
    }

    public void setDisSubTitle(String disSubTitle) {
        this.disSubTitle = disSubTitle;
    }

    public String getDisTitle() {
        return disTitle;
    }

    public void setDisTitle(String disTitle) {
        this.disTitle = disTitle;
    }

    public String getDisMsgCount() {
        return disMsgCount;
    }

    public void setDisMsgCount(String disMsgCount) {
        this.disMsgCount = disMsgCount;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getSubTitle ()
    {
        return subTitle;
    }

    public void setSubTitle (String subTitle)
    {
        this.subTitle = subTitle;
    }

    public String getMsgCount ()
    {
        return msgCount;
    }

    public void setMsgCount (String msgCount)
    {
        this.msgCount = msgCount;
    }

}
