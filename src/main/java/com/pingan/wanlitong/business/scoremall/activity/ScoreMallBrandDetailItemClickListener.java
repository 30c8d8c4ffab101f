/*
 * Opens the product detail page for a tapped row of the brand detail list. It passes the product
 * id, repository id, brand id and the value 3.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalBean;

class ScoreMallBrandDetailItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreMallBrandDetailActivity activity;

	ScoreMallBrandDetailItemClickListener(ScoreMallBrandDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 考虑头布局的偏移
		position = position - activity.listView.getHeaderViewsCount();

		// Subtracting the header count makes header taps negative, so they are skipped. Taps made
		// before the brand is set do nothing.
		if (position >= 0) {
			ScoreMallNormalBean product = activity.adapter.getItem(position);
			if (product != null && activity.brand != null) {
				ScoreMallProductDetailActivity.start(activity, product.getProductId(), product.getRepositoryId(), activity.brand.getId(), 3);
			}
		}
	}
}
