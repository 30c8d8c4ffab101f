/*
 * Carries the fields of a login result (code, isBind, points, mamc_sso_ticket, userType, key and
 * mAMCID) as private fields with getters and setters, plus a toString that prints all seven. No
 * setter checks its input, so unset strings stay null and isBind starts false.
 */
package com.pingan.anydoor.common.model;

public class LoginInfo {

    private String code;

    private boolean isBind;

    private String points;

    private String mamc_sso_ticket;

    private String userType;

    private String key;

    private String mAMCID;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMamc_sso_ticket() {
        return mamc_sso_ticket;
    }

    public void setMamc_sso_ticket(String mamc_sso_ticket) {
        this.mamc_sso_ticket = mamc_sso_ticket;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getmAMCID() {
        return mAMCID;
    }

    public void setmAMCID(String mAMCID) {
        this.mAMCID = mAMCID;
    }

    @Override
    public String toString() {
        // Joins the fields in a fixed order that differs from the declaration order; a null field
        // prints as the text null instead of failing.
        return "LoginInfo [mamc_sso_ticket=" + mamc_sso_ticket + ", userType=" + userType
                + ", isBind=" + isBind + ", points=" + points + ", code=" + code + ", key=" + key
                + ", mAMCID=" + mAMCID + "]";
    }

}
