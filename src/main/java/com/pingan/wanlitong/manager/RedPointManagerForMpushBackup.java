/*
 * Enum singleton that keeps red-dot badge state with the message badge split into a home flag and
 * a personal-center flag. updatePoints sets only the privilege, config and feedback flags from a
 * server response. The two message flags change only through the setters, so a response never
 * alters them. All flags start false and live only in memory.
 */
package com.pingan.wanlitong.manager;

import com.pingan.wanlitong.business.account.bean.RedPointsResponse;

public enum RedPointManagerForMpushBackup {
    INSTANCE;

    // 消息红点
    private boolean homeMessagePoint;

    private boolean personalCenterMessagePoint;

    // 特权红点
    private boolean privilegePoint;

    // 配置更新红点
    private boolean configPoint;

    // 用户意见反馈
    private boolean feedbackPoint;

    // 初始无红点
    private RedPointManagerForMpushBackup() {
        homeMessagePoint = false;
        personalCenterMessagePoint = false;
        privilegePoint = false;
        configPoint = false;
        feedbackPoint = false;
    }

    /**
     * Leaves both message flags untouched, so a message badge set earlier survives a response
     * refresh.
     */
    public void updatePoints(RedPointsResponse rsp) {
        privilegePoint = rsp.showPrivilegePoint();
        configPoint = rsp.showConfigPoint();
        feedbackPoint = rsp.showFeedbackPoint();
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

    /**
     * Sets both message flags to one value; for example, false clears the badge on home and on the
     * personal center together.
     */
    public void setMessagePoint(boolean messagePoint) {
        this.personalCenterMessagePoint = messagePoint;
        this.homeMessagePoint = messagePoint;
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

    public boolean isHomeMessagePoint() {
        return homeMessagePoint;
    }

    /**
     * Changes only the home flag, so the personal-center badge can stay on after the home badge is
     * cleared.
     */
    public void setHomeMessagePoint(boolean homeMessagePoint) {
        this.homeMessagePoint = homeMessagePoint;
    }

    public boolean isPersonalCenterMessagePoint() {
        return personalCenterMessagePoint;
    }

    public void setPersonalCenterMessagePoint(boolean personalCenterMessagePoint) {
        this.personalCenterMessagePoint = personalCenterMessagePoint;
    }
}
