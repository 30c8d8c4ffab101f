/*
 * Groups a login outcome's message, extra text and card; the public fields may be changed or null.
 */
package com.pingan.wifi;

/** 运营商登录结果: 说明, 附加信息(错误码等)和用到的卡 */
public class CardRecord {
	public String message;
	public String extra;
	public Card card;

	public CardRecord(String message, String extra, Card card) {
		this.message = message;
		this.extra = extra;
		this.card = card;
	}
}
