/*
 * Handles the Sina Weibo choice in the share dialog on the product detail screen. It records a
 * TCAgent event that carries the product title, then shares the ShareData given at construction to
 * SINA through ShareManager with no callback.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ProductDetailShareListener implements ShareDialog.SinaWeiboListener {

    final BuyAhProductDetailActivity activity;
    final ShareData shareData;

    ProductDetailShareListener(BuyAhProductDetailActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onShare() {
        TCAgent.onEvent(activity, "", activity.product.getTitle());
        ShareManager.INSTANCE.share(activity, SHARE_MEDIA.SINA, shareData, null);
    }

}
