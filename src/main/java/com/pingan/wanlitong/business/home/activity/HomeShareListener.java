/*
 * Passes Anydoor share requests to the app's share screen. It copies the title, description, image
 * URL and page URL into ShareData and maps the numeric platform code to a SHARE_MEDIA target. It
 * then stores the caller's callback on HomeActivity and starts TransparentShareActivity with
 * request code 21. HomeActivity.onActivityResult matches that code to report the outcome through
 * the stored callback.
 */
package com.pingan.wanlitong.business.home.activity;

import android.app.Activity;

import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.module.share.ShareCallback;
import com.pingan.anydoor.module.share.ShareListener;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.module.umshare.TransparentShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

class HomeShareListener implements ShareListener {
    final HomeActivity activity;

    HomeShareListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void share(Activity activity, ShareEntity shareEntity, int pushPlatform, ShareCallback shareCallback) {
        String shareTitle = shareEntity.mTitle;
        String shareContent = shareEntity.mDescription;
        String thumbUrl = shareEntity.mImgUrl;
        byte[] data = shareEntity.mImageData != null ? shareEntity.mImageData : shareEntity.mThumbImageData;
        String pageUrl = shareEntity.mUrl;

        ShareData shareData = ShareManager.INSTANCE.populateShareData(shareTitle, shareContent, thumbUrl, null, pageUrl);

        // Codes 1 to 4 pick WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. Code 6 and any unlisted code,
        // such as 5, use SINA.
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;

        if (pushPlatform == 1) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (pushPlatform == 2) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (pushPlatform == 3) {
            platform = SHARE_MEDIA.QQ;
        } else if (pushPlatform == 4) {
            platform = SHARE_MEDIA.QZONE;
        } else if (pushPlatform == 6) {
            platform = SHARE_MEDIA.SINA;
        }

        // this.activity is the HomeActivity field, while the bare activity is the parameter that
        // launches the share screen.
        this.activity.shareCallback = shareCallback;
        TransparentShareActivity.startShare(activity, 21, platform, shareData);
	}


}
