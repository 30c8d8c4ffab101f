/*
 * Opens the product detail screen for a tapped row in the category detail list, passing the
 * product id, the repository id, the current category id and the fixed value 4.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalBean;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreMallCategoryDetailActivity activity;

	DetailItemClickListener(ScoreMallCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Header views occupy the first list positions, so their count is subtracted to get the
		// adapter index; a tap on a header gives a negative index and is ignored.
		int cleanPosition = position - activity.listView.getHeaderViewsCount();

		if(cleanPosition >= 0){

			ScoreMallNormalBean productBean = activity.adapter.getItem(cleanPosition);
			if(productBean != null && activity.category != null){
				ScoreMallProductDetailActivity.start(activity, productBean.getProductId(),
						productBean.getRepositoryId(), activity.category.getId(), 4);
			}
		}
	}
}
