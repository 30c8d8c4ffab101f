/*
 * Helpers for formatting money amounts and testing for a third decimal digit.
 */
package com.pingan.wanlitong.business.jfqb.common;

import com.pingan.wanlitong.business.pay.PayTools;

import java.text.DecimalFormat;

/**
 * 积分钱包常用工具类
 */
public class ScoreTools {
    private ScoreTools() {

    }

    /**
     * 格式化金额为两位小数（"0.00"）
     */
    public static String formatMoney(double m) {
        DecimalFormat df = new DecimalFormat("0.00");
        // This calls PayTools.hasThreeDecimalsPoint, not the method below.
        if (PayTools.hasThreeDecimalsPoint(m)) {
            // The 0.001 nudge moves a case like 1.235 to 1.236, so DecimalFormat's default
            // half-even rounding gives "1.24".
            m += 0.001;
            return df.format(m);
        } else {
            return df.format(m);
        }
    }

    /**
     * 判断这个double是否有第三位小数
     *
     * @param m 传入的double
     * @return 有第三位小数, 返回true; 否则false
     */
    public static boolean hasThreeDecimalsPoint(double m) {
        // The value is shifted two decimals left, with 0.001 added to absorb binary error, and the
        // leftover fraction is then tested against 0.1. For 1.234: temp is 123.401, i is 123, and
        // the fraction 0.401 returns true. For 1.23 the fraction is about 0.001 and returns false.
        Double temp = m * 100 + 0.001;
        int i = temp.intValue();
        return Double.compare(temp - i, 0.1) >= 0;
    }

}
