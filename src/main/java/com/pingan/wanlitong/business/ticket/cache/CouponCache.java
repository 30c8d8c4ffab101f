/*
 * Keeps the raw my-coupon and failure coupon list replies for each card number in a shared cache
 * named "coupon", which is created on first use.
 */
package com.pingan.wanlitong.business.ticket.cache;

import com.pingan.wanlitong.base.SharedPrefsCache;

public class CouponCache extends SharedPrefsCache {

    private static CouponCache instance = null;

    private CouponCache() {
        super("coupon");
    }

    public static CouponCache getInstance() {
        if (instance == null) {
            instance = new CouponCache();
        }
        return instance;
    }

    /**
     * The key is the card number plus a fixed suffix, so card "123" uses "123myCouponListCache"
     * and each card keeps its own copy; reads give an empty string when nothing is stored.
     */
    public void saveMyCouponList(String result, String wltCardNo) {
        putString2(wltCardNo + "myCouponListCache", result);
    }

    public String getMyCouponList(String wltCardNo) {
        return getString(wltCardNo + "myCouponListCache", "");
    }

    public void saveFailureCouponList(String result, String wltCardNo) {
        putString2(wltCardNo + "failureCouponListCache", result);
    }

    public String getFailureCouponList(String wltCardNo) {
        return getString(wltCardNo + "failureCouponListCache", "");
    }
}
