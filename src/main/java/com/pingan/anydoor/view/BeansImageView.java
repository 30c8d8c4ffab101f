/*
 * An ImageView that rescales every image it is given to the height in imgviewHeight before
 * display, and keeps its scale type fixed at MATRIX. Both setters turn the image into a bitmap,
 * pass it through ImageCastUtil.zoomImg and hand the result to the parent as a BitmapDrawable. A
 * null image is ignored, which leaves the previous image in place. The height is read when an
 * image is set and defaults to 0, so setImgviewHeight must come first.
 */
package com.pingan.anydoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.ImageCastUtil;

public class BeansImageView extends ImageView {

	/**
	 * Target height for zoomImg; changing it does not rescale an image already shown.
	 */
	private int imgviewHeight;
	
	public BeansImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BeansImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BeansImageView(Context context) {
		super(context);
	}

	public int getImgviewHeight() {
		return imgviewHeight;
	}

	public void setImgviewHeight(int imgviewHeight) {
		this.imgviewHeight = imgviewHeight;
	}
	
	// 显示图像 drawable
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable != null) {
				Bitmap bm = ImageCastUtil.converDrawable2BitmapByCanvas(drawable);
				Bitmap newBm = ImageCastUtil.zoomImg(bm,  imgviewHeight); //压缩图片高度
				BitmapDrawable newDrawable = new BitmapDrawable(getResources(),newBm);
				AnydoorLog.i("pluginList", "setImageDrawable 原图drawable,高 :"
						+drawable.getIntrinsicHeight()+",宽:"+drawable.getIntrinsicWidth());
				AnydoorLog.i("pluginList", "setImageDrawable ---> 处理转换后高度: "
						+newDrawable.getIntrinsicHeight()+",宽:"+newDrawable.getIntrinsicWidth());
				super.setImageDrawable(newDrawable);
		}
	}  
	
	// 显示图像 bitmap
	 @Override
	 public void setImageBitmap(Bitmap bm) {
	     if(bm != null) {
	    	 Bitmap newBm = ImageCastUtil.zoomImg(bm,  imgviewHeight); //压缩图片高度
	    	 BitmapDrawable drawable = new BitmapDrawable(getResources(),newBm);
	    	 AnydoorLog.i("pluginList", "setImageBitmap 原图bm,高 :"
						+bm.getHeight()+",宽:"+bm.getWidth());
	    	 AnydoorLog.i("pluginList", "setImageBitmap ---> 处理转换后高度: "
						+drawable.getIntrinsicHeight()+",宽:"+drawable.getIntrinsicWidth());
	    	 // The parent's setImageDrawable is called rather than this class's override, so the
	    	 // bitmap is not scaled a second time.
	    	 super.setImageDrawable(drawable);
	     }
	}
	 
	
	@Override
	public void setScaleType(ScaleType scaleType) {
		 // Any requested type is replaced by MATRIX.
		 super.setScaleType(ScaleType.MATRIX);
	}

}
