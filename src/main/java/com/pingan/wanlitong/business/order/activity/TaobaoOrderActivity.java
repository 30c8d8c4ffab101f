/*
 * Lists Taobao rebate orders page by page in the shared order-center list. Setup loads the cached
 * Taobao image map into GlobalData, sets order type 08, and waits for a location fix before the
 * first request; onPause writes the map back. Replies with response code 100 are parsed into
 * taobaoOrders, which a single adapter displays.
 */
package com.pingan.wanlitong.business.order.activity;

import android.os.Bundle;

import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.adapter.TaoRebateOrderAdapter;
import com.pingan.wanlitong.business.order.bean.TaoRebateOrderBean.RebateOrderBean;
import com.pingan.wanlitong.business.order.bean.TaobaoOrderListResponse;
import com.pingan.wanlitong.business.order.util.NumIidComparator;
import com.pingan.wanlitong.business.order.util.TaobaoImgMapStore;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.GlobalData;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝积分订单列表
 * 
 */
public class TaobaoOrderActivity extends BaseOrderCenterActivity {

	ArrayList<RebateOrderBean> taobaoOrders;

	private TaoRebateOrderAdapter adapter = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		pageName = pageNamePrefix
				+ getResources().getString(R.string.taobaoOrderTitle);
		titleBar.setTitle(getResources().getString(R.string.taobaoOrderTitle));
		// 读取淘宝图片map
		GlobalData.taobaoCachedImgMap = TaobaoImgMapStore.loadImgMap(this);
		// The loaded map may be null, so the comparator is set only on a map that exists.
		if (GlobalData.taobaoCachedImgMap != null) {
			NumIidComparator comparator = new NumIidComparator();
			GlobalData.taobaoCachedImgMap.setComparator(comparator);
		}
		taobaoOrders = new ArrayList<RebateOrderBean>();
		setOrderType("08");
		BaiduLocationManager.INSTANCE
				.getLocation(new TaobaoLocationListener(this));
	}

	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new TaobaoItemClickListener(this));
	}

	@Override
	protected void onPause() {
		// 保存淘宝图片map
		TaobaoImgMapStore.saveImgMap(this, GlobalData.taobaoCachedImgMap);
		super.onPause();
	}

	@Override
	public void deliver(Object data, int code) {
		dialogTools.dismissLoading();
		byte[] rawData = (byte[]) data;
		String json = new String(rawData);
		// Only the top byte of the code is checked. Code 100 is the order-list reply, and any
		// other code is ignored after the loading dialog is dismissed.
		int responseCode = RequestManager.extractTopByte(code);
		switch (responseCode) {
		case 100:
			parseTaobaoOrders(json);
			break;
		}
	}

	/**
	 * 解析淘宝返现订单
	 * 
	 * @param json
	 */
	private void parseTaobaoOrders(String json) {
		try {
			TaobaoOrderListResponse response = JsonParser.parse(json,
					TaobaoOrderListResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				// Page 1 means a refresh, so old rows are dropped. Later pages append: a first
				// page of 10 rows plus a second page of 10 gives 20.
				if (pageNo == 1) {
					taobaoOrders.clear();
				}
				List<RebateOrderBean> list = response.getTaobaoList();
				if (list != null) {
					taobaoOrders.addAll(list);
				}
				// The adapter wraps taobaoOrders itself, so it is created once, and later changes
				// need only notifyDataSetChanged.
				if (adapter == null) {
					adapter = new TaoRebateOrderAdapter(this, taobaoOrders);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				listView.setPullRefreshEnable(true);
				// Without more pages, an empty list turns load-more off, while a non-empty list
				// just ends the current load-more.
				if (response.hasMore()) {
					listView.setPullLoadEnable(true);
				} else {
					if (ListUtils.isEmpty(taobaoOrders)) {
						listView.setPullLoadEnable(false);
					} else {
						listView.stopLoadMore();
					}
				}
			} else {
				// A failed result disables pull-to-refresh and shows the server message.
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
		// The loading indicators stop on every path, success or failure.
		listView.stopLoading();
	}

}
