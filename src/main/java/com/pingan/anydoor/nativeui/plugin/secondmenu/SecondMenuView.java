/*
 * Builds the same second-level menu tree as SecondMenuLayout but exposes its four views as public
 * fields, and adds static helpers that shorten a label by counting multi-byte characters. The
 * constructor assembles a padded, clickable RelativeLayout holding a nine-patch shadow, a
 * fixed-width vertical item list and a StrokeBorderView drawn on top. init repeats that build. The
 * no-argument constructor builds nothing, so every field stays null until assigned.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class SecondMenuView {
	private static final String TAG = "SecondMenuView";
	/**
	 * These fields are public and mutable: callers may read or replace the views directly, and
	 * getContainer returns whatever container holds at the time.
	 */
	public RelativeLayout container;
	public LinearLayout itemsLayout;
	public StrokeBorderView itemView;
	public View shadowView;

	public RelativeLayout getContainer(){
		return this.container;



	}

	/**
	 * truncate字符串
	 * 
	 * @param sourString
	 *            原字符串
	 * @param bytebyteLength
	 *            截取的字节长度
	 * @return 截取后的字符串
	 * @throws UnsupportedEncodingException
	 *             UnsupportedEncodingException
	 */
	public static String truncateToByteLength(String sourString,
			int bytebyteLength) throws UnsupportedEncodingException {

		// Null and empty input come back unchanged. The null case does not throw because
		// "".equals(null) is false, and the second test then catches it.
		String result = sourString;
		int charLength = 0;

		if (!("".equals(sourString) || sourString == null)) {
			// Encodes with the platform default charset and decodes as UTF-8. Where the default is
			// UTF-8, as on Android, the text comes back unchanged.
			sourString = new String(sourString.getBytes(), "UTF-8");
			// Only strings of 8 or more chars are cut; up to 7 chars are returned whole, whatever
			// bytebyteLength is.
			if (6 < sourString.length() - 1) {

				StringBuffer resultStr = new StringBuffer();
				// Copies chars while the index stays below bytebyteLength - 1, a bound that
				// shrinks by one for each multi-byte char. For example, "abcdefghij" with 5 keeps
				// indices 0 to 3 and gives "abcd". "ab中文cdefg" with 6 gives "ab中文": the bound
				// falls from 5 to 3 after the two CJK chars, so index 4 fails it. A limit of 1 or
				// less yields "".
				for (int i = 0; i < bytebyteLength - 1 && i < sourString.length(); i++) {
					char str = sourString.charAt(i);
					// 是双字节
					if (isDoubleByteChar(sourString.charAt(i))) {
						charLength = 1;
					} else {
						charLength = 0;
					}

					resultStr.append(str);
					// A multi-byte char counts twice against the limit: once for the index step
					// and once here.
					bytebyteLength = bytebyteLength - charLength;
				}

				result = resultStr.toString();
			} else {
				result = sourString;
			}
		}

		return result;
	}

	/**
	 * 判断是否是双字节字符
	 * 
	 * @param str
	 *            被检查字符
	 * @return 如果是双字节返回true
	 * @throws UnsupportedEncodingException
	 *             UnsupportedEncodingException
	 */
	private static boolean isDoubleByteChar(char str)
			throws UnsupportedEncodingException {

		String stemp = String.valueOf(str);
		// Any char that needs more than one byte in UTF-8 counts, so accented Latin letters (2
		// bytes) are treated the same as CJK chars (3 bytes).
		byte[] array = stemp.getBytes("UTF-8");
		if (array.length > 1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds the tree in a fixed order: root with padding, then shadow, item list and border view,
	 * then adds them so the border draws above the items and the shadow below both.
	 */
	public SecondMenuView(Context context) {

		container = new RelativeLayout(context);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setClickable(true);
		int edge = (int) AppResources.getResources().getDimension(
				R.dimen.rym_secondMenu_edge);
		container.setPadding(edge, edge, edge, edge);

		container.setLayoutParams(param);

		shadowView = new View(context);
		param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		InputStream is = null;
		try {
			is = getClass().getResourceAsStream(
					"/res/drawable/rym_shadow.9.png");
			// The stream is null when the resource is not on the classpath. Then, or when the
			// bitmap has no nine-patch chunk, the shadow stays transparent. Any exception is
			// logged and the rest of the tree is still built.
			if (is != null) {
				Bitmap bmp = ImageLoader.decodeBitmap(is);
				if (bmp != null) {
					byte[] chunk = bmp.getNinePatchChunk();

					if (chunk != null) {
						NinePatchDrawable bg9 = new NinePatchDrawable(bmp,
								chunk, new Rect(), null);
						/**
						 * 设置shadow
						 */

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							shadowView.setBackgroundDrawable(bg9);
						} else {
							shadowView.setBackground(bg9);
						}

					}
				}

			}
			// This is reached only when nothing above throws; otherwise addView gives shadowView
			// RelativeLayout's default WRAP_CONTENT params.
			shadowView.setLayoutParams(param);

		} catch (Exception e) {
			HFLogger.e(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					HFLogger.e(TAG, e);
				}
			}
		}

		itemsLayout = new LinearLayout(context);
		// The width comes from the item-width dimension, truncated to whole pixels. With the
		// container on WRAP_CONTENT, this column and the padding set the menu's size.
		param = new ViewGroup.LayoutParams((int) AppResources.getResources()
				.getDimension(R.dimen.rym_secondMenu_item_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackgroundColor(Color.parseColor("#00ff00"));

		itemsLayout.setLayoutParams(param);
		itemView = new StrokeBorderView(context);
		param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		itemView.setLayoutParams(param);

		// No layout rules are set, so the three children overlap inside the padding, and the add
		// order puts the shadow lowest and itemView on top.
		container.addView(shadowView);

		container.addView(itemsLayout);
		container.addView(itemView);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init(Context context) {
		container = new RelativeLayout(context);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setClickable(true);
		int edge = (int) AppResources.getResources().getDimension(
				R.dimen.rym_secondMenu_edge);
		container.setPadding(edge, edge, edge, edge);

		container.setLayoutParams(param);

		shadowView = new View(context);
		param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		InputStream is = null;
		try {
			is = getClass().getResourceAsStream(
					"/res/drawable/rym_shadow.9.png");
			if (is != null) {
				Bitmap bmp = ImageLoader.decodeBitmap(is);
				if (bmp != null) {
					byte[] chunk = bmp.getNinePatchChunk();

					if (chunk != null) {
						NinePatchDrawable bg9 = new NinePatchDrawable(bmp,
								chunk, new Rect(), null);
						/**
						 * 设置shadow
						 */
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							shadowView.setBackgroundDrawable(bg9);
						} else {
							shadowView.setBackground(bg9);
						}

					}
				}

			}
			shadowView.setLayoutParams(param);

		} catch (Exception e) {
			HFLogger.e(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					HFLogger.e(TAG, e);
				}
			}
		}

		itemsLayout = new LinearLayout(context);
		param = new ViewGroup.LayoutParams((int) AppResources.getResources()
				.getDimension(R.dimen.rym_secondMenu_item_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackgroundColor(Color.parseColor("#00ff00"));

		itemsLayout.setLayoutParams(param);
		itemView = new StrokeBorderView(context);
		param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		itemView.setLayoutParams(param);

		container.addView(shadowView);

		container.addView(itemsLayout);
		container.addView(itemView);
	}

	/**
	 * Leaves container and the other fields null, so getContainer returns null until they are
	 * assigned.
	 */
	public SecondMenuView() {}

}
