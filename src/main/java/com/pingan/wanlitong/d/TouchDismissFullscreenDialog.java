/*
 * Full-screen dialog that cancels on outside touches and dismisses on any touch its views leave
 * unhandled, returning true to consume that touch.
 */
package com.pingan.wanlitong.d;

import android.content.Context;
import android.view.MotionEvent;

public class TouchDismissFullscreenDialog extends FullscreenDialog<String> {
	public TouchDismissFullscreenDialog(Context context, int contentLayoutId) {
		super(context, contentLayoutId);
		setCanceledOnTouchOutside(true);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
}
