/*
 * Maps each operator kind, plus NO, to the icon shown once connected, held in iconResId.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.R;

/** 热点图标 */
enum ConnectDoneApType {
	CHINA_MOBLIE(R.drawable.ap_connected_cmcc), CHINA_UNICOM(R.drawable.ap_connected_unicom), CHINA_NET(R.drawable.ap_connected_chinanet),
	PING_AN(R.drawable.ap_connected_pingan), NO(R.drawable.ap_connected_no);

	final int iconResId;

	ConnectDoneApType(int iconResId) {
		this.iconResId = iconResId;
	}
}
