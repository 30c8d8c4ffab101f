/*
 * Lists online-shopping orders page by page in the shared order-center list. Setup sets order type
 * 14 and requests a location before loading. deliver accepts only the order-list reply for the
 * current request sequence, and parseWanggouOrders merges it into wanggouOrders, updating the
 * single adapter and the list's pull states.
 */
package com.pingan.wanlitong.business.order.activity;

import android.os.Bundle;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.adapter.WanggouOrderAdapter;
import com.pingan.wanlitong.business.order.bean.WanggouOrderBean;
import com.pingan.wanlitong.business.order.bean.WanggouOrderListResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网购订单列表
 * 
 */
public class WanggouOrderActivity extends BaseOrderCenterActivity {

	private List<WanggouOrderBean> wanggouOrders = null;
	private WanggouOrderAdapter adapter = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		pageName = pageNamePrefix
				+ getResources().getString(R.string.wanggouOrderTitle);
		titleBar.setTitle(getResources().getString(R.string.wanggouOrderTitle));
		wanggouOrders = new ArrayList<WanggouOrderBean>();
		setOrderType("14");
		BaiduLocationManager.INSTANCE.getLocation(new WanggouLocationListener(this));
	}

	@Override
	public void deliver(Object data, int code) {
		dialogTools.dismissLoading();
		byte[] rawData = (byte[]) data;
		String json = new String(rawData);
		int responseCode = RequestManager.extractTopByte(code);
		int requestCode = RequestManager.extractLowBits(code);
		// The code holds a response code in its top byte and the request sequence in its low bits.
		// A reply whose sequence differs from requestSeq, such as one from an earlier request, is
		// dropped, though the loading dialog has already been dismissed.
		if (100 == responseCode && requestCode == requestSeq) {
			// 解析网购订单列表
			Logger2.errorWithTag("ordercenter list result:", json);
			parseWanggouOrders(json);
		}
	}

	/**
	 * 解析网购订单
	 * 
	 * @param json
	 */
	private void parseWanggouOrders(String json) {
		try {
			WanggouOrderListResponse response = JsonParser.parse(json,
					WanggouOrderListResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				// Page 1 replaces the list's contents, and later pages append to it.
				if (pageNo == 1) {
					wanggouOrders.clear();
				}
				List<WanggouOrderBean> list = response
						.getWanggouOrderList();
				if (list != null) {
					wanggouOrders.addAll(list);
				}
				// The adapter holds wanggouOrders itself, so after the first page only a change
				// notice is needed.
				if (adapter == null) {
					adapter = new WanggouOrderAdapter(this, wanggouOrders);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				listView.setPullRefreshEnable(true);
				// If there are no more pages, an empty list disables load-more; otherwise only the
				// current load-more ends.
				if (response.hasMore()) {
					listView.setPullLoadEnable(true);
				} else {
					if (ListUtils.isEmpty(wanggouOrders)) {
						listView.setPullLoadEnable(false);
					} else {
						listView.stopLoadMore();
					}
				}
			} else {
				// A failed result or any exception turns off pull-to-refresh and shows a dialog
				// with either the server message or the network error.
				listView.setPullRefreshEnable(false);
				dialogTools.showConfirmDialog(response.getMessage(),
								this, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listView.setPullRefreshEnable(false);
			dialogTools.showConfirmDialog(
					getString(R.string.network_error_connect_failed), this,
					false);
		}
		// The loading indicators stop on every path.
		listView.stopLoading();
	}

}
