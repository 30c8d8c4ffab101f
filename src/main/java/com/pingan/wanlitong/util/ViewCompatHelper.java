/*
 * Applies view settings that need API level 11, and only when the device runs that level or newer.
 * Failures of the reflective calls are swallowed, leaving the view as it was.
 */
package com.pingan.wanlitong.util;

import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewCompatHelper {

	public static void setupLayoutTransition(ViewGroup vg) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// looked up by reflection so older platforms still load this class
				Class<?> cl = Class.forName("android.animation.LayoutTransition");
				Object transition = cl.newInstance();
				Method lm = ViewGroup.class.getDeclaredMethod(
						"setLayoutTransition", cl);
				lm.invoke(vg, transition);

				return;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Puts the view on a software layer by reading LAYER_TYPE_SOFTWARE and calling setLayerType
	 * with a null Paint; the result is false whether or not that worked.
	 */
	public static boolean enableSoftwareLayer(View viewToBlur) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method lm = View.class.getDeclaredMethod("setLayerType",
						Integer.TYPE, Paint.class);
				Field disable = View.class.getDeclaredField("LAYER_TYPE_SOFTWARE");
				int value = disable.getInt(View.class);
				lm.invoke(viewToBlur, value, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Null is ignored. Otherwise long-press is turned off, and on API 11 or newer text selection
	 * too, and setImeOptions replaces any earlier IME options with only the no-extract-UI flag.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void restrictEditText(EditText et) {
		if (et != null) {
			et.setLongClickable(false);
			et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				et.setTextIsSelectable(false);
				et.setCustomSelectionActionModeCallback(new DistrictButtonClickListener());
			}
		}
	}
}
