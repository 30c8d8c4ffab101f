/*
 * Handles a tap on a banner image. It opens the banner's link through an intent built by
 * RequestParamsBuilder, then logs an analytics event with the banner's 1-based slot and its name,
 * or its link when the name is empty. Nothing happens when the banner has no link.
 */
package com.pingan.wanlitong.module.advbanner;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.newbean.BannerBean;

class BannerClickListener implements View.OnClickListener {
	/**
	 * the parent adapter
	 */
	final BannerAdapter adapter;
	/**
	 * the target banner
	 */
	final BannerBean banner;
	/**
	 * the real index 
	 */
	final int position;
	
	/**
	 * create a new listener
	 * @param adapter the parent adapter
	 * @param banner the target banner
	 * @param position the real index
	 */
	BannerClickListener(BannerAdapter adapter, BannerBean banner, int position) {
		this.adapter = adapter;
		this.banner = banner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String link = banner.getLink();
		if (link != null) {
			// adapter.context must be an Activity for this cast; when no intent is built, nothing
			// is started but the event is still tracked.
			Intent intent = RequestParamsBuilder.buildKeywordIntent((Activity) adapter.context, link, "Xa");
			if (intent != null) {
				adapter.context.startActivity(intent);
			}

			// These are read from the adapter's current list by position, not from the bound
			// banner field.
			String name = adapter.banners.get(position % adapter.banners.size()).getName();
			String link1 = adapter.banners.get(position % adapter.banners.size()).getLink();
			// The EventPattern takes precedence, and the format string is used only when no
			// pattern is set. Either way the 1-based slot is filled in, e.g. position 3001 with 3
			// banners gives 3001 % 3 + 1 = 2.
			if (adapter.talkingDataFormat != null) {
				if (!TextUtils.isEmpty(name)) {
					EventTracker
					.trackIndexedEvent(
							adapter.context,
							adapter.talkingDataFormat,
							position % adapter.banners.size() + 1,
							name);
				} else if (!TextUtils.isEmpty(link1)) {
					EventTracker
					.trackIndexedEvent(
							adapter.context,
							adapter.talkingDataFormat,
							position % adapter.banners.size() + 1,
							link1);
				}
			} else {
				if (!TextUtils.isEmpty(adapter.talkingFormat)) {
					if (!TextUtils.isEmpty(name)) {
						EventTracker
						.trackEvent(
								adapter.context,
								String.format(
										adapter.talkingFormat,
										position % adapter.banners.size()
										+ 1), name);
					} else if (!TextUtils.isEmpty(link1)) {
						EventTracker
						.trackEvent(
								adapter.context,
								String.format(
										adapter.talkingFormat,
										position % adapter.banners.size()
										+ 1), link1);
					}
				}
			}
		}
	}
}
