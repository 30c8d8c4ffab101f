/*
 * Formats yuan amounts to two decimals and converts cent strings into yuan.
 */
package com.pingan.wanlitong.business.jfqb.pay;

import com.pingan.wanlitong.business.pay.PayUtils;

import java.text.DecimalFormat;

/**
 * 统一处理遇到所有金额相关的格式处理类
 * 
 */
public class AmountFormat {
	/**
	 * Cents per yuan; this is the divisor used in parseAmount.
	 */
	private static int UNIT_SCALE = 100;

	/***
	 * 满足格式要求的金额
	 * 
	 * @return 保留两位小数
	 */
	public static String formatAmount(double amount) {
		// 金额保留两位小数点
		DecimalFormat df = new DecimalFormat("0.00");
		// When PayUtils flags a fraction below one cent, 0.001 is added before DecimalFormat's
		// half-even rounding. For example, 1.005 is stored just under that value and alone formats
		// as 1.00, while 1.006 formats as 1.01.
		if (PayUtils.hasFractionalCent(amount)) {
			return df.format(amount + 0.001);
		} else {
			return df.format(amount);
		}
	}

	/***
	 * 将以分为单位的金额字符串解析成以元为单位的金额，解析失败时返回null
	 * 
	 * @param amount
	 * @return
	 */
	public static String parseAmount(String amount) {
		// Stays null when parsing fails, because a null or non-numeric string throws inside the
		// try and is caught there. For example, "1234" gives "12.34", and "100" gives "1.0", not
		// "1.00".
		String resultAmount = null;
		try {
			// 分转换为元
			resultAmount = String.valueOf(Double.parseDouble(amount)
					/ UNIT_SCALE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultAmount;
	}

}
