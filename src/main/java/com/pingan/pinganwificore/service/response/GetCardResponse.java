/*
 * The cards of one operator: its wifi type and its card list.
 */
package com.pingan.pinganwificore.service.response;

import com.pingan.wifi.Card;

import java.util.List;

/** 一个运营商的卡(解密后的卡信息数组的一项) */
public class GetCardResponse {
	public String wifiType;
	public List<Card> cardList;
}
