/*
 * Click handler for the new version popup's image: it opens the keyword of the NEW_VERSION card
 * type and then dismisses the popup.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.CardSettingActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class NewVersionCardListener implements View.OnClickListener {
	final NewVersionPopupWindow popupWindow;
	final Context context;
	NewVersionCardListener(NewVersionPopupWindow popupWindow, Context context) {
		this.popupWindow = popupWindow;
		this.context = context;
	} 
	@Override
	public void onClick(View v) {
		RequestParamsBuilder.openKeyword(context, CardSettingActivity.CardType.NEW_VERSION.getKey());
		popupWindow.dismiss();
	}
}
