/*
 * Holds a product price: the two points prices as ints, which default to 0 when unset, and the
 * cash and sale prices as strings. All four are read through getters only.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallPriceBean implements Serializable {

    private int purePointsPrice;

    private int stablePointsPrice;

    private String stableCashPrice;

    private String salePrice;

    public int getPurePointsPrice() {
        return purePointsPrice;
    }

    public int getStablePointsPrice() {
        return stablePointsPrice;
    }

    public String getStableCashPrice() {
        return stableCashPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
