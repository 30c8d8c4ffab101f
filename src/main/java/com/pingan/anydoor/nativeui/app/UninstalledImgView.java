/*
 * Shows a card's images as a slideshow using two stacked full-size ImageViews: the bottom one
 * keeps the current image as its background, and the top one gets the next image, slides up from
 * below and fades in, then hands its drawable to the bottom one. setImageVos stores the list and
 * shows image 0, taken from the file cache or downloaded. Each startImgAnim call moves the index
 * on, takes that image from the cache or downloads it, and ends the step by posting BusEvent code
 * 46 through EventBus. The step also ends this way when it is skipped, or when the download fails
 * or is cancelled. mCurrImgCount and mNextImgCount are the shown and pending indices, and
 * mIsPlaying marks a download that startImgAnim is waiting on.
 */
package com.pingan.anydoor.nativeui.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.lib.image.load.bitmap.decode.BitmapLoader;
import com.pingan.anydoor.lib.image.core.ImageLoader;
import com.pingan.anydoor.lib.image.core.state.FailReason;
import com.pingan.anydoor.lib.image.core.listener.ImageCallBack;
import com.pingan.anydoor.lib.image.core.listener.ImageLoadListener;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.app.model.ImgInfoVO;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用未安装时，模块卡片中展示的图片View
 */
public class UninstalledImgView extends FrameLayout {

    /**
     * Bottom layer. It is added first, so mImageView2 is drawn over it.
     */
    ImageView mImageView1;
    ImageView mImageView2;
    Bitmap mBitmap;
    List<ImgInfoVO> mImageInfoList = new ArrayList<>();
    ImageCallBack mImageCallBack;
    private BitmapFactory.Options mOptions;
    /**
     * Suffix built in initDrwable and appended to every image URL, both when loading and when
     * looking up the file cache, so both use the same key.
     */
    String mQiNiuOption = "";

    /**
     * Set only by startImgAnim just before a download. Each listener callback clears it, so only
     * that download's result can play the animation or end the step.
     */
    boolean mIsPlaying = false;

    public static final String ANYDOOR_IMAGE_FOLDER_NAME = "/anydoorImages";

    /**
     * Indices into mImageInfoList. mCurrImgCount changes only when an animation ends or
     * setImageVos shows image 0. mNextImgCount is advanced by startImgAnim and wraps to 0.
     */
    int mCurrImgCount = 0;
    int mNextImgCount = 0;

    /**
     * One listener serves both the setImageVos download and the startImgAnim downloads. When
     * mIsPlaying is false, as it is for the setImageVos download, the callbacks only log.
     */
    ImageLoadListener imgLoadListener = new ImageLoadListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Returns without logging when the pending index no longer fits the list, for example
            // after setImageVos replaced it with a shorter one.
            if (mImageInfoList == null || mNextImgCount < 0 || mNextImgCount >= mImageInfoList.size()) {
                return;
            }

            LogUtils.info("appImg", "downloading " + imageUri);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            LogUtils.info("appImg", "图片" + imageUri + "下载失败");
            // A failed download posts the same code 46 event as sendAnimEndBroadcast, so whatever
            // waits for the step to end still hears about it.
            if (mIsPlaying) {
                mIsPlaying = false;
                EventBus.getDefault().post(new BusEvent(46, null));
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
            LogUtils.info("appImg", "图片" + imageUri + "下载完成");

            if (mImageInfoList == null || mNextImgCount < 0 || mNextImgCount >= mImageInfoList.size()) {
                return;
            }

            if (mIsPlaying) {
                mIsPlaying = false;

                // Re-decodes the image from the file cache under the suffixed URL. If that yields
                // null, the step ends with no animation.
                mBitmap = getBitmapFromLocal(mImageInfoList.get(mNextImgCount));
                if (mBitmap != null) {
                    // post runs the animation on the view's UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playImgAnim(bitmap);
                        }
                    });
                } else {
                    sendAnimEndBroadcast();
                }

            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            LogUtils.info("appImg", "图片" + imageUri + "下载取消");
            if (mIsPlaying) {
                mIsPlaying = false;
                EventBus.getDefault().post(new BusEvent(46, null));
            }
        }
    };

    public UninstalledImgView(Context context) {
        super(context);
        initDrwable();
    }

    public UninstalledImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrwable();
    }

    public UninstalledImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrwable();
    }

    public void setCallBack(ImageCallBack imageCallBack) {
        this.mImageCallBack = imageCallBack;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setImageVos(final List<ImgInfoVO> imageInfoList) {
        this.mImageInfoList = imageInfoList;

        // The list is stored even below Jelly Bean, but nothing is loaded or shown there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        if (imageInfoList == null || imageInfoList.size() <= 0) {
            return;
        }

        // 下载第 1 张图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 先从缓存中拿

                final Bitmap firstBitmap = getBitmapFromLocal(imageInfoList.get(0));
                if (firstBitmap != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mImageView1.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), firstBitmap));
                            } else {
                                mImageView1.setBackground(new BitmapDrawable(getContext().getResources(), firstBitmap));
                            }
                            // Resetting both indices to 0 makes the next startImgAnim go to image
                            // 1.
                            mNextImgCount = mCurrImgCount = 0;
                        }
                    });

                } else {
                    if (imageInfoList.get(0).imgUrl != null) {
                        mNextImgCount = mCurrImgCount = 0;
                        ImageLoader.getInstance().loadImage(imageInfoList.get(0).imgUrl + mQiNiuOption, BitmapLoader.getDefault(), imgLoadListener);
                    }
                }
            }
        }).start();
    }

    @SuppressLint("NewApi")
    final Bitmap getBitmapFromLocal(ImgInfoVO imgInfoVO) {
        Bitmap bitmap = null;
        if (imgInfoVO != null && imgInfoVO.imgUrl != null) {
            File file = ImageLoader.getInstance().getFileCache().getFile(imgInfoVO.imgUrl + mQiNiuOption);
            if (file != null && file.exists()) {
                String filePath = file.getAbsolutePath();
                bitmap = BitmapFactory.decodeFile(filePath, mOptions);
                LogUtils.info("appImg", "img: " + imgInfoVO.imgUrl);
                LogUtils.info("appImg", "decoded from: " + filePath);

                if (bitmap != null) {
                    LogUtils.info("appImg", "size after decoding: " + bitmap.getByteCount());
                }
            }
        }

        return bitmap;
    }

    public void initDrwable() {
        // Both dimensions are cast to int, which truncates them: width uses rym_max_size and
        // height uses rym_middle_size.
        mQiNiuOption = "?imageView2/0/w/" + (int) (AppResources.getResources().getDimension(R.dimen.rym_max_size)) + "/h/" + ((int) AppResources.getResources().getDimension(R.dimen.rym_middle_size));
        LogUtils.debug("qiniu", "qiNiuOption=" + mQiNiuOption);

        mImageView1 = new ImageView(getContext());
        mImageView2 = new ImageView(getContext());
        mImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Both views fill the frame, so the top one covers the bottom one completely until it is
        // moved by the animation.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mImageView1, param);
        addView(mImageView2, param);


        //解析图片时的配置项
        mOptions = new BitmapFactory.Options();
        mOptions.inJustDecodeBounds = true;
        // A 900x600 file decodes to 300x200, a ninth of the pixels. With RGB_565 at 2 bytes per
        // pixel, that is 120000 bytes.
        mOptions.inSampleSize = 3;// 缩小为原来的n分之1，则长宽都为原来的n分之一， 分辨率变为（1 / (n * n)）
        mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        mOptions.inJustDecodeBounds = false;
        mOptions.inPurgeable = true;
        mOptions.inInputShareable = true;
    }

    @Override
    public void setBackgroundColor(int color) {
        mImageView1.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resId) {
        mImageView1.setBackgroundResource(resId);
    }

    /**
     * Gives the caller a new drawable built from the background's constant state, not the view's
     * own instance. Returns null when there is no background.
     */
    public Drawable getBgDrawable() {
        Drawable drawable = mImageView1.getBackground();

        if (drawable == null) {
            return null;
        }

        return drawable.getConstantState().newDrawable();
    }

    public Drawable getPlayDrawable() {
        Drawable drawable = mImageView2.getBackground();

        if (drawable == null) {
            return null;
        }

        return drawable.getConstantState().newDrawable();
    }

    /**
     * Example with 3 images and both indices at 0: next becomes 1 and image 1 is fetched. With 1
     * image, next wraps to 0, equals curr, and the step ends at once. The step also ends at once
     * when playEnabled is false. A cached image plays after 1000 ms, or only ends the step when
     * cardAutoPlayEnabled is false. In that case mNextImgCount has still moved on but
     * mCurrImgCount has not.
     */
    public void startImgAnim(final boolean playEnabled, final boolean cardAutoPlayEnabled) {
        mNextImgCount++;
        int size = 0;
        if (mImageInfoList != null) {
            size = mImageInfoList.size();
        }
        // A null list counts as size 0, so the index wraps to 0 and the step just ends.
        if (mNextImgCount >= size) {
            mNextImgCount = 0;
        }
        LogUtils.info("appImg", "共有" + size + "张图片");

        // 当size 为 1 时，可能出现 mNextImgCount == mCurrImgCount 的情况，此时不需要下一张图片。
        // size 本身为 0 时，也不用去请求。
        if ((size > 0) && (mNextImgCount != mCurrImgCount) && playEnabled) {
            final ImgInfoVO imgInfoVO = mImageInfoList.get(mNextImgCount);
            final Bitmap nextBitmap = getBitmapFromLocal(imgInfoVO);

            if (nextBitmap != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cardAutoPlayEnabled) {
                            playImgAnim(nextBitmap);
                        } else {
                            sendAnimEndBroadcast();
                        }
                    }
                }, 1000);
            } else {
                // From here, imgLoadListener finishes the step when the download resolves.
                mIsPlaying = true;
                LogUtils.info("appImg", "开始下载第" + mNextImgCount + "个图片" + imgInfoVO.imgId + "," + imgInfoVO.imgUrl);
                ImageLoader.getInstance().loadImage(imgInfoVO.imgUrl + mQiNiuOption, imgLoadListener);
            }
        } else {
            sendAnimEndBroadcast();
        }
    }

    /**
     * The single end-of-step signal used by this view.
     */
    private void sendAnimEndBroadcast() {
        EventBus.getDefault().post(new BusEvent(46, null));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void playImgAnim(final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        //滚动动画
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        //透明度动画
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);

        translateAnim.setDuration(1000);
        alphaAnim.setDuration(1000);

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(translateAnim);
        animSet.addAnimation(alphaAnim);
        //保持动画的结束状态
        animSet.setFillEnabled(true);
        // Keeps the top view in place at full opacity after the animation, so the new image stays
        // visible.
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Copies the new image to the bottom view. The next animation starts the top view
                // below the frame, and the image revealed beneath it is then this one rather than
                // the one before.
                Drawable drawable = mImageView2.getBackground();
                if (drawable != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mImageView1.setBackgroundDrawable(drawable);
                    } else {
                        mImageView1.setBackground(drawable);
                    }
                    mImageView1.invalidate();
                }
                // Records the animated image as the shown one, so the next startImgAnim compares
                // against it.
                mCurrImgCount = mNextImgCount;

                sendAnimEndBroadcast();

                if (mImageCallBack != null) {
                    ImageCallBack callBack = mImageCallBack;
                }
            }
        });
        // The top view's background must be set before startAnimation so the bitmap is what slides
        // in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mImageView2.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        } else {
            mImageView2.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
        }
        mImageView2.invalidate();
        mImageView2.startAnimation(animSet);
    }

}
