/*
 * Share dialog SMS handler that asks the album detail activity to share by SMS, passing an empty
 * string as the first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到短信的事件处理
 * 
 */
class ShareSmsAlbumListener implements ShareDialog.SmsListener {

    final BuyAhAlbumDetailActivity activity;

    ShareSmsAlbumListener(BuyAhAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareTo("", SHARE_MEDIA.SMS);
    }

}
