/*
 * Holds the in-memory red-dot badge state as an enum singleton: four boolean badges plus an unread
 * message count. updatePoints overwrites all five values from a server response. The remove
 * methods clear one badge at a time, for example after the user opens that section. Nothing here
 * is persisted, so the state starts with no badges each time the process starts.
 */
package com.pingan.wanlitong.manager;

import com.pingan.wanlitong.business.account.bean.RedPointsResponse;

public enum RedPointManager {
    INSTANCE;

    // 消息红点
    private boolean messagePoint;

    // 特权红点
    private boolean privilegePoint;

    // 配置更新红点
    private boolean configPoint;

    // 用户意见反馈
    private boolean feedbackPoint;

    // 未读消息数量
    private int unreadCount;

    // 初始无红点
    private RedPointManager() {
        messagePoint = false;
        privilegePoint = false;
        configPoint = false;
        feedbackPoint = false;
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Lets callers change the count directly without touching any badge flag.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Replaces every value, including ones cleared locally, so a badge removed earlier comes back
     * if the response still reports it.
     */
    public void updatePoints(RedPointsResponse rsp) {
        messagePoint = rsp.showMessagePoint();
        privilegePoint = rsp.showPrivilegePoint();
        configPoint = rsp.showConfigPoint();
        feedbackPoint = rsp.showFeedbackPoint();
        unreadCount = rsp.showMsgCount();
    }

    // 删除消息红点
    public void removeMessagePoint() {
        messagePoint = false;
    }

    // 删除特权红点
    public void removePrivilegePoint() {
        privilegePoint = false;
    }

    // 删除更新红点
    public void removeConfigPoint() {
        configPoint = false;
    }

    // 删除反馈红点
    public void removeFeedbackPoint() {
        feedbackPoint = false;
    }

    public boolean getMessagePoint() {
        return messagePoint;
    }

    public boolean getPrivilegePoint() {
        return privilegePoint;
    }

    public boolean getConfigPoint() {
        return configPoint;
    }

    public boolean getFeedbackPoint() {
        return feedbackPoint;
    }

    /**
     * The non-short-circuit OR checks only the four flags; unreadCount is ignored. For example, a
     * count of 3 with all flags false returns false.
     */
    public boolean hasAnyNewPoint() {
        return messagePoint | privilegePoint | configPoint | feedbackPoint;
    }
}
