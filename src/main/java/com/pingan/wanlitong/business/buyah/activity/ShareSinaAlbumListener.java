/*
 * Share dialog Sina Weibo handler; unlike the other album share handlers it holds the chosen album
 * detail activity and asks it to share to SINA with an empty first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到新浪微博的事件处理
 *
 */
class ShareSinaAlbumListener implements ShareDialog.SinaWeiboListener
{
    final BuyAhChosenAlbumDetailActivity activity;
    
    
    ShareSinaAlbumListener(BuyAhChosenAlbumDetailActivity activity)
    {
       this.activity = activity;
    }

    @Override
    public void onShare()
    {
        activity.shareTo("", SHARE_MEDIA.SINA);
    }

}
