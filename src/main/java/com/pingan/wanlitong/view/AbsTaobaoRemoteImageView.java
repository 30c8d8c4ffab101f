/*
 * Abstract image view that maps a product photo address to a cached image address. It takes the
 * bitmap from an image factory when one is available and otherwise queues background tasks to
 * resolve or download it. Subclasses supply the factory, the executor and the result hooks;
 * loadImage is the entry point and fetchImage handles an already resolved address. A bitmap is
 * shown only if the key under R.id.tag_url_tao_order matches, and a PlaceholderListener, when set,
 * takes the place of setImageResource for the default image.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.common.image.ImageDownloader;
import com.pingan.common.image.ImageFactory;
import com.pingan.common.image.TaskExecutor;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.comparator.OrderIdComparator;
import com.pingan.wanlitong.common.GlobalData;

import org.json.JSONObject;

public abstract class AbsTaobaoRemoteImageView extends ImageView
    implements ImageDownloader.Callback {

    PlaceholderListener placeholderListener;

    /**
     * Both fields are filled from the subclass hooks while this base class is constructed. For a
     * non-empty address, loadImage does nothing while either field is null.
     */
    ImageFactory imageFactory = getImageFactory();

    TaskExecutor taskExecutor = getTaskExecutor();

    protected abstract ImageFactory getImageFactory();

    protected abstract TaskExecutor getTaskExecutor();

    protected abstract void setImageWithSize(String picUrl, int resId, int resId2);

    protected abstract void onImageUrlFailed(String picUrl);

    protected abstract void onImageUrlReady(String picUrl);

    public AbsTaobaoRemoteImageView(Context context) {
        super(context);
    }

    public AbsTaobaoRemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResetImageSrcListener(PlaceholderListener placeholderListener) {
        this.placeholderListener = placeholderListener;
    }

    public void loadImage(String photoUrl, int defaultRes) {
        if (TextUtils.isEmpty(photoUrl)) {
            if (placeholderListener != null) {
                placeholderListener.showPlaceholder(defaultRes);
            } else {
                setImageResource(defaultRes);
            }
        } else {
            // With a non-empty address but no factory or executor, nothing is shown, not even the
            // placeholder.
            if (imageFactory == null || taskExecutor == null) {
                return;
            }

            String url = getCachedUrl(photoUrl);

            if (!TextUtils.isEmpty(url)) {
                LogUtils.debug("cached Image url:", url);

                // The view itself is passed as the downloader callback. A null result sends the
                // resolved address on through fetchImage.
                Bitmap bm = imageFactory.getBitmap(url, this);

                if (bm == null) {
                    fetchImage(url, defaultRes);
                } else {
                    String cacheUrl = (String) getTag(R.id.tag_url_tao_order);
                    // The bitmap is applied only when the tag key compares equal to the requested
                    // address, so a bitmap for some other address recorded on the view is not
                    // shown.
                    if (!TextUtils.isEmpty(cacheUrl) && isTagMatching(cacheUrl, photoUrl)) {
                        setImageBitmap(bm);
                    }
                }
            } else {
                loadImageInBackground(photoUrl, defaultRes);
            }
        }
    }

    private void loadImageInBackground(String photoUrl, int defaultRes) {
        taskExecutor.execute(new LoadImageTask(this, photoUrl, photoUrl, defaultRes));
    }

    /**
     * 根据图片地址获取图片
     * 
     * @param photoUrl
     *            图片地址
     */
    final void fetchImage(String photoUrl, int defaultRes) {
        try {
            setTag(photoUrl);
            Bitmap bm = imageFactory.getBitmap(photoUrl, this);
            if (bm != null) {
                String cacheUrl = (String) getTag(R.id.tag_url_tao_order);
                String url = lookupCachedUrl(photoUrl);
                if (!TextUtils.isEmpty(cacheUrl) && isTagMatching(cacheUrl, url)) {
                    setImageBitmap(bm);
                }
            } else {
                String cachedUrl = (String) getTag(R.id.tag_url_tao_order);
                String url = lookupCachedUrl(photoUrl);
                // TextUtils.equals is null-safe, so the placeholder also shows when neither the
                // tag nor the map holds an entry.
                if (!TextUtils.isEmpty(photoUrl) && TextUtils.equals(cachedUrl, url)) {
                    if (placeholderListener != null) {
                        placeholderListener.showPlaceholder(defaultRes);
                    } else {
                        setImageResource(defaultRes);
                    }
                }

                // An address already listed in ImageDownloader.downloadingUrls gets no second
                // FetchImageTask.
                boolean isDownloading = ImageDownloader.downloadingUrls.contains(photoUrl);
                if (!isDownloading) {
                    taskExecutor.execute(new FetchImageTask(this, photoUrl, photoUrl));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final String parsePicUrl(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                // Walks tbk_items_detail_get_response, then tbk_items, then the first tbk_item and
                // its pic_url, so
                // {"tbk_items_detail_get_response":{"tbk_items":{"tbk_item":[{"pic_url":"p"}]}}}
                // gives "p". A missing level makes the next opt call run on null, and that
                // exception, like malformed JSON, ends in the empty string below.
                return json.optJSONObject("tbk_items_detail_get_response")
                    .optJSONObject("tbk_items").optJSONArray("tbk_item").optJSONObject(0)
                    .optString("pic_url", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private String getCachedUrl(String photoUrl) {
        return GlobalData.taobaoCachedImgMap.getImageUrl(photoUrl);
    }

    final String lookupCachedUrl(String photoUrl) {
        return GlobalData.taobaoCachedImgMap.get(photoUrl);
    }

    // 判断标签中记录的地址与给定地址是否一致
    private boolean isTagMatching(String cacheUrl, String url) {
        return new OrderIdComparator().compare(cacheUrl, url) == 0;
    }

    @Override
    public void onImageLoaded(String imgUrl) {
        // The downloader callbacks may arrive off the UI thread, so each result is posted to run
        // on the view's thread.
        post(new ShowUrlRunnable(this, imgUrl));
    }

    @Override
    public void onImageSized(String imgUrl, int w, int h) {
        post(new ShowSizedImageRunnable(this, imgUrl, w, h));
    }

    @Override
    public void onImageFailed(String imgUrl) {
        post(new ShowErrorRunnable(this, imgUrl));
    }

    public interface PlaceholderListener {
        public void showPlaceholder(int defaultRes);
    }
}
