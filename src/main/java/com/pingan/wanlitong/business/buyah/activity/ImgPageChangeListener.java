/*
 * Keeps the page indicator of the image detail activity current by rewriting its text whenever a
 * new page is selected; scroll state and scroll offset events are ignored.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;

/**
 * 翻页时更新页码指示
 * 
 */
class ImgPageChangeListener implements ViewPager.OnPageChangeListener {
	final BuyAhImgDetailActivity activity;

	ImgPageChangeListener(BuyAhImgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is shown one-based against the adapter count, e.g. position 2 of 5 pages
		// passes 3 and 5 to the format string.
		String indicator = activity.getString(R.string.viewpager_indicator,
				(position + 1), activity.viewPager.getAdapter().getCount());
		activity.indicatorView.setText(indicator);
	}

}
