/*
 * Holds one coupon's number, masked display number, balance, total, type, validity and remark as
 * strings, plus a local selection flag. Every field has a getter and a setter, so callers can both
 * fill an instance and change it later.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallCouponBean implements Serializable {
    /**
     * 优惠券号码
     */
    private String couponNo;
    /**
     * 优惠券加密显示的号码
     */
    private String couponNoDis;
    /**
     * 优惠券余额
     */
    private String couponLimitAmt;
    /**
     * 优惠券总额
     */
    private String couponAmt;
    /**
     * 优惠券类型
     */
    private String couponType;
    /**
     * 优惠券类型文字描述
     */
    private String couponTypeName;
    /**
     * 优惠券有效期
     */
    private String couponValidDate;
    /**
     * 优惠券备注信息
     */
    private String couponRemark;
    /**
     * 是否选中此优惠券
     */
    private boolean isSelected = false;

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponNoDis() {
        return couponNoDis;
    }

    /**
     * Amounts come back as raw strings, so any arithmetic on them or comparison between them needs
     * the caller to parse them first.
     */
    public String getCouponLimitAmt() {
        return couponLimitAmt;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getCouponValidDate() {
        return couponValidDate;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    /**
     * Each setter stores its value unchanged, with no validation, so null and empty strings are
     * accepted.
     */
    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponNoDis(String couponNoDis) {
        this.couponNoDis = couponNoDis;
    }

    public void setCouponLimitAmt(String couponLimitAmt) {
        this.couponLimitAmt = couponLimitAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public void setCouponValidDate(String couponValidDate) {
        this.couponValidDate = couponValidDate;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }

    /**
     * Every new instance starts with the flag false, and it stays false until setIsSelected
     * changes it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores the value as given and does not clear the flag on any other coupon, so keeping only
     * one coupon selected at a time is left to the caller.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
