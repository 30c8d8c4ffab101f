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
		return PayUtils.roundToStep(cuPoint, ablePoint, totalPoint, rate);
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
