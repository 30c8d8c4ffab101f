package com.pingan.wanlitong.business.pay;

import com.pingan.wanlitong.alipay.Rsa;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers for points and money amounts and for order fields.
 */
public class PayTools {

	private PayTools() {
	}

	/**
	 *
	 * @param cuPoint 当前输入的积分(user input points)
	 * @param ablePoint 可支付积分数(total pay points)
	 * @param totalPoint 总积分(aviable points)
	 * @param rate 最小可抵现金额(min money)
	 * @return 调整后的支付积分
	 */
	public static int getPoints(int cuPoint, int ablePoint, int totalPoint, int rate) {
		int leastpoint = 0;
		final double MONEY_RATES = 0.01d;
		// Rate is scaled by 0.01 and truncated, so rate 500 gives a step of 5. Any rate below 100
		// gives 0 and returns 0 early, which keeps the modulo below from dividing by zero.
		leastpoint = (int) (rate*MONEY_RATES);
		if (leastpoint < 1) {
			return 0;
		} else if (totalPoint >= ablePoint) {// 订单积分不大于我的总积分
			if (cuPoint < ablePoint) {// 输入积分小于订单积分
				// The input is moved so that its remainder matches the order's. With step 5, order
				// 23 and input 11, the result is 11 + 3 - 1 = 13.
				if (cuPoint % leastpoint <= ablePoint % leastpoint) {// 输入积分余数不大于订单积分余数
					cuPoint = cuPoint + (ablePoint % leastpoint)
							- (cuPoint % leastpoint);

				} else {// 输入积分余数大于订单积分余数
					if (cuPoint % leastpoint == 0) {// 输入积分为leastpoint的倍数
						cuPoint = cuPoint + (cuPoint % leastpoint);
					} else {
						if (ablePoint % leastpoint == 0) {// 订单积分为leastpoint的倍数
							cuPoint = (cuPoint) + (leastpoint - cuPoint % leastpoint);
						} else {
							cuPoint = (cuPoint) + (leastpoint - cuPoint % leastpoint)
									+ ablePoint % leastpoint;
						}
					}
				}
			} else {// 输入积分不小于订单积分时取订单积分
				cuPoint = ablePoint;
			}

		} else { // 我的总积分小于订单积分
			// Own points are rounded down to the step, then the order's remainder is added. Total
			// 17, step 5 and order 23 give 15 + 3 = 18.
			int i = totalPoint - totalPoint % leastpoint;
			int sum = i + (ablePoint % leastpoint);
			if (cuPoint >= sum) {
				cuPoint = sum;// 输入积分大于我的剩余积分
			} else {
				if (ablePoint % leastpoint == 0) { //订单积分为leastpoint的倍数
					if (cuPoint <= 0) { // 输入积分不大于0
						cuPoint = leastpoint - cuPoint % leastpoint;
					} else {
						if (cuPoint % leastpoint == 0) { // 输入积分为leastpoint的倍数
							cuPoint = cuPoint;
						} else {
							cuPoint = cuPoint
									+ (leastpoint - cuPoint % leastpoint);
						}
					}

				} else { // 订单积分非leastpoint的倍数
					if (cuPoint % leastpoint == 0) { // 输入积分为leastpoint的倍数
						cuPoint = cuPoint + ablePoint % leastpoint;
					} else {// 输入积分非leastpoint的倍数
						if (cuPoint < ablePoint % leastpoint) {
							cuPoint = ablePoint % leastpoint;
						} else {
							if (cuPoint % leastpoint < ablePoint % leastpoint) {
								cuPoint = cuPoint - cuPoint % leastpoint + ablePoint % leastpoint;
							} else {
								cuPoint = leastpoint - cuPoint % leastpoint
										+ cuPoint + ablePoint % leastpoint;
							}
						}
					}
				}
			}
		}
		return cuPoint;
	}

	public static boolean hasThreeDecimalsPoint(double m){
		// The 0.001 absorbs binary error, such as 1.23 becoming 122.99999…. A fraction of at least
		// 0.1 of a cent counts, so 1.234 is true and 1.23 false.
		Double d = 100.0*m + 0.001d;
		int i = d.intValue();
		return Double.compare(d - i, 0.1) >= 0;
	} 
	/**
	 * 格式化金额，最多保留两位小数点，如果数据对应人民币金额的分中有小数点，则四舍五
	 * 入到分；否则直接截取金额的最后两位小数点
	 * @param m 金额
	 * @return 格式化后的金额
	 */
	public static String formatMoney(double m){
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		Double d = 100.0*m;
		int i = d.intValue();
		// DecimalFormat rounds half-even by default. The 0.001 nudge lifts a value such as 1.235
		// off the tie, so it rounds up.
		return Double.compare(d - i, 0.1) >= 0 ? 
				decimalFormat.format(m+0.001):decimalFormat.format(m);
	} 
	
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// Ten timestamp digits are kept, followed by the leading characters of a random int, padded
		// with random digits when it is short. These may start with a minus sign.
		key = key + r.nextInt();
		while (key.length() < 15) {
			key = key + r.nextInt(10);
		}
		key = key.substring(0, 15);
		return key;
	}

	public static String sign(String signType,String content) {
		return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}

	public static String getSignType() {
		return "sign_type=" + "\"RSA\"";
	}

	public static String getCharset() {
		return "charset=\"utf-8\"";
	}

	public static boolean checkInfo() {
		String partner = "YOUR_ALIPAY_PARTNER_ID";
		String seller = "YOUR_ALIPAY_PARTNER_ID";

		if ((partner == null || partner.length() <= 0)
				|| (seller == null || seller.length() <= 0)) {
			return false;
		}
		return true;
	}
}
