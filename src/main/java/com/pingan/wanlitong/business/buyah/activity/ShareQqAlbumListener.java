/*
 * Share dialog QQ handler that has the album detail activity share to QQ, with an empty string as
 * the first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到QQ的事件处理
 * 
 */
class ShareQqAlbumListener implements ShareDialog.QqListener {

    final BuyAhAlbumDetailActivity activity;

    ShareQqAlbumListener(BuyAhAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareTo("", SHARE_MEDIA.QQ);
    }
}
