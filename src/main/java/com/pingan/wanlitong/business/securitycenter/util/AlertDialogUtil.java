/*
 * Builds and shows a non-cancelable two-button confirmation dialog from the confirm-dialog layout.
 * Each button first dismisses the dialog and then forwards the click to the caller's listener, if
 * one was given.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.common.view.CustomDialog;
import com.pingan.wanlitong.R;

/**
 * 两个按钮的确认对话框
 */
public class AlertDialogUtil {
	
	/**
	 * Private constructor, since the class only offers a static helper.
	 */
	private AlertDialogUtil() {}
	
	/**
	 * 显示不可取消的双按钮对话框，点击任一按钮先关闭对话框再回调对应监听
	 */
	public static void showTwoButtonAlertDialog(Context context, String msg, String btn1Text, String btn2Text, final OnClickListener btn1ClickListener, final OnClickListener btn2ClickListener) {
		final CustomDialog simpleDialog = new CustomDialog(context, R.layout.layout_confirm_dialog, R.style.dialog, true);
		simpleDialog.setLeftButtonText(btn1Text);
		simpleDialog.setRightButtonText(btn2Text);
		simpleDialog.setMessage(msg);
		simpleDialog.setCancelable(false);
		simpleDialog.setLeftButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the caller's listener runs with the dialog already
				// closed, and a null listener makes the button close-only.
				simpleDialog.dismiss();
				if (btn1ClickListener != null) {
					btn1ClickListener.onClick(v);
				}
			}
		});
		simpleDialog.setRightButtonListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				simpleDialog.dismiss();
				if (btn2ClickListener != null) {
					btn2ClickListener.onClick(v);
				}
			}
		});
		simpleDialog.show();
	}
}
