/*
 * Forwards each gallery selection to the banner so its dot indicator follows the selected item.
 * Clearing the selection leaves the indicator unchanged.
 */
package com.pingan.wanlitong.view.home;

import android.view.View;
import android.widget.AdapterView;

class BannerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	BannerItemSelectedListener(BannerView banner){
		this.banner = banner;
	}
	final BannerView banner;
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		banner.updateIndicator(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
