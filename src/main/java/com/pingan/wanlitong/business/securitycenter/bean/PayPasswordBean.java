package com.pingan.wanlitong.business.securitycenter.bean;

import java.io.Serializable;

/**
 * The pay password to set, change (type 2) or reset, handed from PayPasswordActivity to
 * UpdatePayPwdMsgCodeActivity; source says which screen opened it.
 */
public class PayPasswordBean implements Serializable {
    private String originalPwd;
    private String newPwd;
    private int type;
    private int source;

    public String getOriginalPwd() {
        return originalPwd;
    }

    public void setOriginalPwd(String originalPwd) {
        this.originalPwd = originalPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
