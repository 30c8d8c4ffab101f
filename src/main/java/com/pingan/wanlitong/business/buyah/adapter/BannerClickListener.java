/*
 * Opens the image detail screen at the clicked banner image and logs an analytics event numbered
 * from one. For position 7 of three images the index is 1 and the event label ends in 2. Nothing
 * happens for an empty list or a null URL at that index.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.buyah.activity.BuyAhImgDetailActivity;
import com.pingan.wanlitong.util.ListUtils;
import com.tendcloud.tenddata.TCAgent;

class BannerClickListener implements View.OnClickListener{
    final BannerAdapter adapter;
    final int position;
    BannerClickListener(BannerAdapter adapter, int position ){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!ListUtils.isEmpty(adapter.images) && adapter.images.get(position % adapter.images.size()) != null) {
            // The adapter's context is cast to Activity, so the banner must be built with an
            // activity context.
            BuyAhImgDetailActivity.start((Activity) adapter.context, adapter.images, position % adapter.images.size());
            TCAgent.onEvent(adapter.context,String.format("买啊_单品详情_单品图片%d", position % adapter.images.size() + 1),String.format("买啊_单品详情_单品图片%d", position % adapter.images.size()+1));
            Logger2.errorWithTag("maiah", String.format("买啊_单品详情_单品图片%d", position % adapter.images.size() + 1));
        }

    }

};
