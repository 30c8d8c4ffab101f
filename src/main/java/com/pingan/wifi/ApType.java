/*
 * Maps each operator kind, plus NO, to its hotspot type drawable, held in iconResId.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.R;

/** 热点图标 */
enum ApType {
	CHINA_MOBLIE(R.drawable.ap_type_cmcc), CHINA_UNICOM(R.drawable.ap_type_unicom), CHINA_NET(R.drawable.ap_type_chinanet),
	PING_AN(R.drawable.ap_type_pingan), NO(R.drawable.ap_type_no);

	final int iconResId;

	ApType(int iconResId) {
		this.iconResId = iconResId;
	}
}
