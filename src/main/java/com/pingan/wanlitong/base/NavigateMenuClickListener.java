/*
 * Handles clicks on the items of a BaseNavigateActivity's navigation popup: it first closes the
 * popup if shown, then picks an action from the clicked view's id, either refreshing the current
 * screen or moving to home, spend score, order center or settings.
 */
package com.pingan.wanlitong.base;

import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.setting.activity.SettingActivity;

class NavigateMenuClickListener implements View.OnClickListener {

	final BaseNavigateActivity activity;

	NavigateMenuClickListener(BaseNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing while the popup has not been created; an id outside the five cases
		// only dismisses the popup.
		if (activity.popupWindow != null) {
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
			}
			int id = v.getId();
			switch (id) {
			case R.id.btn_refresh:
				activity.onRefresh();
				break;
			case R.id.btn_home:
				HomeActivity.startHome(activity);
				break;
			case R.id.btn_spend_score:
				HomeActivity.startSpendScore(activity);
				break;
			case R.id.btn_order_center:
				// Order center and settings both go through navigateTo and differ only in its
				// boolean argument.
				activity.navigateTo(activity, OrderCenterHomeActivity.class, true);
				break;
			case R.id.btn_setting:
				activity.navigateTo(activity, SettingActivity.class, false);
				break;
			default:
				break;
			}
		}
	}

}
