/*
 * Share dialog WeChat handler that has the album detail activity share to WEIXIN, passing an empty
 * string as the first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到微信的事件处理
 * 
 */
class ShareWeixinAlbumListener implements ShareDialog.WechatListener {

    final BuyAhAlbumDetailActivity activity;

    ShareWeixinAlbumListener(BuyAhAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareTo("", SHARE_MEDIA.WEIXIN);
    }

}
