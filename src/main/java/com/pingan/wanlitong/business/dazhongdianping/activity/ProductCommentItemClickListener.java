/*
 * Moves a tapped comment from state 1 to state 2 and redraws the list. Comments in other states
 * are left unchanged, so a second tap on the same comment does nothing.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingProductCommentBean;
import com.pingan.wanlitong.util.ListUtils;

class ProductCommentItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap is ignored when ListUtils reports the list empty. Otherwise, position is used
		// directly as an index into commentsList.
		if (!ListUtils.isEmpty(activity.commentsList)) {
			DianpingProductCommentBean commentBean = activity.commentsList.get(position);
			if (commentBean.getState() == 1) {
				// Update the state and items as well
				commentBean.setState(2);
				// The state change is kept even when no adapter exists yet.
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}

	ProductCommentItemClickListener(DianpingProductCommentActivity activity) {
		this.activity = activity;
	}

	final DianpingProductCommentActivity activity;
}
