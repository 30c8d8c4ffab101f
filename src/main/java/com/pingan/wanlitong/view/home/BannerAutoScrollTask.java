/*
 * Moves the banner gallery forward by one position each time it runs, and does nothing while the
 * gallery is null.
 */
package com.pingan.wanlitong.view.home;

class BannerAutoScrollTask implements Runnable {
	BannerAutoScrollTask(BannerView banner){
		this.banner = banner;
	}
	final BannerView banner;
	@Override
	public void run() {
		if(banner.gallery!=null){
			banner.gallery.setSelection(banner.gallery.getSelectedItemPosition() + 1);
		}
	}
}
