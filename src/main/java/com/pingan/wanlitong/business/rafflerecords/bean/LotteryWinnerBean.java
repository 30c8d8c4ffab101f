package com.pingan.wanlitong.business.rafflerecords.bean;

/**
 * 中奖结果信息
 *
 */
public class LotteryWinnerBean {

    /**
     * 中奖人
     */
    public String user = "";
    
    /**
     * 兑换的商品
     */
    public String goods = "";
    
    /**
     * 号码
     */
    public String phone = "";
}
