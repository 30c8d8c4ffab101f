/*
 * Opens the comment list for the shown product, passing productId and a type that is 2 for lottery
 * items and otherwise the activity's own type.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;

	CommentClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommentListActivity.class);
		intent.putExtra("productId", activity.productId);
		intent.putExtra("type", activity.isLottery ? 2 : activity.type);
		activity.startActivity(intent);
	}
}
