/*
 * Holds one product picture's alt text, goods id, picture type and URL as strings, read through
 * getters only; ScoreMallProductDetailBean keeps a list of these.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallProudctPicAttBean implements Serializable {

    private String alt;

    private String goodsId;

    private String picType;

    private String url;

    public String getAlt() {
        return alt;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPicType() {
        return picType;
    }

    public String getUrl() {
        return url;
    }
}
