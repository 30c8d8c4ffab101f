package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.settings.AppPrefs;

/**
 * Selects the located city if it appears in the city list. Otherwise asks the
 * user to choose another city manually or to browse other channels.
 */
class CityLocateClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.currentCity)) {
			Toast.makeText(activity, "无法定位城市，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		String matched = DianPingHelper.findMatchingCity(activity.cityListJson, activity.currentCity);
		if (!TextUtils.isEmpty(matched)) {
			AppPrefs.getInstance().setSelectCity(matched);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			String message = "您所在城市暂不提供团购服务，请手动选择其他城市，或者再去逛逛其他频道吧。";
			activity.showConfirmDialog(message, "再去逛逛", "手动切换");
		}
	}
	
	CityLocateClickListener(DianPingSelectCityActivity activity) {
		this.activity = activity;
	}
	
	final DianPingSelectCityActivity activity;
	
}
