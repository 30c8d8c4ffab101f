/*
 * Static view helpers: null-tolerant visibility changes, warning text color, and focus with the
 * soft keyboard.
 */
package com.pingan.wifi;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** 页面的小工具 */
public final class ViewUtils {

	/** view可为null */
	public static void setVisibility(View view, int visibility) {
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	/** 警告时文字为红色, 否则为深灰(浅色的屏幕上) */
	public static void setWarningStyle(TextView textView, boolean warning) {
		// Dark gray is meant for a light background.
		textView.setTextColor(warning ? Color.RED : Color.DKGRAY);
	}

	/** 取得焦点并弹出键盘 */
	public static void requestFocus(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may leave it
			// hidden.
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
