/*
 * Holds a brand banner's icon, name and branner strings, exposed through getters only, and is the
 * object that ScoreMallBrandBannerResponse.getDetail returns.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallBrandBannerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;

    private String name;

    private String branner;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getBranner() {
        return branner;
    }
}
