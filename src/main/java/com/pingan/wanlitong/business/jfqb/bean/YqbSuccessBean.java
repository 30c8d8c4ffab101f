/*
 * Holds the result of a wallet payment: a trade id, a protocol number and a string map of extras.
 * The account and bank getters each look up one fixed key in that map.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import java.util.Map;

public class YqbSuccessBean {
	private String tradeId; // 交易流水号
	private String protocolNo; // 用户签约号
	private Map<String, String> extraInfo;

	public String getTradeId() {
		return tradeId;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public Map<String, String> getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Returns null both when the map is absent and, through Map.get, when the key is missing. The
	 * other three getters follow the same rule.
	 */
	public String getAccount() {
		if (extraInfo == null) {
			return null;
		}
		return extraInfo.get("account");
	}

	public String getBankCode() {
		if (extraInfo == null) {
			return null;
		}
		return extraInfo.get("bankCode");
	}

	public String getBankName() {
		if (extraInfo == null) {
			return null;
		}
		return extraInfo.get("bankName");
	}

	public String getBankCardNo4() {
		if (extraInfo == null) {
			return null;
		}
		return extraInfo.get("bankCardNo4");
	}
}
