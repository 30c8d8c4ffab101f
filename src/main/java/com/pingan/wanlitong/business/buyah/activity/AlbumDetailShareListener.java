/*
 * Forwards the share dialog's Sina Weibo callback to the album detail screen, which is asked to
 * share to SINA with empty text.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class AlbumDetailShareListener implements ShareDialog.SinaWeiboListener {

    final BuyAhAlbumDetailActivity activity;

    AlbumDetailShareListener(BuyAhAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareTo("", SHARE_MEDIA.SINA);
    }

}
