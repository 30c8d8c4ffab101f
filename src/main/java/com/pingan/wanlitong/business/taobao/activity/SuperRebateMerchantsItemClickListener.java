/*
 * Opens the link of the tapped merchant through the keyword intent builder, with an empty channel.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pingan.wanlitong.business.taobao.bean.SuperRebateMerchantsBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.ListUtils;

class SuperRebateMerchantsItemClickListener implements OnItemClickListener{

	final SuperRebateMerchantsActivity activity;	
	
	
	SuperRebateMerchantsItemClickListener(
			SuperRebateMerchantsActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An empty merchant list opens nothing, and the position indexes activity.merchants
		// directly, with no header offset.
		if (!ListUtils.isEmpty(activity.merchants)) {
			SuperRebateMerchantsBean product = activity.merchants
					.get(position);
			if (product != null) {
				// Any exception from building or starting the intent is caught and printed, so it
				// does not propagate out of the click.
				try {
					Intent intent = RequestParamsBuilder.buildKeywordIntent(
							activity, product.getLink(), "");
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	
}
