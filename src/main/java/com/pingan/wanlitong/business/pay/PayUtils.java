/*
 * Computes payment amounts and supplies the pieces of a signed Alipay order string. roundToStep
 * snaps an amount onto a grid whose step is one percent of a total. hasFractionalCent and
 * formatAmount work on the cents of double amounts. The constants, sign and getSignType feed the
 * order string that the pay activity builds.
 */
package com.pingan.wanlitong.business.pay;

import com.pingan.wanlitong.alipay.Rsa;

import java.text.DecimalFormat;

public class PayUtils {

    /**
     * 以总额的百分之一为步长对齐输入值
     */
    public static int roundToStep(int valueToSign, int userValue,
                                  int moneyLeft, int realTotal) {
        // The step is 1% of realTotal, truncated: a total of 1000 gives 10, and any total under
        // 100 gives 0.
        int fenValue = (int) (0.01 * realTotal);
        // 步长不足1时返回0
        if (fenValue < 1)
            return 0;
        int limit = userValue;
        if (moneyLeft < userValue) {
            // The cap is the balance rounded down to the step, plus userValue's remainder, so the
            // result keeps userValue's offset on the grid: moneyLeft 57, userValue 83 and step 10
            // give 50 + 3 = 53.
            limit = moneyLeft - moneyLeft % fenValue + userValue % fenValue;
            if (valueToSign >= limit) {
                return limit;
            } else {
                if (userValue % fenValue == 0) {
                    if (valueToSign <= 0) {
                        limit = fenValue - valueToSign % fenValue;
                    } else {
                        if (valueToSign % fenValue == 0)
                            limit = valueToSign;
                        else
                            limit = valueToSign + (fenValue - valueToSign
                                    % fenValue);
                    }

                } else {
                    if (valueToSign % fenValue == 0)
                        limit = valueToSign + userValue % fenValue;
                    else {
                        if (valueToSign < userValue % fenValue)
                            limit = userValue % fenValue;
                        else if (valueToSign % fenValue < userValue
                                % fenValue) {
                            limit = valueToSign - valueToSign % fenValue
                                    + userValue % fenValue;
                        } else {
                            // With step 10, userValue 83 and valueToSign 25, the remainder 5
                            // exceeds 3, so the value rises to the next grid point: 25 + 10 - 5 +
                            // 3 = 33.
                            limit = valueToSign + fenValue - valueToSign
                                    % fenValue + userValue % fenValue;
                        }

                    }
                }
            }

        } else {
            // With enough balance, values at or above userValue return userValue itself; smaller
            // ones rise to a point that shares userValue's remainder.
            if (valueToSign < userValue) {
                int remainder = userValue % fenValue;
                if (valueToSign % fenValue <= remainder) {
                    // userValue 83, step 10 and valueToSign 41 give 3 - 1 + 41 = 43.
                    limit = userValue % fenValue - valueToSign % fenValue + valueToSign;
                } else if (valueToSign % fenValue == 0) {
                    limit = valueToSign + valueToSign % fenValue;
                } else if (remainder == 0) {
                    limit = valueToSign + fenValue - valueToSign % fenValue;
                } else {
                    limit = valueToSign + fenValue - valueToSign % fenValue + remainder;
                }
            }
        }

        return limit;
    }

    /**
     * 金额是否含有分以下的小数
     */
    public static boolean hasFractionalCent(double value) {
        // The 0.001 offsets binary error before truncation: 0.29 * 100 is just under 29, so the
        // fraction ends near 0.001 and gives false, while 12.345 leaves about 0.5 and gives true.
        Double scaled = 100 * value + 0.001;
        int whole = scaled.intValue();
        Double fraction = scaled - whole;
        if (Double.compare(fraction, 0.1) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 格式化钱
     */
    public static String formatAmount(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Double scaled = 100 * value;
        int whole = scaled.intValue();
        Double fraction = scaled - whole;
        // Adding 0.001 lifts half-cent ties so the "0.00" pattern rounds up: 1.005 scales to about
        // 100.5, becomes 1.006 and formats as "1.01".
        if (Double.compare(fraction, 0.1) >= 0) {
            value = value + 0.001;
            return decimalFormat.format(value);
        } else {
            return decimalFormat.format(value);
        }
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param signType 签名方式
     * @param content  待签名订单信息
     */
    public static String sign(String signType, String content) {
        // Signs content with RSA_PRIVATE; startAlipayPay URL-encodes the result before appending
        // it to the order string.
        return Rsa.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    // 合作者身份ID
    public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
    // 商户收款账号
    public static final String DEFAULT_SELLER = "YOUR_PARTNER_ID";
    // 商户（RSA）私钥
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    public static boolean isPartnerConfigured() {
        // Returns true only when partner and seller are both non-null and non-empty; the key is
        // not checked.
        if (DEFAULT_PARTNER == null
                || DEFAULT_PARTNER.length() <= 0
                || DEFAULT_SELLER == null
                || DEFAULT_SELLER.length() <= 0) {
            return false;
        }
        return true;
    }
}
