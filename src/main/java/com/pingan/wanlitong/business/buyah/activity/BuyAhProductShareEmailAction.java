/*
 * Handles the email choice in the share dialog for a product detail screen. It logs an analytics
 * event tagged with the product title, then passes the prepared share data to the shared
 * ShareManager on the EMAIL channel.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.tendcloud.tenddata.TCAgent;

class BuyAhProductShareEmailAction implements ShareDialog.EmailListener {
    final BuyAhProductDetailActivity activity;
    final ShareData shareContent;

    BuyAhProductShareEmailAction(BuyAhProductDetailActivity activity,
                                 ShareData shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public void onShare() {
        // The product title is read at tap time, so activity.product must already be set when the
        // dialog is shown.
        TCAgent.onEvent(activity, "分享_买啊商品详情页_EMAIL", activity.product.getTitle());
        ShareManager.INSTANCE.share(activity, com.umeng.socialize.bean.SHARE_MEDIA.EMAIL, shareContent, null);
    }
}
