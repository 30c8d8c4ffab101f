/*
 * Base dialog that sets its content from a layout, stretches the window to full width and content
 * height, and places it by the given gravity. By default it closes when touched outside.
 * Subclasses pass their layout, style and gravity up.
 */
package com.pingan.wanlitong.d;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int contentViewLayout, int dialogStyle, int layoutParamsGravity) {
		super(context, dialogStyle);
		setupWindow(contentViewLayout, layoutParamsGravity);
	}

	/**
	 * The content view is set before the window attributes are read. Changes to params only take
	 * effect once they are written back through setAttributes.
	 */
	private void setupWindow(int contentViewLayout, int layoutParamsGravity) {
		setContentView(contentViewLayout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = layoutParamsGravity;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);// 默认点击dialog以外关闭
	}

	/**
	 * Lets callers undo the outside-touch default; for example, CreditCardFillDialog passes false.
	 */
	public void setCancelableOnTouchOutside(boolean isCancelable) {
		setCanceledOnTouchOutside(isCancelable);
	}

}
