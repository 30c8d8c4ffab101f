package com.pingan.wanlitong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pingan.common.tools.CommonUtils;

/**
 * 广播接受者，监听网络变化
 */
public class HomeActivity$NetCheckReceiver extends
		BroadcastReceiver {

	/**
	 * This is the activity whose adapter is checked and whose ads are re-requested.
	 */
	final HomeActivity activity;

	public HomeActivity$NetCheckReceiver(
			HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every connectivity broadcast that arrives while connected and the adapter is empty sends a
	 * new ad request.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// 网络已连接且广告列表为空时，再次获取广告列表
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
				&& CommonUtils.isNetworkConnected(context)
				&& activity.adAdapter != null
				&& (activity.adAdapter.getList() == null || activity.adAdapter
						.getList().size() == 0)) {
			activity.requestAds();
		}
	}

}
