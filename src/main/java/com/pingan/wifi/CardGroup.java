/*
 * Serializable group of cards for one operator. The operator is stored as its name and looked up
 * through SupplierConfig on every getWifiType call. cardList starts empty, not null.
 */
package com.pingan.wifi;

import com.pingan.pinganwificore.wifi.SupplierConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 一个运营商的卡 */
public class CardGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 运营商编码, 即WifiOperator.name */
	public String wifiType;
	public List<Card> cardList = new ArrayList<Card>();

	public WifiOperator getWifiType() {
		return SupplierConfig.getWifiTypeByName(wifiType);
	}
}
