/*
 * Plain data holder for one place in a merchant-area consumer guide. Text fields start as empty
 * strings and coordinates start at 0.0, so an unset field reads as blank rather than null.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

/**
 * 商家圈地点消费指南top 单地点不可收起
 * */
public class ConsumerGuideMerchantBean {

    public String id = "";
    public String name = "";
    public String address = "";
    /**
     * The distance is kept as ready-made text, not as a number.
     */
    public String distance = "";
    
    public String phone = "";
    
    /**
     * 纬度
     * */
    public double latitude = 0.0D;
    /**
     * 经度
     * */
    public double longitude = 0.0D;
    /**
     * 营业时间信息
     * */
    public String openTime = "";
    /**
     * 交通信息
     * */
    public String trafficInfo = "";
    /**
     * 附加信息
     * */
    public String additionlInfo = "";
    /**
     * 附件环境
     * */
    public String environment = "";

    /**
     * 默认收起态
     */
    public boolean isFold = true;
}
