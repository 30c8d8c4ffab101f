/*
 * Opens the product detail screen for a tapped lottery row, always passing type 1 and isLottery
 * true with that row's productId, so the detail page shows its lottery layout.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scorelottery.bean.LotteryListBean;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreLotteryActivity activity;
	ProductItemClickListener(ScoreLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LotteryListBean.Product product = activity.products.get(position);

		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("isLottery", true);
		intent.putExtra("productId", product.productId);
		activity.startActivity(intent);
	}

}
