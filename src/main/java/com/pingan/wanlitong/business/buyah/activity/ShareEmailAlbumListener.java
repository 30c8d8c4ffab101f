/*
 * Share dialog email handler that asks the album detail activity to share by email, passing an
 * empty string as the first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到email的事件处理
 * 
 */
class ShareEmailAlbumListener implements ShareDialog.EmailListener {

    final BuyAhAlbumDetailActivity activity;

    ShareEmailAlbumListener(BuyAhAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareTo("", SHARE_MEDIA.EMAIL);
    }

}
