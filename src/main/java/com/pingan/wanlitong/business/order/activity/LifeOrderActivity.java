/*
 * Lists life-service payment orders page by page and lets a row be marked cancelled. process sets
 * order type "07" and requests the first page at once. deliver routes top byte 100 replies that
 * match requestSeq to parseOrderList. It routes top byte 103 replies to the cancel handling, which
 * uses the code's low bits as the row position. Replies with other top bytes only dismiss the
 * loading dialog.
 */
package com.pingan.wanlitong.business.order.activity;

import android.os.Bundle;

import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.adapter.LifeOrderAdapter;
import com.pingan.wanlitong.business.order.bean.CancelCouponTicketOrderResponse;
import com.pingan.wanlitong.business.order.bean.LifeOrderBean;
import com.pingan.wanlitong.business.order.bean.LifeOrderResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活号码缴费订单中心
 * 
 */

public class LifeOrderActivity extends BaseOrderCenterActivity{

	/**
	 * Shared with the adapter; page 1 replaces its contents and later pages append to it.
	 */
	private List<LifeOrderBean> orderList = null;
	private LifeOrderAdapter adapter = null;

	@Override
	public void deliver(Object result, int code) {
		dialogTools.dismissLoading();
		byte[] data = (byte[]) result;
		String resp = new String(data);
		if (100 == RequestManager.extractTopByte(code)) {
			if (RequestManager.extractLowBits(code) == requestSeq) {// 判断是否是同一个请求
				parseOrderList(resp);
			}
		}else if(RequestManager.extractTopByte(code)==103){
			try {
				CancelCouponTicketOrderResponse response = JsonParser.parse(
						resp, CancelCouponTicketOrderResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					// On success the row at the position given by the low bits gets status "0003".
					// Any exception in this block ends in the connection-failed dialog.
					orderList.get(RequestManager.extractLowBits(code)).setOrderStatusCode("0003");
					adapter.notifyDataSetChanged();
				}else{
					dialogTools.showConfirmDialog(response.getMessage(),this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
			}
			
		}
	}

	private void parseOrderList(String resp) {
		try {
			LifeOrderResponse response = JsonParser.parse(
					resp, LifeOrderResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				// Page 1 clears the list, a null page adds nothing, and the adapter is created on
				// the first successful reply.
				if (pageNo==1) {
					orderList.clear();
				}
				List<LifeOrderBean> cList = response.getLifeOrderList();
				if (cList!=null) {
					orderList.addAll(cList);
				}
				if (adapter==null) {
					adapter = new LifeOrderAdapter(this,orderList);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				listView.stopRefresh(true);
				// When there are no more pages, an empty list disables load-more and a non-empty
				// one shows the no-more-data footer.
				if (response.hasMore()) {
					listView.setLoadMoreEnabled(true);
				} else {
					if (ListUtils.isEmpty(orderList)) {
						listView.setLoadMoreEnabled(false);
					}else{
						listView.showNoMoreData();
					}
				}
			} else {
				listView.stopRefresh(false);
				dialogTools.showConfirmDialog(response.getMessage(), this, false);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			listView.stopRefresh(false);
			dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
		}

		// Called after both success and failure, so load-more always stops.
		listView.stopLoadMore();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		pageName = pageNamePrefix
				+ getResources().getString(R.string.phoneFeeTitle);
		titleBar.setTitle(getResources().getString(R.string.phoneFeeTitle));
		orderList = new ArrayList<LifeOrderBean>();
		setOrderType("07");
		// orderList must exist before this request, because the reply handler writes into it.
		requestNetData();
	}

}
