/*
 * Maps pay type codes to constants through a table built once when the enum class initializes.
 * fromType gives UNKNOWN for any code not in the table, including null.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.util.HashMap;
import java.util.Map;

public enum ScoreMallPayMentType {

    ALL_SCORE("00"),
    STABLE_SCORE_AND_CASH("01"),
    VARIABLE_SCORE_AND_CASH("02"),
    ALL_SCORE_OR_STABLE_SCORE_AND_CASH("03"),
    UNKNOWN("unknown");

    private static Map<String, ScoreMallPayMentType> types = new HashMap<>();

    static {
        for (ScoreMallPayMentType type : values()) {
            types.put(type.getPayment(), type);
        }
    }

    public static ScoreMallPayMentType fromType(String type) {
        return types.containsKey(type) ? types.get(type) : UNKNOWN;
    }

    private String payment;

    public String getPayment() {
        return payment;
    }

    ScoreMallPayMentType(String payment) {
        this.payment = payment;
    }


}
