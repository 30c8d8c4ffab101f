/*
 * Holds one points usage record (order id, score, description and date) as strings that start
 * empty, so unset values show as blank text.
 */
package com.pingan.wanlitong.business.scoredetail.bean;

import java.io.Serializable;

/**
 * 某次积分使用记录信息
 */
public class ScoreBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    public String orderId = "";
    /**
     * 积分数量
     */
    public String score = "";
    /**
     * 描述
     */
    public String desc = "";
    /**
     * 日期
     */
    public String date = "";

}
