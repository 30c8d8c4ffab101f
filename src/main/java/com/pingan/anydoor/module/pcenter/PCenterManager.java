package com.pingan.anydoor.module.pcenter;

import android.text.TextUtils;
import android.widget.TextView;

/** Text rules of the personal center's views. */
public final class PCenterManager {

	private static final PCenterManager INSTANCE = new PCenterManager();

	private PCenterManager() {
	}

	public static PCenterManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The text as it fits maxWidth pixels in view's font, cut with an ellipsis in the middle
	 * when middle is true, at the end otherwise.
	 */
	public static String fitText(boolean middle, String text, TextView view, int maxWidth) {
		if (text == null || view == null) {
			return text;
		}
		return TextUtils.ellipsize(text, view.getPaint(), maxWidth, middle ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END).toString();
	}
}
