/*
 * Runnable posted when the left panel is shown. It records an analytics event pairing the center
 * and left event names, and adds Status=notice only while the center layout reports unread items.
 */
package com.pingan.anydoor.nativeui.common;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.utils.AnydoorTools;

import java.util.HashMap;

final class ShowLeftTask implements Runnable {

	private ViewFlowLayout layout;
	

	ShowLeftTask(ViewFlowLayout viewFlowLayout) {
		layout = viewFlowLayout;
	}

	public final void run() {
		HashMap<String, String> param = new HashMap<String, String>();
		if (layout.mCenterLayout.getUnreadCount() != 0) {
			param.put("Status", "notice");
		}
		AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(),layout.mCenterEventName, layout.mLeftEventName, param);
	}
}
