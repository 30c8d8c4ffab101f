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

	/** The personal center's height (its width when it stands on its side). */
	public int getPCenterHeight() {
		return getDimensionPixel(R.dimen.rym_pcenter_width);
	}
}
