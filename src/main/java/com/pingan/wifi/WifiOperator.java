/*
 * Lists the operators, each with a code string held in name and a display nickname; serverUrl is a
 * public field that the constructor leaves null.
 */
package com.pingan.wifi;

public enum WifiOperator {
	NO("no", "NO"),
	OTHER("other", "other"), 
	CHINA_NET("10002", "电信"), 
	CMCC("10003", "移动"), 
	CHINA_UNICOM("10004", "联通"), 
	EXANDS("10005", "兴容"), 
	FENG_CHUAN("10006", "丰川"), 
	BEI_WEI("10001", "北纬"), 
	PINGAN_NET("10007", "平安网络"), 
	CMCC_CARD("10008", "移动卡"), 
	NEW_BRIDGE("10009", "新桥"), 
	CHINA_UNICOM_PORT("10010", "联通Port"), 
	ALL("all", "all");

	public String serverUrl;
	public String name;
	public String nickname;
	
	private WifiOperator(String n, String nn) {
		name = n;
		nickname = nn;
	}
	
}
