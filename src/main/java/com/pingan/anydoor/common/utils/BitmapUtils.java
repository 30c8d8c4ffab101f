/*
 * Decodes, scales, masks and renders Android bitmaps. Decoding, Drawable conversion and matrix
 * scaling catch OutOfMemoryError, request a garbage collection and return null instead of
 * throwing, so callers must check for null. Height-based scaling turns the target height into one
 * uniform factor and passes it to a scaling helper. isZero, with its small tolerance, keeps zero
 * heights and zero factors from being applied. createRoundedBitmap and captureView draw onto
 * freshly allocated canvases and do not catch allocation failure.
 */
package com.pingan.anydoor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.db.AnydoorDatabase;

import java.util.Locale;

/**
 * bitmap处理类
 *
 */
public final class BitmapUtils {

	/**
	 * Tolerance for isZero: a magnitude up to 0.00001 counts as zero, so 0.000005 is treated as
	 * zero while 0.0001 is a real factor.
	 */
	private static final float EPSILON = 0.00001F;

	/**
	 * Drawable --> Bitmap
	 * @param drawable
	 * @return Bitmap
	 */
	private static final Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bp = null;
		try
		{
			// Size comes from the drawable's intrinsic dimensions. An opacity of -1 selects
			// RGB_565, which has no alpha channel; any other opacity selects ARGB_8888. A drawable
			// without an intrinsic size reports -1 here, and createBitmap then throws
			// IllegalArgumentException, which this catch does not handle.
			Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? 
					Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
			// bp is assigned only after allocation succeeds, so an OutOfMemoryError in
			// createBitmap leaves it null, while a failure during drawing still returns the
			// allocated bitmap.
			bp = bitmap;
			Canvas canvas = new Canvas(bitmap);
			// Bounds must be set before draw, because a drawable paints only inside its bounds and
			// these start empty.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);

		} catch (OutOfMemoryError oome) {
			System.gc();
		}

		return bp;
	}


	/**
	 * Drawable id --> Drawable
	 * @param res
	 * @param id
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static final Drawable resourceToDrawable(Resources res, int id) {

		Drawable drawable = null;

		try {
			// decodeResource returns null when the resource cannot be decoded, but that null is
			// still wrapped, so the result is null only after an OutOfMemoryError.
			Bitmap bp = BitmapFactory.decodeResource(res, id);
			drawable = new BitmapDrawable(res, bp);

		} catch (OutOfMemoryError oome) {
			System.gc();
		}

		return drawable;
	}

	/**
	 * 加载图片文件
	 * @param res
	 * @param resId
	 * @return
	 */
	public static Bitmap decodeBitmapResource(Resources res, int resId)
	{
		Bitmap bitmap = null;

		try
		{
			bitmap = BitmapFactory.decodeResource(res, resId);
		} catch (OutOfMemoryError error) {
			System.gc();
		}
		return bitmap;
	}


	/**
	 * 缩放图片
	 * @param target
	 * @param x
	 * @param y
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap target, float x, float y)
	{
		Bitmap scaledBitmap = null;
		if (target != null)
		{
			// A factor within the isZero tolerance returns the input bitmap itself rather than a
			// new one, so the caller then holds the same object it passed in.
			if (isZero(x) || isZero(y))
			{
				scaledBitmap = target;
			}
			else
			{
				Matrix matrix = new Matrix();
				// Scaling is about the origin: with x = 0.5 and y = 0.5 a 200x100 bitmap becomes
				// 100x50, and it is filtered because the last argument to createBitmap is true.
				matrix.postScale(x, y);

				try
				{
					scaledBitmap = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), matrix, true);
				}
				catch (OutOfMemoryError error)
				{
					System.gc();
				}
			}
		}
		// Null when target is null or the allocation ran out of memory.
		return scaledBitmap;
	}


	/**
	 * 指定圖片高度缩放
	 * 
	 * @param resources
	 * @param resId
	 * @param height
	 * @return 根据设置的高度缩放图片后的bitmap
	 */
	private static Bitmap loadBitmapScaledToHeight(Resources resources,int resId, float height)
	{
		Bitmap bitmap = AnydoorDatabase.NotificationTable.decodeBitmapSafely(resources, resId);

		// A zero target height only logs and returns the decoded bitmap unscaled.
		if (isZero(height))
		{
			HFLogger.e("pluginList", "豆子的高度: " + height);

		}
		else if (bitmap != null)
		{
			// Using the same factor on both axes keeps the aspect ratio: a 120x200 bitmap with
			// height 50 gives 50 / 200 = 0.25 and becomes 30x50. A null decode skips scaling and
			// returns null.
			float scaleX = height / bitmap.getHeight() * 1.0F;
			float scaleY = scaleX;
			bitmap = AnydoorDatabase.NotificationTable.scaleBitmap(bitmap, scaleX, scaleY);
		}

		return bitmap;
	}

	/**
	 * 按照高度缩放图片
	 * @param bitmap
	 * @param height
	 * @return
	 */
	public static Bitmap scaleBitmapToHeight(Bitmap bitmap, float height)
	{

		// bitmap must be non-null whenever height is non-zero, because its height is read below.
		// With zero height it is returned as given after logging.
		if (isZero(height))
		{
			HFLogger.e("pluginList", "豆子的高度: " + height);

		}
		else
		{
			float scaleX = height / bitmap.getHeight() * 1.0F;
			float scaleY = scaleX;
			bitmap = AnydoorDatabase.NotificationTable.scaleBitmap(bitmap, scaleX, scaleY);
		}

		return bitmap;
	}

	/**
	 * 根据名称获取对应的资源ID
	 * @param context
	 * @param s_className
	 * @param s_imageName
	 * @return
	 */

	private static int getResourceId(Context context, String s_className, String s_imageName)
	{
		ApplicationInfo applicationinfo = context.getApplicationInfo();
		// Builds the name as "rym_" plus the lowercased image name and looks it up under type
		// s_className in the application's package, so "Icon_Home" with "drawable" searches for
		// drawable rym_icon_home. getIdentifier returns 0 when nothing matches. Lowercasing with a
		// fixed locale keeps the name independent of the device locale.
		return context.getResources().getIdentifier((new StringBuilder("rym_")).append(s_imageName.toLowerCase(Locale.CHINA)).toString(),
				s_className, applicationinfo.packageName);
	}
	
	/**
	 * 给bitmap加上圆角,返回带圆角的bitmap对象
	 * @param targetWidth 原bitmap绘制宽度
	 * @param targetHeight 原bitmap绘制高度
	 * @param cornerRadius 返回bitmap的宽度
	 * @param bitmapWidth 返回bitmap的高度
	 * @param bitmap 原bitmap对象
	 * @param maskRadius 圆角大小
	 * @param maskColor 圆角底色
	 * @return
	 */
	public static Bitmap createRoundedBitmap(int targetWidth, int targetHeight, int cornerRadius, int bitmapWidth, Bitmap bitmap, float maskRadius, int maskColor)
	{
		// The result is cornerRadius pixels wide and bitmapWidth pixels tall, as passed to
		// createBitmap and RectF below. The source bitmap is stretched to targetWidth by
		// targetHeight when drawn.
		Drawable bitmapDrawable = new BitmapDrawable(bitmap);
		Bitmap mask = Bitmap.createBitmap(cornerRadius, bitmapWidth, Bitmap.Config.ARGB_8888);
		Canvas maskCanvas = new Canvas(mask);
		RectF rectF = new RectF(0.0F, 0.0F, cornerRadius, bitmapWidth);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		paint.setColor(maskColor);
		paint.setStyle(Paint.Style.FILL);
		// Paints an opaque rounded rectangle in maskColor with corner radius maskRadius, which
		// decides where the bitmap will show; outside the rounded corners stays transparent.
		maskCanvas.drawRoundRect(rectF, maskRadius, maskRadius, paint);
		
		// SRC_ATOP keeps bitmap pixels only where the mask already has alpha, so a 100x100 result
		// with maskRadius 10 shows the bitmap with its corners cut to radius 10, and the mask
		// color shows through wherever the bitmap is transparent.
		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
		paint.setXfermode(porterDuffXfermode);
		bitmapDrawable.setBounds(0, 0, targetWidth, targetHeight);
		// The layer is composited with the paint's xfermode on restore, so restore must come after
		// the draw.
		maskCanvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
		bitmapDrawable.draw(maskCanvas);
		maskCanvas.restore();
		return mask;
	}

	/**
	 * 把view绘制到指定宽高的bitmap上
	 */
	public static Bitmap captureView(View view, int x, int y, float scaledDensity, float xdpi, int waterMarkResId)
	{
		Bitmap bitmap = null;
		// Returns null for a null view or a zero width or height. Otherwise the view draws from
		// its top-left, at its current layout, into an x by y ARGB_8888 bitmap, and anything
		// beyond that size is clipped.
		if (view != null && x != 0 && y != 0)
		{
			bitmap = Bitmap.createBitmap(x, y, android.graphics.Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.translate(-0.0F, -0.0F);
			view.draw(canvas);
		}

		return bitmap;
	}
	
	/**
	 * 判断是否为0
	 * @param value
	 * @return
	 */
	public static boolean isZero(float value)
	{
		// Compares the magnitude, so small negatives such as -0.000001 also count as zero.
		return Math.abs(value) <= EPSILON;
	}

}
