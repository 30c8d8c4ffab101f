/*
 * Serializable login data holder with public fields for token, session, key, user name, flags and
 * k1 to k7; toString prints them in one line.
 */
package com.pingan.anydoor.common.txtlogin.model;

import java.io.Serializable;

public class CreditChatInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    public String accesstoken;
    public String loginsession;
    public String encryptkey;
    public String userName;
    public boolean isneedpull;
    public String k1;
    public String k2;
    public String k3;
    public String k4;
    public String k5;
    public String k6;
    public String k7;
    public boolean rymguest;
    public boolean isWLTLogin;

    @Override
    public String toString() {
        return "CreditChatInfo [accesstoken=" + accesstoken + ", loginsession="
                + loginsession + ", encryptkey=" + encryptkey + ", userName="
                + userName + ", isneedpull=" + isneedpull + ", k1=" + k1
                + ", k2=" + k2 + ", k3=" + k3 + ", k4=" + k4 + ", k5=" + k5
                + ", k6=" + k6 + ", k7=" + k7 + ", isWLTLogin=" + isWLTLogin + "]";
    }

}
