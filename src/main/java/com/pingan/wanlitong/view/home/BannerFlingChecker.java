/*
 * Reports the banner gallery as locked against flinging when there is no adapter, or at most one
 * adapter item or banner.
 */
package com.pingan.wanlitong.view.home;

import com.pingan.common.view.AdImageGallery;

class BannerFlingChecker implements AdImageGallery.FlingGuard{
	BannerFlingChecker(BannerView banner){
		this.banner = banner;
	}
	final BannerView banner;
	@Override
	public boolean isLocked() {
		return banner.adapter==null||banner.adapter.getCount()<=1||banner.banners==null||banner.banners.size()<=1;
	}
}
