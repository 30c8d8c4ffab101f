/*
 * Reply of GetCardInfoService, parsed by Gson; cardInfos is kept as raw text.
 */
package com.pingan.pinganwificore.service.response;

/** 取卡应答, cardInfos为加密的GetCardResponse数组 */
public class GetCardInfoResponse {
	public String code;
	public String msg;
	public String cardInfos;
}
