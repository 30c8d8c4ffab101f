/*
 * Confirms a suggested city: it closes the dialog, shows the city in the title, saves it as the
 * selected city, then calls the page's refresh listener.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.settings.AppPrefs;

class TitleCityConfirmClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		activity.cityTextView.setText(text);
		AppPrefs.getInstance().setSelectCity(text);
		// Pages without a refresh listener still get the new title and the saved city.
		if (activity.refreshListener != null) {
			activity.refreshListener.onRefresh();
		}
	}

	TitleCityConfirmClickListener(DianpingBaseCustomTitleActivity activity, ButtonDialog dialog, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.text = text;
	}
	
	final DianpingBaseCustomTitleActivity activity;
	final ButtonDialog dialog;
	final String text;
}
