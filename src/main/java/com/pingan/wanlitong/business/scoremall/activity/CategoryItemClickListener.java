/*
 * Handles a tap on a category row: it looks up the tapped item in the activity's adapter, records
 * an analytics event whose labels embed the item's name, then opens the category detail screen for
 * that same item.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreMallCategoryActivity activity;

	CategoryItemClickListener(ScoreMallCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String str = activity.adapter.getItem(position).getName();
		EventTracker.trackEvent(activity, "积分商城—分类页面#"+str+"#", "分类页面#+"+str+"#");
		ScoreMallCategoryDetailActivity.start(activity, activity.adapter.getItem(position));
	}
}
