/*
 * Holds one past lottery activity, with its id, prize title, start time and end time, as
 * serializable string fields that start empty rather than null.
 */
package com.pingan.wanlitong.business.rafflerecords.bean;

import java.io.Serializable;

/**
 * 往期中奖信息
 *
 */
public class LotteryWinnersBean implements Serializable{
    
    private static final long serialVersionUID = 1L;

    /**
     * 抽奖活动ID
     */
    public String id = "";

    /**
     * 中奖商品
     */
    public String title = "";
    
    /**
     * 抽奖活动开始时间
     */
    public String begin_time = "";
    
    /**
     * 抽奖活动结束时间
     */
    public String end_time = "";
}
