/*
 * Shows a rotating series of ad images using two stacked ImageViews. iv1 holds the current image
 * as its background, and iv2 takes the next image and slides up and fades in over it. When the
 * animation ends, iv2's drawable is copied to iv1. setImageVos shows the first image, taken from
 * the disk cache or downloaded. Each startImgAnim call moves nextImgCount forward and either plays
 * a cached bitmap after one second or starts a download handled by imgLoadListener. Every round
 * ends by sending the anim-end broadcast. currImgCount, nextImgCount and isPlaying are shared
 * between a worker thread, the loader callbacks and the UI thread.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.model.ImgInfoVO;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.BizUtil;
import com.pingan.frame.tools.imageloader.core.DisplayImageOptions;
import com.pingan.frame.tools.imageloader.core.ImageLoader;
import com.pingan.frame.tools.imageloader.core.assist.FailReason;
import com.pingan.frame.tools.imageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UninstalledImgView extends ViewGroup {
    public static final String ANYDOOR_IMAGE_FOLDER_NAME = "/anydoorImages";
    private List<ImgInfoVO> imgVos = new ArrayList<ImgInfoVO>();
    private ImageView iv1,iv2;
    private ImgCallBack icb;
    private ImageLoader imgLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Built in initDrwable and appended to every image URL, both when loading and when looking up
     * the disk cache, so both use the same key.
     */
    private  String qiNiuOption = "";
    /**
     * Set only when startImgAnim starts a download; the listener clears it so that round reports
     * its end once.
     */
    private boolean isPlaying = false;

    private ImageLoadingListener imgLoadListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            if(imgVos != null && nextImgCount >= 0 && nextImgCount < imgVos.size()){
                AnydoorLog.i("appImg", "downloading "+s);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            AnydoorLog.i("appImg","图片"+s+"下载失败");
            // A failed load started by setImageVos leaves isPlaying false, so no broadcast is sent
            // for it.
            if(isPlaying) {
                isPlaying = false;
                sendAnimEndBroadcast();
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
            AnydoorLog.i("appImg","图片"+s+"下载完成");
            // Animates only if the downloaded file can now be decoded from the disk cache for the
            // nextImgCount entry; otherwise it ends the round. The loader's own bitmap is what
            // gets played.
            if(imgVos != null && nextImgCount >= 0 && nextImgCount < imgVos.size() && isPlaying) {
                isPlaying = false;
                Bitmap cached = getBitmapFromLocal(imgVos.get(nextImgCount));
                if(cached != null) {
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
        public void onLoadingCancelled(String s, View view) {
            AnydoorLog.i("appImg","图片"+s+"下载取消");
            if(isPlaying) {
                isPlaying = false;
                sendAnimEndBroadcast();
            }
        }
    };
    /**
     * Index of the image shown in iv1; nextImgCount is the index being brought in, and equal
     * values mean nothing changes.
     */
    private int currImgCount = 0;
    private int nextImgCount = 0;
    private Bitmap bmp;
    /**
     * Shared decode options used by every getBitmapFromLocal call.
     */
    private BitmapFactory.Options opts;

    public UninstalledImgView(Context context) {
        super(context);
        initDrwable();
    }

    public UninstalledImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrwable();
    }

    public UninstalledImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrwable();
    }

    /**
     * 设置回调
     *
     */
    public void setCallBack(ImgCallBack icb) {
        this.icb = icb;
    }


    /**
     * 设置广告图片
     * @param imgVos
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setImageVos(final List<ImgInfoVO> imgVos) {
        // The list is stored on any SDK; only the first-image display below needs JELLY_BEAN.
        this.imgVos = imgVos;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            if(imgVos != null && imgVos.size() > 0) {
                // The disk decode runs off the UI thread, and only setBackground is posted back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap first = getBitmapFromLocal(imgVos.get(0));
                        if(first != null){
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    iv1.setBackground(new BitmapDrawable(getContext().getResources(),first));
                                    nextImgCount =  currImgCount =  0;// 初始化计数为0
                                }
                            });
                        } else {
                            if(imgVos.get(0).imgUrl != null) {
                                nextImgCount =  currImgCount =  0;// 初始化计数为0
                                // This load passes display options but leaves isPlaying false, so
                                // its completion callback plays no animation and iv1 stays empty.
                                imgLoader.loadImage(imgVos.get(0).imgUrl+qiNiuOption, options, imgLoadListener);
                            }
                        }
                    }
                }).start();
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private Bitmap getBitmapFromLocal(ImgInfoVO imgVo) {
        Bitmap bmp = null;
        if(imgVo != null && imgVo.imgUrl != null) {
            // Cache key is the URL plus qiNiuOption, matching the keys used by loadImage.
            File imageFile = ImageLoader.getInstance().getDiskCache().get(imgVo.imgUrl+qiNiuOption);
            if (imageFile != null && imageFile.exists()) {
                String fp = imageFile.getAbsolutePath();
                bmp = BitmapFactory.decodeFile(fp, opts);
                AnydoorLog.i("appImg","img: "+imgVo.imgUrl);
                AnydoorLog.i("appImg","decoded from: "+fp);
                if(bmp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                    AnydoorLog.i("appImg","size after decoding: "+bmp.getByteCount());
            }
        }
        // Null when the vo or URL is null, no cached file exists, or decoding fails.
        return bmp;
    }

    /**
     * 初始化
     */
    public void initDrwable(){
        // The same dimens drive onLayout; for example, width 300 and height 200 give the suffix
        // "?imageView2/0/w/300/h/200".
        int width = (int) getResources().getDimension(R.dimen.rym_max_size);
        int height = (int) getResources().getDimension(R.dimen.rym_middle_size);
        qiNiuOption = "?imageView2/0/w/"+ width +"/h/"+height;
        AnydoorLog.d("qiniu","qiNiuOption="+qiNiuOption);
        iv1 = new ImageView(getContext());
        iv2 = new ImageView(getContext());
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        // iv2 is added second, so it draws above iv1 during the animation.
        addView(iv1);
        addView(iv2);
        options = BizUtil.getImageOption();
        opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 3;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // The final false makes decodeFile return pixels rather than only bounds; inSampleSize
        // still asks for a subsampled, RGB_565 bitmap.
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
    }

    /**
     *
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Colour goes to iv1 rather than to this group, so it sits under the animated iv2.
        iv1.setBackgroundColor(color);
    }

    /**
     *
     *设置背景
     */

    @Override
    public void setBackgroundResource(int resid) {
        iv1.setBackgroundResource(resid);
    }

    /**
     * 获取背景的drawable
     */
    public Drawable getBgDrawable(){
        Drawable dr = iv1.getBackground();
        if(dr != null){
            // Returns a new instance from the constant state, so the caller does not hold the
            // drawable attached to iv1.
            dr = dr.getConstantState().newDrawable();
        }
        return dr;
    }

    /**
     * 获取动画播放的drawable
     */
    public Drawable getPlayDrawable(){
        Drawable dr = iv2.getBackground();
        if(dr != null){
            dr = dr.getConstantState().newDrawable();
        }
        return dr;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child gets the same fixed box at the origin and ignores l, t, r, b, so iv2 exactly
        // covers iv1.
        int len = getChildCount();
        int w = (int)getResources().getDimension(R.dimen.rym_max_size);
        int h = (int)getResources().getDimension(R.dimen.rym_middle_size);
        for(int i = 0; i < len; i++){
            View view = getChildAt(i);
            view.layout(0, 0, w, h);
        }
    }

    /**
     * 开始图片动画
     */
    public void startImgAnim(){
        // With 3 images and nextImgCount 2, it becomes 3 and wraps to 0. With 1 image it always
        // wraps back to 0, equal to currImgCount, so only the end broadcast is sent.
        nextImgCount++;
        int imgCount = 0;
        if(imgVos != null){
            imgCount = imgVos.size();
        }

        if(nextImgCount >= imgCount){
            nextImgCount = 0;
        }

        AnydoorLog.i("appImg","共有"+imgCount+"张图片");
        // isLeftResume on the grandparent view is set back to true in onAnimationEnd.
        if(imgCount > 0 && nextImgCount != currImgCount && getUninstalledAppView().isLeftResume) {
        // 只在真实改变图片切换到下一张时播放动画
            ImgInfoVO vo = imgVos.get(nextImgCount);
            final Bitmap next = getBitmapFromLocal(vo);
            if (next != null) {
            //如果有图片缓存，延迟一秒后播放
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If auto-play was turned off during the one-second delay, the shared
                        // counter is decremented and no end broadcast is sent.
                        if(UninstalledAppView.cardAutoPlayEnabled) {
                            playImgAnim(next);
                        } else {
                            UninstalledAppView.currPlayingItem--;
                        }
                    }
                }, 1000);
            } else {
                //如果没缓存，则开始网络加载
                isPlaying = true;
                AnydoorLog.i("appImg", "开始下载第" + nextImgCount + "个图片" + vo.imgId + "," + vo.imgUrl);
                // Unlike setImageVos, no display options are passed; the listener finishes the
                // round.
                imgLoader.loadImage(vo.imgUrl + qiNiuOption, imgLoadListener);
            }
        } else {
            // No change or no images, so the round ends at once.
            sendAnimEndBroadcast();
        }
    }

    /**
     * 获得所在的{@link com.pingan.anydoor.view.UninstalledAppView}，即父视图的父视图
     */
    public UninstalledAppView getUninstalledAppView(){
        // Depends on this view being nested exactly two levels inside an UninstalledAppView.
        return (UninstalledAppView) getParent().getParent();
    }

    /**
     * 发送一轮动画播放完成的消息，供卡片管理器接收
     */
    private void sendAnimEndBroadcast() {
        // Receivers must register for the same name derived through PAAnydoor.getBroadCastName.
        Intent mIntent = new Intent(PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.img.anim.end"));
        getContext().sendBroadcast(mIntent);
    }

    /**
     * 播放图片切换动画
     * @param bmp 要切换到的图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void playImgAnim(Bitmap bmp){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Y moves from 1 (one full own height below) to 0, so iv2 slides up into place over
            // one second while alpha rises from 0.1 to 1.
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            //平移动画
            Animation alphaAnimation = new AlphaAnimation(0.1f, 1f);
            //渐变动画
            translateAnimation.setDuration(1000);
            alphaAnimation.setDuration(1000);

            AnimationSet set = new AnimationSet(true);//两个动画共享插值器
            set.addAnimation(translateAnimation);
            set.addAnimation(alphaAnimation);
            set.setFillEnabled(true);
            // Keeps iv2 in its end position and opacity after the animation stops.
            set.setFillAfter(true);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Copies the new image to iv1 so the next round can replace iv2's background
                    // without losing what is shown.
                    Drawable drawable = iv2.getBackground();
                    if (drawable != null) {
                        iv1.setBackground(drawable);
                        iv1.invalidate();
                    }
                    // Commits the switch, so the next startImgAnim compares against this index.
                    currImgCount = nextImgCount;
                    sendAnimEndBroadcast();

                    if (icb != null)
                        icb.changeimg(drawable);

                    getUninstalledAppView().isLeftResume = true;
                }

            });
            // The new image must be set on iv2 before the animation starts, or the old background
            // would animate.
            iv2.setBackground(new BitmapDrawable(getContext().getResources(),bmp));
            iv2.invalidate();
            iv2.startAnimation(set);
        }
    }

    /**
     * Receives the drawable from iv2 after each switch; it can be null.
     */
    public interface ImgCallBack {
        public void changeimg(Drawable drawable);
    }
}
