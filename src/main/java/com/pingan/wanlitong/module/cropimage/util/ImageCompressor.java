/*
 * Shrinks a local image to a pixel budget of 900*768, optionally trims its sides down to multiples
 * of 16, and applies the EXIF rotation. It also fetches picked or captured images into local
 * files. loadUriCompressed ties the steps together: saveUriToFile copies the content behind a Uri
 * to a path, then compressImage rewrites that same file in place with alignment on. openGallery
 * and openCamera check storage through StorageUtil, then start the system picker or camera for a
 * result on the given activity.
 */
package com.pingan.wanlitong.module.cropimage.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.BitmapUtil;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCompressor {
	/**
	 * Budget of 691200 pixels; compressImage compares width*height against it, never either side
	 * alone.
	 */
	private static int maxPixels = 900 * 768;
	
	// 压缩图片 srcPath 默认应为本地存储
	public static boolean compressImage( String srcPath, String dstPath, boolean alignTo16 ) {
		if( srcPath == null || srcPath.length() == 0 )
			return false;
		if( dstPath == null || dstPath.length() == 0 )
			return false;
		
		// 获取图片的属性attr，判断是否需要矫正
		int rotate = 0;
		ExifInterface exif = null;
		
		try {
			exif = new ExifInterface( srcPath );
		} catch( IOException e ) {
			e.printStackTrace();
		}
		
		if( exif!= null ) {
			// EXIF orientation codes become degrees; any other code, or a missing tag, gives 0. If
			// the EXIF cannot be read, rotate stays 0 and the image is saved unrotated.
			rotate = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED );
			switch( rotate ) {
				case ExifInterface.ORIENTATION_ROTATE_90: rotate = 90; break;
				case ExifInterface.ORIENTATION_ROTATE_270: rotate = 270; break;
				case ExifInterface.ORIENTATION_ROTATE_180: rotate = 180; break;
				default: rotate = 0;
			}
		}
		
		int destPixels = ImageCompressor.maxPixels;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds =true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// loaded, so the size check costs no bitmap memory.
		BitmapFactory.decodeFile( srcPath, options );
		
		int rawWidth = options.outWidth;
		int rawHeight = options.outHeight;
		
		// 尺寸已满足要求，则不需要修改图片
		if( alignTo16 ) { // 需要图片尺寸是16像素的倍数
			// Example: 640x480 is 307200 pixels, within budget, and both sides divide by 16, so
			// the file is copied as is and its EXIF rotation is left as stored. 650x480 goes on to
			// the resize path because 650 is not a multiple of 16.
			if( ( rawWidth * rawHeight <= destPixels ) && ( rawWidth % 16 == 0 ) && ( rawHeight % 16 == 0 ) ) {
				if( !srcPath.equals( dstPath ) ) {
					return FileUtils.copyFile( srcPath, dstPath );
				} else {
					return true;
				}
			} 
		} else {
			if( rawWidth * rawHeight <= destPixels ) {
				if( !srcPath.equals( dstPath ) ) {
					return FileUtils.copyFile( srcPath, dstPath );
				} else {
					return true;
				}
			} 		
		}
		
		// 分辨率缩小
		int scale = (int) Math.floor( Math.sqrt( ( (float) rawWidth * rawHeight ) / ( destPixels * 1.0f ) ) );
		scale = Math.round( scale );
		
		// The sampled decode loads a reduced bitmap, so a large photo never has to be held in
		// memory at full size.
		if( scale > 1 ) { // 需要缩小
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			
			Bitmap bitmap = BitmapFactory.decodeFile( srcPath, options );
			
			if( bitmap != null ) {
				// 缩放时修改比率
				int newWidth = bitmap.getWidth();
				int newHeight = bitmap.getHeight();
				
				// Continuing 3000x2000 sampled by 2 to 1500x1000: 1500000/691200 = 2.17, sqrt =
				// 1.473, giving 1018x679. With alignTo16 that becomes 1008x672, which is 677376
				// pixels and within budget.
				float tmpRatio = (float) Math.sqrt( ( (float) newWidth * newHeight ) / ( destPixels * 1.0f ) );

				if( tmpRatio > 1 ) { // 需要缩小；已满足要求时保持尺寸，仍需旋转并保存
					newWidth = Math.round( newWidth / tmpRatio );
					newHeight = Math.round( newHeight / tmpRatio );
				}
				
				if( alignTo16 ) { // 需要图片尺寸是16像素的倍数
					int alignWidth = newWidth % 16;
					newWidth = newWidth - alignWidth;
					
					int alignHeight = newHeight % 16;
					newHeight = newHeight - alignHeight;
				}
				
				// Trimming to 16 turns any side under 16 into 0, so both sides are clamped to 1 to
				// keep the scale factors nonzero for createBitmap.
				if( newWidth < 1 ) newWidth = 1;
				if( newHeight < 1 ) newHeight = 1;
				
				Matrix matrix = new Matrix();
				// Factors are taken against the decoded bitmap, not the raw size, because
				// inSampleSize already shrank it. The rotation is applied after scaling, so 90 or
				// 270 degrees swaps the saved width and height.
				matrix.postScale( (float)newWidth / bitmap.getWidth() , (float)newHeight / bitmap.getHeight() );
				
				if( rotate != 0 )
					matrix.postRotate( rotate ); 
				
				Bitmap dstbmp = Bitmap.createBitmap( bitmap,
						0,
						0, 
						bitmap.getWidth(), bitmap.getHeight(),matrix, 
						true );
				boolean ret = false;
				if( dstbmp != null ) {
					Logger2.errorWithTag("test","width="+dstbmp.getWidth()+", height="+dstbmp.getHeight());
					// save bitmap to disk
					ret = BitmapUtil.saveBitmap( dstbmp, dstPath );
					// The result of saveBitmap becomes the return value; both bitmaps are recycled
					// whether or not the save worked.
					dstbmp.recycle();
				}
				
				bitmap.recycle();
				
				return ret;
			}
		} else {
			// This branch covers images under four times the budget. It also covers alignTo16
			// images that are within budget but unaligned: for those tmpRatio is at most 1, so
			// only the 16-pixel trim happens.
			Bitmap bitmap = BitmapFactory.decodeFile( srcPath );
			
			if( bitmap != null ) {
				// 原始图片比率
				float tmpRatio = (float) Math.sqrt( ( (float) rawWidth * rawHeight ) / ( destPixels * 1.0f ) );
				
				int newWidth = rawWidth;
				int newHeight = rawHeight;
				
				if( tmpRatio > 1 ) { // 需要缩小
					newWidth = Math.round( newWidth / tmpRatio );
					newHeight = Math.round( newHeight / tmpRatio );
				}
				
				if( alignTo16 ) { // 需要图片尺寸是16像素的倍数
					newWidth = newWidth - newWidth % 16;
					newHeight = newHeight - newHeight % 16;
				}
				
				if( newWidth < 1 ) 
					newWidth = 1;
				if( newHeight < 1 )
					newHeight = 1;
				
				Matrix matrix = new Matrix();
				// Factors are taken against the raw size here, because this bitmap was decoded
				// without sampling.
				matrix.postScale( (float) newWidth / rawWidth, (float) newHeight / rawHeight );

				if( rotate != 0 )
					matrix.postRotate( rotate ); 
				
				Bitmap dstbmp = Bitmap.createBitmap( bitmap,
						            0,
						            0, 
						            rawWidth, rawHeight, matrix, true);
				
				boolean ret = false;
				
				if( dstbmp != null ) {
					ret = BitmapUtil.saveBitmap( dstbmp, dstPath );
					dstbmp.recycle();
				}
				
				bitmap.recycle();
				
				return ret;
			}
		}
		
		// Reached only when decoding returned null. It reports success only when source and
		// destination are the same file, which is then left untouched.
		return srcPath.equals( dstPath );
	}
	//将uri指向图片保存到指定文件路径
	public static boolean saveUriToFile( ContentResolver contentResolver, Uri uri, String filePath) {
		// Refuses when StorageUtil reports no usable storage, or available size at most 10*1024 in
		// whatever unit getAvailableSize uses.
		if( !StorageUtil.updateAvailableSize() 
				|| ( StorageUtil.getAvailableSize() <= ( 10 * 1024 ) ) )
			return false;
		
		File file = new File( filePath );
		
		// Deleting first lets createNewFile succeed. If createNewFile still returns false, nothing
		// is written and the method returns false.
		if( file.exists() ) file.delete();
		
		OutputStream outputStream = null;
		InputStream is = null;
		try {
			// 生成新的文件
			if( file.createNewFile() ) {
				outputStream = new FileOutputStream( filePath );
				
				byte[] buffer = new byte[4096];
				is = contentResolver.openInputStream( uri );
				
				int len = 0;
				
				while( ( len = is.read( buffer ) ) != -1 ) {
					outputStream.write( buffer, 0, len );
				}
				
				outputStream.flush();
				
				// The finally block still runs after this return and closes both streams. An
				// IOException skips to the final return false.
				return true;
			} else {
				return false;
			}
			
		} catch( IOException e ) {
		} finally {
			if( outputStream != null ) {
				try {
					outputStream.close();
				} catch( IOException e ) {
				}
			}
			if( is != null ) {
				try {
					is.close();
				} catch( IOException e ) {
				}
			}
		}
		
		return false;
	}
	
	public static boolean loadUriCompressed( ContentResolver contentResolver, Uri uri, String filePath ) {
		if( contentResolver == null || uri == null 
				|| filePath == null || filePath.length() == 0 )
			return false;
		
		// compressImage's result is ignored, so true means the file was saved, even if it stayed
		// uncompressed.
		if( saveUriToFile( contentResolver, uri, filePath ) ) {
			compressImage( filePath, filePath, true );
			return true;
		}
		
		return false;
	}
	/**
	 * 打开图库功能，并设置将要操作的activity
	 */
	public static void openGallery( BaseActivity activity, int requestCode) {
		if( !StorageUtil.updateAvailableSize() ) {
			Toast.makeText( MyApplication.getInstance(), R.string.crop_image_no_sdcard_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		
		activity.startActivityForResult( intent, requestCode );
	}
	/**
	 * 打开照相功能
	 * @param activity 从此页面开启拍照功能，结果也返回到此页面
	 */
	public static void openCamera( BaseActivity activity, int requestCode, String destPath ) {
		
		if( destPath == null || destPath.length() == 0 ) {
			Toast.makeText( MyApplication.getInstance(), R.string.crop_image_file_path_is_null, Toast.LENGTH_SHORT ).show();
			return ;
		}
		
		if( !StorageUtil.updateAvailableSize() ) {
			Toast.makeText( MyApplication.getInstance(), R.string.crop_image_no_sdcard_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		
		File file = new File( destPath );
		
		// The camera is told to write the photo to this file through EXTRA_OUTPUT; no directories
		// are created for it here.
		Uri uri = Uri.fromFile( file );

		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, uri );
		
		activity.startActivityForResult( intent, requestCode );
	}
}
