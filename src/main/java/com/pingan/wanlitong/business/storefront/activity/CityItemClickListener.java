/*
 * Returns the tapped city to the screen that started the city picker. The catalog item is copied
 * into a CityBean, which is put under the "city" extra with RESULT_OK before the picker finishes.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pingan.wanlitong.business.storefront.bean.StoreFrontMerchantResponse;
import com.pingan.wanlitong.business.storefront.catalog.CatalogItem;
import com.tendcloud.tenddata.TCAgent;

class CityItemClickListener implements OnItemClickListener {
	
	final SelectCityActivity activity;

	CityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
							long id) {
		// Logs an analytics event through TCAgent for every city tap.
		TCAgent.onEvent(activity, "10501", "积分店面消费_市区选择");
		CatalogItem cityItem = (CatalogItem) activity.cityAdapter.getItem(position);
		StoreFrontMerchantResponse.CityBean cityBean = new StoreFrontMerchantResponse.CityBean();
		cityBean.cityId = cityItem.alias;
		cityBean.cityName = cityItem.name;
		// The catalog item's extra field carries latitude and extraInfo carries longitude;
		// swapping them would misplace the city.
		cityBean.Latitude = cityItem.extra;
		cityBean.Longitude = cityItem.extraInfo;
		Intent intent = new Intent();
		intent.putExtra("city", cityBean);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}

}
