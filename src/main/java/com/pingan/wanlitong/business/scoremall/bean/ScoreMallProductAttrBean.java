/*
 * Serializable pair of a goods id and a value string; it has plain accessors only and converts
 * nothing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallProductAttrBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsId;
    private String value;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
