/*
 * A serializable card with public fields. The fixed serialVersionUID lets serialized copies stay
 * readable across compatible field changes.
 */
package com.pingan.wifi;

import java.io.Serializable;

/** 一张上网卡 */
public class Card implements Serializable {
	private static final long serialVersionUID = 1L;
	public String areaCode;
	public String openKey;
	public String openid;
	public String cardNum;
	public String cardPwd;
	public long timeLen;
	/** 过期时间(毫秒), 0表示不过期 */
	public long expire;
	public String uid;
	public boolean active;
	public int used;
}
