/*
 * Defines the score-mall payment methods, each with a fixed integer code from 1 to 4. It turns the
 * string type from the server into one of them through ScoreMallPayMentType.fromType, using two
 * different tables.
 */
package com.pingan.wanlitong.common;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;

/**
 * 积分商城支付方式
 */
public enum WLTPaymentType {

    /**
     * The integer codes are what getType returns; UNKNOWN (4) catches every type the mappings do
     * not recognise.
     */
    ALL_SCORE(1/* 纯积分支付 */), STABLE_POINT_AND_CASH(2/* 定积分+现金支付 */), VARIABLE_SCORE_AND_CASH(3/*
                                                                                                          * 变积分+现金支付
                                                                                                          */), UNKNOWN(
            4);

    /**
     * 取积分商城支付方式直接值
     */
    public static WLTPaymentType transformScoreMallPayType(String type) {
        // Direct mapping. For example, a type resolving to STABLE_SCORE_AND_CASH gives
        // STABLE_POINT_AND_CASH, code 2.
        switch (ScoreMallPayMentType.fromType(type)) {
        case ALL_SCORE: {
            return ALL_SCORE;
        }
        case STABLE_SCORE_AND_CASH: {
            return STABLE_POINT_AND_CASH;
        }
        case VARIABLE_SCORE_AND_CASH: {
            return VARIABLE_SCORE_AND_CASH;
        }
        default: {
            return UNKNOWN;
        }
        }
    }

    /**
     * 将旧的支付方式映射为 WLTPaymentType
     */
    public static WLTPaymentType transformOldPayType(String type) {
        // The older table shifts every case by one. The same STABLE_SCORE_AND_CASH gives
        // ALL_SCORE, code 1, and ALL_SCORE itself falls to UNKNOWN.
        switch (ScoreMallPayMentType.fromType(type)) {
            case STABLE_SCORE_AND_CASH: {
                return ALL_SCORE;
            }
            case VARIABLE_SCORE_AND_CASH: {
                return STABLE_POINT_AND_CASH;
            }
            case ALL_SCORE_OR_STABLE_SCORE_AND_CASH: {
                return VARIABLE_SCORE_AND_CASH;
            }
            default: {
                return UNKNOWN;
            }
        }
    }

    private int payType;

    WLTPaymentType(int type) {
        payType = type;
    }

    /**
     * 取支付方式整数值
     */
    public int getType() {
        return payType;
    }
}
