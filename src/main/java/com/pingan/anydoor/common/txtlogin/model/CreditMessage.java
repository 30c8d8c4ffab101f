/*
 * Bean carrying a login reply body with private fields and get/set pairs: token, session, key,
 * user name, two flags and a nested VmapJson. RegistBean holds one as its body.
 */
package com.pingan.anydoor.common.txtlogin.model;

public class CreditMessage {
    private String accesstoken;

    private String loginsession;

    private String encryptkey;
    private String username;

    private boolean isneedpull;

    private boolean rymguest;

    /**
     * May be null when never set; callers of getVmap must check before use.
     */
    private VmapJson vmap;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public String getEncryptkey() {
        return encryptkey;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public boolean isIsneedpull() {
        return isneedpull;
    }

    public void setIsneedpull(boolean isneedpull) {
        this.isneedpull = isneedpull;
    }


    public boolean isRymguest() {
        return rymguest;
    }

    public void setRymguest(boolean rymguest) {
        this.rymguest = rymguest;
    }

    public VmapJson getVmap() {
        return vmap;
    }

    public void setVmap(VmapJson vmap) {
        this.vmap = vmap;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" for unset fields, and vmap is rendered through its
        // own toString.
        return "CreditMessage [accesstoken=" + accesstoken + ", loginsession="
                + loginsession + ", encryptkey=" + encryptkey + ", username="
                + username + ", isneedpull=" + isneedpull + ", rymguest="
                + rymguest + ", vmap=" + vmap + "]";
    }

}
