/*
 * Builds the view tree for a second-level menu: a padded, clickable RelativeLayout that stacks a
 * nine-patch shadow, a fixed-width vertical LinearLayout for the items, and a StrokeBorderView on
 * top. The constructor does all the building, and getContainer hands out the root. init repeats
 * the same build and replaces all four fields. A failure while loading the shadow is logged, and
 * the rest of the tree is still built.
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

public final class SecondMenuLayout {
	private static final String TAG = "SecondMenuView";
	private RelativeLayout container;
	private LinearLayout itemsLayout;
	private StrokeBorderView itemView;
	private View shadowView;



	public SecondMenuLayout(Context context) {

		container = new RelativeLayout(context);

		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setClickable(true);
		// getDimension returns pixels as a float, and the cast drops the fraction. The same edge
		// on all four sides insets every child by that many pixels, the MATCH_PARENT ones
		// included.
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
					// The chunk is non-null only when the decoded bitmap carries compiled
					// nine-patch data; without it no background is set.
					byte[] chunk = bmp.getNinePatchChunk();

					if (chunk != null) {
						// An empty Rect gives the drawable zero padding, so it adds no inset of
						// its own to shadowView.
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
			// This is set inside the try. If decoding throws first, addView gives the shadow
			// RelativeLayout's default WRAP_CONTENT params instead of filling the container.
			shadowView.setLayoutParams(param);

		} catch (Exception e) {
			HFLogger.e(TAG, e);
		} finally {
			// The stream is closed in finally so it is released on every path; a failure to close
			// is only logged.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					HFLogger.e(TAG, e);
				}
			}
		}

		itemsLayout = new LinearLayout(context);

		// The item column has a fixed width from resources and a height that wraps its items. With
		// the container on WRAP_CONTENT, this column plus the padding sets the menu's size.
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



		// Add order matters because later children draw over earlier ones: shadow lowest, items in
		// the middle, StrokeBorderView over both. No RelativeLayout rules are set, so all three
		// share the top-left of the padded area.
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
	 * Returns the root built by the constructor, or by the latest init; callers attach it to their
	 * own hierarchy.
	 */
	public final RelativeLayout getContainer(){
		return this.container;



	}
}
