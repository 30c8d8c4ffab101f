/*
 * Moves images between files, the media provider and the camera or gallery activities, all through
 * static methods whose only shared state is MAX_IMAGE_SIZE. takeImageFromAlbum and
 * takeImageFromCameraToFile start an activity for a result. A returned content Uri can then be
 * copied to a file by saveUriToFile, and saveUriToFileAndResizeIfNeeded follows that copy with
 * resizeAndCopyImageFile on the same path. That method reads the EXIF orientation, shrinks images
 * whose pixel area exceeds the limit, can round sides down to multiples of 16, then rotates and
 * saves. saveImageToDCIM writes a bitmap as a JPEG under DCIM and registers it with MediaStore.
 */
package com.pingan.wanlitong.module.cropimage.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.BitmapUtil;
import com.pingan.wanlitong.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtil {
    /**
     * Limit on pixel area (width times height, 691,200), not on either side, so a 2000x300 image
     * (600,000) passes unchanged.
     */
    private static int  MAX_IMAGE_SIZE = 960 * 720;
    /**
     * Returns false on null or empty paths. An image already within the limit is byte-copied, or
     * left as is when both paths match, without applying EXIF rotation. Anything larger is
     * decoded, scaled, rotated and re-saved, possibly over srcFile itself.
     */
    public static boolean resizeAndCopyImageFile(String srcFile, String desFile, boolean needMemoryAlignment)
    {
        boolean result = false;
        if (srcFile == null || srcFile.length() == 0 ||
                desFile == null || desFile.length() == 0)
            return result;

        // If the EXIF header can't be read, exif stays null and the image is treated as unrotated.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(srcFile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        int digree = 0;
        if (exif != null) {
            // Only the three pure rotations map to an angle; mirrored, transposed, normal and
            // undefined orientations all leave digree at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }

        int mMaxImageSize = MAX_IMAGE_SIZE;

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true; // 保证图片不被读入到内存中
        // Bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // test costs no bitmap memory.
        BitmapFactory.decodeFile(srcFile, op);

        int width = op.outWidth;
        int height = op.outHeight;

        //图片宽 * 高 算出总理论尺寸，判断尺寸是否小于最大尺寸，来判断是否进行压缩
        if (needMemoryAlignment)
        {
            // With alignment, the fast path also needs both sides to be multiples of 16. For
            // example, 650x480 (area 312,000) fails here, gets decoded below, and is saved at
            // 640x480.
            if (width * height <= mMaxImageSize && (width % 16 == 0) && (height % 16 == 0) ){
                if (!srcFile.equals(desFile))
                {
                    result = FileUtils.copyFile(srcFile, desFile);
                }
                else
                {
                    result = true;
                }
                return result;
            }
        }
        else if (width * height <= mMaxImageSize)
        {
            if (!srcFile.equals(desFile))
            {
                result = FileUtils.copyFile(srcFile, desFile);
            }
            else
            {
                result = true;
            }
            return result;
        }

        // scale is the floor of the linear shrink factor. For 4000x3000, 12,000,000 / 691,200 =
        // 17.36, its square root is 4.17, so scale is 4. For 1200x800, the root of 1.39 is 1.18,
        // so scale is 1.
        int scale = Math.round((float)Math.floor(Math.sqrt((float)width*height / (float)mMaxImageSize)));
        // Sampling is used only when it reduces by at least 2x per side, meaning area at least 4
        // times the limit. Smaller images take the full-decode branch below.
        if (scale > 1)
        {
            // 按面积比的平方根取整作为采样率
            op.inSampleSize = scale;
            // inJustDecodeBounds=false  即可将图片load进内存
            op.inJustDecodeBounds = false;
            // The decoder may round inSampleSize to a power of two, so the real bitmap size is
            // re-read from the result rather than computed.
            Bitmap bitmapSmall = BitmapFactory.decodeFile(srcFile, op);
            if (bitmapSmall != null)
            {
                width = bitmapSmall.getWidth();
                height = bitmapSmall.getHeight();

                // radio is the remaining linear overshoot. For 4000x3000 sampled by 4 to 1000x750,
                // it is sqrt(750,000 / 691,200) = 1.042, giving 960x720.
                float radio = (float)Math.sqrt((float)width * height / mMaxImageSize);

                //修正图片缩放尺寸
                int dstWidth = width;
                int dstHeight = height;
                // A decoded bitmap that already fits keeps its size and is still rotated and saved below.
                if (radio > 1)
                {
                    dstWidth = Math.round(width / radio);
                    dstHeight = Math.round(height / radio);
                }

                //按照内存对齐配置是否启用
                if (needMemoryAlignment)
                {
                    // Rounding down to a multiple of 16 never pushes the area back over the limit.
                    // For example, 1000 becomes 992, and sides under 16 become 0.
                    int wr = dstWidth % 16;
                    dstWidth = dstWidth - wr;
                    int wh = dstHeight % 16;
                    dstHeight = dstHeight - wh;
                }

                //高宽如果为0，进行校正
                if (dstWidth < 1)
                    dstWidth = 1;
                // Clamping to 1 keeps the scale factor positive, so a tiny source yields a 1-pixel
                // side instead of a failed createBitmap.
                if (dstHeight < 1)
                    dstHeight = 1;

                Matrix m = new Matrix();
                // Scale factors come from the decoded bitmap's own size, so createBitmap over the
                // full source rectangle produces exactly dstWidth by dstHeight. A 90 or 270 degree
                // rotation applied afterwards swaps the output's width and height.
                m.postScale((float)dstWidth / (float)width, (float)dstHeight / (float)height); //长和宽放大缩小的比例
                if (digree != 0)
                {
                    m.postRotate(digree); //旋转角度
                }

                //创建指定大小图片
                Bitmap bitmap1 = Bitmap.createBitmap(bitmapSmall, 0, 0, width, height, m, true);

                // The scaled copy is saved, then both bitmaps are recycled at once to release
                // their pixel memory before returning.
                if (bitmap1 != null)
                {
                    Log.e("test", "width="+bitmap1.getWidth()+", height="+bitmap1.getHeight()+"");
                    // The method's result is whatever saveBitmap reports, so a failed write
                    // returns false even though decoding worked.
                    result = BitmapUtil.saveBitmap(bitmap1, desFile);
                    bitmap1.recycle();
                }
                //释放原始全部资源
                bitmapSmall.recycle();
            }
            else if (srcFile.equals(desFile))
            {
                // When decoding fails in place, the untouched original still counts as success;
                // with distinct paths nothing was written, so false stays.
                result = true;
            }

        }
        else
        {
            // Full-size decode is used when scale is 0 or 1, and also for small images that missed
            // the 16-pixel alignment test.
            Bitmap bitmapOrigin = BitmapFactory.decodeFile(srcFile);
            if (bitmapOrigin != null)
            {
                // Here the bounds read matches the decoded bitmap, so width and height need no
                // refresh. Radio can be below 1, in which case the size is kept and only alignment
                // and rotation apply.
                float radio = (float)Math.sqrt((float)width * height / mMaxImageSize);

                //修正图片缩放尺寸
                int dstWidth = width;
                int dstHeight = height;

                //如果缩放尺寸比大于1，就按照缩放尺寸比，还原尺寸。否则为原图尺寸
                if (radio > 1)
                {
                    dstWidth = Math.round(width / radio);
                    dstHeight = Math.round(height / radio);
                }

                //按照内存对齐配置是否启用
                if (needMemoryAlignment)
                {
                    int wr = dstWidth % 16;
                    dstWidth = dstWidth - wr;
                    int wh = dstHeight % 16;
                    dstHeight = dstHeight - wh;
                }

                //高宽如果为0，进行校正
                if (dstWidth < 1)
                    dstWidth = 1;
                if (dstHeight < 1)
                    dstHeight = 1;

                Matrix m = new Matrix();
                m.postScale((float)dstWidth / (float)width, (float)dstHeight / (float)height); //长和宽放大缩小的比例
                if (digree != 0)
                {
                    m.postRotate(digree); //旋转角度
                }

                //创建指定大小图片
                Bitmap bitmap1 = Bitmap.createBitmap(bitmapOrigin, 0, 0, width, height, m, true);


                if (bitmap1 != null)
                {
                    result = BitmapUtil.saveBitmap(bitmap1, desFile);
                    bitmap1.recycle();
                }
                //释放原始全部资源
                bitmapOrigin.recycle();
            }
            else if (srcFile.equals(desFile))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * 保存图片到相册
     * @param cr
     * @param bitmap
     * @return 成功则返回文件路径，失败为空
     */
    public static String saveImageToDCIM(ContentResolver cr, Bitmap bitmap)
    {
        // Needs a ready card and a free size above 20L * 512L (10,240 in FileUtil's units);
        // otherwise null is returned without writing.
        if (FileUtil.isSDCardReady() && FileUtil.getSDCardFreeSize() > 20L * 512L)
        {
            long dateTaken = System.currentTimeMillis();
            // Names are timestamps to the second, with kk giving hours 1 to 24. A second save
            // within the same second finds the file existing, so createNewFile returns false and
            // the method returns null.
            String mPictureTitle = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString();
            String mPictureName = mPictureTitle + ".jpg";

            String dir = FileUtil.getSDCardPath() + "DCIM/wanlitong/";
            // 执行保存操作
            String mLocalFileName = dir + mPictureName;

            File fileDir = new File(dir);
            if (!fileDir.exists()) // 是否有这个目录
            {
                // The mkdirs result is not checked; if the folder can't be made, createNewFile
                // throws and the catch returns null.
                fileDir.mkdirs();
            }

            File localFile = new File(mLocalFileName);
            OutputStream os = null;

            try
            {
                if (localFile.createNewFile())
                {
                    os = new FileOutputStream(mLocalFileName);

                    if (bitmap != null)
                    {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    }

                    // The stream is closed before the media row is inserted so the file is
                    // complete when the gallery sees it. The close in finally then has no effect.
                    os.close();

                    ContentValues values = new ContentValues(7);
                    values.put(MediaStore.Images.Media.TITLE, mPictureName);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, mPictureName);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    // The _data column holds the absolute path, which ties the new MediaStore row
                    // to the file just written.
                    values.put("_data", mLocalFileName);

                    // The insert result is not checked; the path is returned once the file is
                    // written.
                    cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    return mLocalFileName;
                }
                else
                {
                    return null;
                }

            } catch (IOException e)
            {
                return null;
            } finally
            {
                if (os != null)
                {
                    try
                    {
                        os.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        }

        else
            return null;//不能访问SDCard
    }

    /**
     * 保存图片到文件
     * @param cr
     * @param imgUri
     * @param fileName
     * @return 是否成功
     */
    public static boolean saveUriToFile(ContentResolver cr, Uri imgUri, String fileName)
    {
        boolean success = false;
        // Same card and free-size gate as saveImageToDCIM; when it fails, false is returned and
        // the file is untouched.
        if (FileUtil.isSDCardReady() && FileUtil.getSDCardFreeSize() > 20L * 512L)
        {
            File localFile = new File(fileName);

            if (localFile.exists())
            {
                // Deleting first lets createNewFile succeed for a path that already exists, so the
                // copy always replaces the old file.
                localFile.delete();
            }

            OutputStream os = null;
            InputStream is = null;

            try
            {
                if (localFile.createNewFile())
                {
                    os = new FileOutputStream(fileName);

                    is = cr.openInputStream(imgUri);

                    byte[] data = new byte[4096];

                    int length = -1;
                    // Copies in 4,096-byte chunks until read returns -1 at end of stream, so the
                    // image is never held whole in memory.
                    while ((length = is.read(data)) != -1) {
                        os.write(data, 0, length);
                    }

                    os.flush();
                    // success is set only after every chunk is written and flushed. An IOException
                    // partway leaves a partial file and returns false.
                    success = true;
                }
            }
            catch (IOException e)
            {
                // report failure through the return value
            }
            finally
            {
                if (os != null)
                {
                    try
                    {
                        os.close();
                    } catch (IOException e)
                    {
                        // ignore any exception
                    }
                }
                if (is != null)
                {
                    try
                    {
                        is.close();
                    } catch (IOException e)
                    {
                        // ignore any exception
                    }
                }
            }
        }

        return success;
    }

    /**
     * 将指定Uri的图片保存到文件，并根据需要压缩图片。
     * @param cr
     * @param imgUri
     * @param fileName
     * @return 是否成功
     */
    public static boolean saveUriToFileAndResizeIfNeeded(ContentResolver cr, Uri imgUri, String fileName)
    {
        // Rejects missing arguments before touching storage, so no file is created or deleted for
        // them.
        if (cr == null || imgUri == null || fileName == null || fileName.length() == 0)
            return false;
        boolean result = false;
        if (saveUriToFile(cr, imgUri, fileName))
        {
            // Resizes the copy in place with 16-pixel alignment. Its result is ignored, so a
            // failed resize still returns true with the unshrunk copy on disk.
            MediaUtil.resizeAndCopyImageFile(fileName, fileName, true);
            result = true;
        }

        return result;
    }

    /**
     * 从相册获取图片
     * @param activity
     * @param requestCode
     */
    public static void takeImageFromAlbum(BaseActivity activity, int requestCode) {
        // Without an SD card, only a hint toast is shown and no activity starts, so the caller
        // receives no result for requestCode.
        if (!FileUtil.isSDCardReady()) {
            Toast.makeText(MyApplication.getInstance(),
                    R.string.crop_image_no_sdcard_hint, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 获取相机照片
     * @param activity
     * @param requestCode
     * @param filePath
     */
    public static void takeImageFromCameraToFile(BaseActivity activity, int requestCode,
                                                 String filePath) {

        // An empty path is rejected before the card check, because the camera needs a target file
        // to write into.
        if (filePath == null || filePath.length() == 0) {
            Toast.makeText(MyApplication.getInstance(),
                    R.string.crop_image_file_path_is_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FileUtil.isSDCardReady()) {
            Toast.makeText(MyApplication.getInstance(),
                    R.string.crop_image_no_sdcard_hint, Toast.LENGTH_SHORT).show();
        } else {
            Uri uri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // EXTRA_OUTPUT makes the camera app write the full-size photo to filePath, so the
            // result Intent need not carry the image.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
