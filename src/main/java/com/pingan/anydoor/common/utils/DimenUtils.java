package com.pingan.anydoor.common.utils;

import com.pingan.anydoor.R;

/** Sizes of anydoor's views in pixels, from its dimension resources. */
public final class DimenUtils {

	private static final DimenUtils INSTANCE = new DimenUtils();

	private DimenUtils() {
	}

	public static DimenUtils getInstance() {
		return INSTANCE;
	}

	public int getDimensionPixel(int dimenId) {
		return AppResources.getResources().getDimensionPixelSize(dimenId);
	}

	/** The personal center's height: the plugin row's, which it takes the place of. */
	public int getPCenterHeight() {
		return ScreenAdapter.getInstance().getDefaultPluginWidth();
	}
}
