/*
 * Opens the product tapped in the home page list and logs a TCAgent event whose label has the
 * product title appended.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pingan.wanlitong.business.taobao.bean.TaoBaoIndexResultResponse;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.tendcloud.tenddata.TCAgent;

class ProductItemClickListener implements OnItemClickListener{

	final TaoBaoNewActivity activity;

	
	ProductItemClickListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter positions count header views, so they are subtracted to index activity.products.
		// For example, with 2 headers, position 2 maps to product 0, and a tap on a header gives a
		// negative index.
		int headcount = activity.listView.getHeaderViewsCount();
		if (headcount > 0) {
			position = position - headcount;
		}
		TaoBaoIndexResultResponse.ProductBean product = null;
		try {
			// Out-of-range indexes, such as header taps, yield null and open nothing; the channel
			// passed on is always Xl.
			product = position >= 0 && position < activity.products.size() ? activity.products.get(position) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (product != null) {
			Intent intent = RequestParamsBuilder.buildKeywordIntent(activity,
					product.link, "Xl");
			if (intent != null) {
				activity.startActivity(intent);
				String model = "淘宝首页_瀑布流";
				TCAgent.onEvent(activity.getApplicationContext(), model,
						model + "_" + product.title);
			}
		}
	}

	
}
