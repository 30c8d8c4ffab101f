/*
 * On a tap, opens the intent built from that banner's link. When an analytics format string is
 * set, it also logs an event naming the banner.
 */
package com.pingan.wanlitong.view.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.tendcloud.tenddata.TCAgent;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
	BannerItemClickListener(BannerView banner){
		this.banner = banner;
	}
	final BannerView banner;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(banner.banners==null||banner.banners.size()==0){
			return;
		}
		// Gallery positions can exceed the list size, because the view starts at size × 100, so
		// the modulo maps them back; e.g. position 302 with 3 banners is banner 2.
		String link = banner.banners.get(position % banner.banners.size()).getLink();
		if(link!=null){
			// The cast requires the view's context to be an Activity; any other context throws
			// here.
			Intent intent = RequestParamsBuilder.buildKeywordIntent((Activity) banner.getContext(), link, "Xa");
			if (intent != null) {
				banner.getContext().startActivity(intent);
			}
			if (!TextUtils.isEmpty(banner.talkingDataFormat)) {
				// The format receives a 1-based slot, so position 302 with 3 banners logs slot 3.
				String action = String.format(banner.talkingDataFormat, position % banner.banners.size() + 1);
				String name = banner.banners.get(position % banner.banners.size()).getName();
				TCAgent.onEvent(banner.getContext(), action, name);
			}
		}
	}
}
