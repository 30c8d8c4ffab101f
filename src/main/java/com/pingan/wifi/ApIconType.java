/*
 * Maps each operator kind, plus NO, to the hotspot icon drawable held in iconResId.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.R;

/** 热点图标 */
enum ApIconType {
	CHINA_MOBLIE(R.drawable.ap_icon_cmcc), CHINA_UNICOM(R.drawable.ap_icon_unicom), CHINA_NET(R.drawable.ap_icon_chinanet),
	PING_AN(R.drawable.ap_icon_pingan), NO(R.drawable.ap_icon_no);

	final int iconResId;

	ApIconType(int iconResId) {
		this.iconResId = iconResId;
	}
}
