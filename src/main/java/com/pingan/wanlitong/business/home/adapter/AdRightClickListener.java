/*
 * Opens the right banner's link when its image is tapped, passing the adapter's context and
 * banner.getLink() to RequestParamsBuilder.openKeyword. Adv2Adapter creates a new instance each
 * time it binds a row that has a right ad.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.newbean.BannerBean;

class AdRightClickListener implements View.OnClickListener {
    final Adv2Adapter adapter;
    final BannerBean banner;

    AdRightClickListener(Adv2Adapter adapter, BannerBean banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        RequestParamsBuilder.openKeyword(adapter.context, banner.getLink());
    }
}
