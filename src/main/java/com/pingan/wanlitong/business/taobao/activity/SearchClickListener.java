/*
 * Opens the search screen when the home page search box is tapped, then logs a fixed TCAgent event
 * whose id and label are the same.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tendcloud.tenddata.TCAgent;

class SearchClickListener implements OnClickListener{

	final TaoBaoNewActivity activity;
	
	
	SearchClickListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TaoBaoSearchNewActivity.class));
		String model = "淘宝首页_搜索框";
		TCAgent.onEvent(activity.getApplicationContext(), model, model);
	}
	
}
