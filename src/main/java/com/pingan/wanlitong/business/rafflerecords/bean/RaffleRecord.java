/*
 * Holds one raffle or exchange record: product, points spent, attendance, times and win flag. All
 * fields are serializable strings that start as null, unlike the other beans here.
 */
package com.pingan.wanlitong.business.rafflerecords.bean;

import java.io.Serializable;

/**
 * 抽奖记录，兑换记录项对象
 */
public class RaffleRecord implements Serializable{
    
    private static final long serialVersionUID = 1L;

    /**
     * 抽奖的商品ID
     */
    public String productId;
    
    /**
     * 商品名称
     */
    public String prdName;
    
    /**
     * 商品编码
     */
    public String prdCode;

    /**
     * 抽奖的商品小图
     */
    public String smallPic;
    
    /**
     * 抽奖消耗的积分
     */
    public String pointsCount;

    /**
     * 抽奖参与人次
     */
    public String attendCount;
    
    /**
     * 抽奖开始时间
     */
    public String startTime;

    /**
     * 抽奖开奖时间
     */
    public String lotteryTime;
    
    /**
     * 是否中奖
     */
    public String isOrNot;
    
    /**
     * 订单状态改变时间
     */
    public String changeTime;

}
