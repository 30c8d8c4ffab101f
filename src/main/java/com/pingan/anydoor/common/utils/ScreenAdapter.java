/*
 * Scales dimension resources by a factor tied to the device's screen width. The lazily created
 * singleton reads the display width once, in its constructor, maps it to one of four size levels,
 * and divides that level by the medium level to get the factor. Each query multiplies a resource
 * dimension by the factor and rounds to the nearest pixel. When the context, resources or display
 * metrics are missing the factor is 0, so every scaled size is 0.
 */
package com.pingan.anydoor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;

/**
 * 屏幕适配
 *
 */
public class ScreenAdapter {
	/**
	 * Level chosen from the screen width in init: one of the SIZE_ constants, or 0 when metrics
	 * are unavailable.
	 */
	private int sizeLevel;// 手机差别
	
	@SuppressWarnings("unused")
	private static final int SIZE_SMALL = 136;		//小屏尺寸
	@SuppressWarnings("unused")
	private static final int SIZE_MEDIUM = 152;		//中屏尺寸
	@SuppressWarnings("unused")
	private static final int SIZE_LARGE = 234;		//大屏尺寸
	@SuppressWarnings("unused")
	private static final int SIZE_XLARGE = 276;		//超大屏尺寸
	
	/**
	 * Factor sizeLevel / 152, so the medium level scales by exactly 1.
	 */
	private float scale;
	
	
	private static volatile ScreenAdapter instance = null;

	public static ScreenAdapter getInstance() {
		// init runs only once, when the instance is built, so the factor never follows later
		// changes in screen width.
		if (instance == null) {
			synchronized (ScreenAdapter.class) {
				if (instance == null) {
					instance = new ScreenAdapter();
				}
			}
		}
		return instance;
	}
	private ScreenAdapter()
	{
		init();
	}
	private float scaleFloat(float v)
	{
		return v *= scale;
	}

	private int scaleInt(int v)
	{
		// Rounds half up for positive values: 10 at scale 1.25 gives 12.5 + 0.5, truncated to 13.
		return (int) (v * scale + 0.5F);
	}
	public final int getDefaultPluginWidth()
	{
		Resources resources=AppResources.getResources();
		int width = 0;
		if (resources == null)
		{
			width = 0;
		}
		else
		{
			float dimension = resources.getDimension(R.dimen.rym_plugindefault_width);
			// getDimension already returns pixels; the scaled value is rounded to the nearest
			// pixel, so 48 px at scale 1.5 gives 72.
			width = (int) (scaleFloat(dimension) + 0.5F);
		}
		return width;
	}
	public final int getDefaultPluginGap()
	{
		Resources resources=AppResources.getResources();
		int gap = 0;
		if (resources == null)
		{
			gap = 0;
		}
		else
		{
			float dimension = resources.getDimension(R.dimen.rym_plugindefault_gap);
			gap = (int) (scaleFloat(dimension) + 0.5F);
		}
		return gap;
	}

	private float getScale()
	{
		return scale;
	}
	private void init()
	{
		Context context = PAAnydoor.getInstance().getContext();

		if (context == null)
		{
			sizeLevel = 0;
			scale = 0.0F;
		}
		else
		{
			Resources resources = context.getResources();
			if (resources == null)
			{
				sizeLevel = 0;
				scale = 0.0F;
			}
			else
			{
				DisplayMetrics displayMetrics = resources.getDisplayMetrics();
				if (displayMetrics == null)
				{
					sizeLevel = 0;
					scale = 0.0F;
				}
				else
				{
					int width = displayMetrics.widthPixels;
					// Widths up to 576 px map to 136, up to 864 to 152, up to 1296 to 234, and
					// anything wider to 276. A 1080 px wide screen gets 234 and a scale of 234 /
					// 152, about 1.54, while 720 px gets exactly 1.
					if (((double) width) <= 576D)
						sizeLevel = SIZE_SMALL;
					else if (((double) width) <= 864D)
						sizeLevel = SIZE_MEDIUM;
					else if (((double) width) <= 1296D)
						sizeLevel = SIZE_LARGE;
					else
						sizeLevel = SIZE_XLARGE;
					scale = ((float) sizeLevel / 152F);
				}
			}
		}
	}
	
	/**
	 * 获取按屏幕缩放后的尺寸
	 * @param dimenId
	 * @return
	 */
	public final int getScaledDimension(int dimenId)
	{
		// Works like getDefaultPluginWidth for any dimension id, returning 0 when resources are
		// unavailable.
		Resources resources=AppResources.getResources();
		int width = 0;
		if (resources == null)
		{
			width = 0;
		}
		else
		{
			float dimension = resources.getDimension(dimenId);
			width = (int) (scaleFloat(dimension) + 0.5F);
		}
		return width;
	}
}
