/*
 * Models one share request. The Bundle constructor reads the message type, texts and callback
 * names, and turns an inline base64 image into thumbnail bytes: the marker prefix is stripped, the
 * rest is decoded, and images of 32000 bytes or more are downsized by compressImage. The
 * four-string constructor and update set only the text fields and reset mLoadingImgUrl to false.
 */
package com.pingan.anydoor.common.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import android.util.Base64;
import com.pingan.anydoor.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;

/**
 * ShareEntity 分享实体类
 */ 
public class ShareEntity {

    private final static String TAG = "ShareEntity";

    /**
     * The URL type doubles as the default and as the upper bound, so valid codes are 1 to 4.
     */
    public static final int SHARE_MSG_TYPE_TEXT = 1;
    public static final int SHARE_MSG_TYPE_IMAGE = 2;
    public static final int SHARE_MSG_TYPE_IMG_TXT = 3;
    public static final int SHARE_MSG_TYPE_URL = 4;
    public static final int SHARE_MSG_TYPE_DEFUALT = 4;

    public static final int SHARE_MSG_TYPE_MAX = 4;

    public String mUrl;
    public String mTitle;
    public String mImgUrl;
    public String mDescription;
    public byte[] mImageData;
    public byte[] mThumbImageData;
    public boolean mLoadingImgUrl;
    public String mSuccessCallback;
    public String mErrorCallback;

    /**
     * Marker searched for in an inline image string; BASE64_STRING_LENGTH is its character count,
     * so the payload starts right after it.
     */
    private static final String BASE64_IMAGE_HEADER = "base64,";
    private static final int BASE64_STRING_LENGTH = 7;

    private static final int MAX_BYTES_THUMB_IMG = 32 * 1000; /* 缩略图文件大小限制 */
    /**
     * compressImage scales an image until width times height is at most this 28000-pixel count.
     */
    private static final int MAX_PIXELS_THUMB_IMG = 140 * 200; /* 图片像素点个数限制 */

    public int mMsgType = 0;

    public ShareEntity(Bundle bundle) {
        String msgType = bundle.getString("messageType");
        // A missing or non-numeric messageType makes parseInt throw, so the type falls back to 4;
        // null and "abc" both give 4.
        try {
            mMsgType = Integer.parseInt(msgType);
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
            mMsgType = ShareEntity.SHARE_MSG_TYPE_DEFUALT;
        }
        LogUtils.d(TAG,"mMsgType = "+mMsgType);
        // Numeric values outside 1 to 4 are also forced to 4, for example "0" or "7".
        if (mMsgType <= 0 || mMsgType > ShareEntity.SHARE_MSG_TYPE_MAX) {
            mMsgType = ShareEntity.SHARE_MSG_TYPE_DEFUALT;
        }
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
        mImgUrl = bundle.getString("imageUrl");
        mDescription = bundle.getString("content");

        // For "data:image/jpeg;base64,AAAA" this passes "AAAA" on; a string without the marker
        // yields null.
        String mBase64 = filterImageBase64(bundle.getString("shareThumbImage"));
        // If decoding throws, the exception is logged and mImageData stays null, so no thumbnail
        // is set.
        try {
            mImageData = Base64.decode(mBase64, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
        }
		
		if (null != mImageData) {
            int length = mImageData.length;
            LogUtils.d(TAG, "mImageData length = "+mImageData.length);
            if (length < MAX_BYTES_THUMB_IMG) {
                mThumbImageData = mImageData;
            } else {
                // compressImage returns null when the bytes cannot be decoded as a bitmap, leaving
                // mThumbImageData null.
                mThumbImageData = compressImage(mImageData);
            }
        }

        mSuccessCallback = bundle.getString("successCallback");
        mErrorCallback = bundle.getString("errorCallback");

        LogUtils.d(TAG, "mUrl = " + mUrl + ", mTitle = " + mTitle + ", mImgUrl = " + mImgUrl + ", mDescription = "
                + mDescription + ", mBase64 = " + mBase64 + ", mSuccessCallback = "
                + mSuccessCallback + ", mErrorCallback = " + mErrorCallback);
    }
    
    /**
     * Returns the text after the first "base64," or null when the input is null or lacks that
     * marker.
     */
    private String filterImageBase64(String base64) {
        if (null == base64) {
            return null;
        }
        int index = base64.indexOf(BASE64_IMAGE_HEADER);
        if (index < 0) {
            return null;
        }
        return base64.substring(index + BASE64_STRING_LENGTH);
    }

    /**
     * Builds an entity from plain values; the message type stays 0 and image data and callbacks
     * stay null.
     */
    public ShareEntity(String title, String description, String url, String imgUrl) {
        this.mTitle = title;
        this.mDescription = description;
        this.mUrl = url;
        this.mImgUrl = imgUrl;
        this.mLoadingImgUrl = false;
    }

    /**
     * @param data
     */
    private byte[] compressImage(byte[] data) {
        byte[] compressBytes = null;
        if (null == data) {
            LogUtils.d(TAG, "No image, and can not compress!");
            return compressBytes;
        }

        Bitmap primitiveBtm = null;
        try {
            primitiveBtm = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
            return compressBytes;
        }
        if (null == primitiveBtm) {
            LogUtils.d(TAG, "Image can not be decoded, and can not compress!");
            return compressBytes;
        }

        double primitiveHeight = primitiveBtm.getHeight();
        double primitiveWidth = primitiveBtm.getWidth();
        LogUtils.d(TAG, "compressImage(), primitiveWidth = " + primitiveWidth + ", primitiveHeight = "
                + primitiveHeight);

        // Ratio of the pixel count to the limit; a value of at most 1 means the bitmap already
        // fits and is only re-encoded.
        double pixels = primitiveWidth * primitiveHeight;
        double shrinkRatio = pixels / (double) MAX_PIXELS_THUMB_IMG;
        if (shrinkRatio <= 1) {
            compressBytes = bmpToByteArray(primitiveBtm);
            if (!primitiveBtm.isRecycled()) {
                primitiveBtm.recycle();
            }
        } else {
            // Dividing both sides by the square root divides the area by shrinkRatio: 700x400
            // gives ratio 10, divisor about 3.162, and 221x126, which is 27846 pixels.
            double compressionRatio = Math.sqrt(shrinkRatio);
            LogUtils.d(TAG, "compressImage(), the compressionRatio = " + compressionRatio);
            int compressHeight = (int) (primitiveHeight / compressionRatio);
            int compressWidth = (int) (primitiveWidth / compressionRatio);
            LogUtils.d(TAG, "compressImage(), compressWidth = " + compressWidth + ", compressHeight = "
                    + compressHeight);
            Bitmap compressBtm = Bitmap.createScaledBitmap(primitiveBtm, compressWidth, compressHeight, true);
            compressBytes = bmpToByteArray(compressBtm);
            if (null != compressBytes) {
                LogUtils.d(TAG, "compressImage(), compressBytes length = " + compressBytes.length);
            }

            if (!primitiveBtm.isRecycled()) {
                primitiveBtm.recycle();
            }
            if (!compressBtm.isRecycled()) {
                compressBtm.recycle();
            }
        }
        return compressBytes;
    }

    /**
     * @param bmp
     * @return
     */
    private byte[] bmpToByteArray(Bitmap bmp) {
        byte[] bytes = null;
        if (null == bmp) {
            LogUtils.d(TAG, "Bitmap is null, and can not get byte array!");
            return bytes;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 100 whatever the source format, so the byte count depends
        // on image content.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bytes = baos.toByteArray();
        return bytes;
    }

    /**
     * Overwrites the four text fields, null included, and resets mLoadingImgUrl; image bytes, type
     * and callbacks are kept.
     */
    public void update(String title, String description, String url, String imgUrl) {
        this.mTitle = title;
        this.mDescription = description;
        this.mUrl = url;
        this.mImgUrl = imgUrl;
        this.mLoadingImgUrl = false;
    }

}
