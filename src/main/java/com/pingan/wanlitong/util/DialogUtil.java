package com.pingan.wanlitong.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message box: icon, title, message and an OK button that closes it.
 */
public class DialogUtil {

	public static void showDialog(Context context, String title, String message, int iconResId) {
		new AlertDialog.Builder(context)
				.setIcon(iconResId)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", null)
				.show();
	}
}
