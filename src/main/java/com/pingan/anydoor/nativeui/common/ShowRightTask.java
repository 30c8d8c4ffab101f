/*
 * Runnable posted when the right panel is shown; it records an analytics event pairing the center
 * and right event names with empty extras.
 */
package com.pingan.anydoor.nativeui.common;

import com.pingan.anydoor.common.utils.AnydoorTools;

final class ShowRightTask implements Runnable {

	private ViewFlowLayout layout;

	ShowRightTask(ViewFlowLayout viewFlowLayout) {
		this.layout = viewFlowLayout;
	}

	public final void run() {
		AnydoorTools.recordEvent(layout.getContext(), layout.mCenterEventName,
				layout.mRightEventName, "", "");
	}

}
