/*
 * Lists the user's Dianping orders page by page in the list view inherited from
 * BaseOrderCenterActivity. process sets the title, selects order type "100" and starts a location
 * lookup with a listener. deliver accepts only replies whose request code has top byte 100 and low
 * bits equal to requestSeq, then handleListResponse merges them into the list backing the adapter.
 */
package com.pingan.wanlitong.business.order.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.adapter.DianpingOrderAdapter;
import com.pingan.wanlitong.business.order.bean.DianpingOrderBean;
import com.pingan.wanlitong.business.order.bean.DianpingOrderListResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DianpingOrderActivity extends BaseOrderCenterActivity {
	
	/**
	 * Backing list shared with the adapter: it is cleared for page 1 and appended to for later
	 * pages, and notifyDataSetChanged publishes the change.
	 */
	List<DianpingOrderBean> dianpingOrders = null;
	private DianpingOrderAdapter adapter = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		pageName = pageNamePrefix + getResources().getString(R.string.dianpingOrderTitle);
		titleBar.setTitle(getResources().getString(R.string.dianpingOrderTitle));
		dianpingOrders = new ArrayList<DianpingOrderBean>();
		setOrderType("100");
		BaiduLocationManager.INSTANCE.getLocation(new DianpingLocationListener(this));
	}
	
	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new DianpingItemClickListener(this));
	}
	
	@Override
	public void deliver(Object data, int requestCode) {
		dialogTools.dismissLoading();
		String result = new String((byte[])data);

		// Any reply whose low bits do not match the current requestSeq is ignored, though the
		// loading dialog has already been dismissed.
		if (RequestManager.extractTopByte(requestCode) == 100
				&& RequestManager.extractLowBits(requestCode) == requestSeq) {
				Logger2.errorWithTag("ordercenter list result:", result);
				AppPrefs appRefs = AppPrefs.getInstance();
				// The sync-delay tip is shown once, because the preference flag is cleared before
				// the toast appears.
				if(appRefs.isShowTuangouOrderToast()){
					appRefs.setShowTuangouOrderToast(false);
	            	Toast.makeText(this, "若订单同步稍有延迟，请及时查收点评短信或微信券码", Toast.LENGTH_LONG).show();
	            }
				handleListResponse(result);
		}
	}
	
	/**
	 * 解析订单列表信息
	 */
	private void handleListResponse(String response) {
		try {
			DianpingOrderListResponse orderResponse = JsonParser.fromJson(response, DianpingOrderListResponse.class);
			if (orderResponse.isSuccess() && orderResponse.isResultSuccess()) {
				if (1 == pageNo){
					dianpingOrders.clear();
				}
				List<DianpingOrderBean> orderList = orderResponse.getDianpingOrderList();
				if (null != orderList) {
					dianpingOrders.addAll(orderList);
				}
				// The adapter is created on the first successful reply and reused after that,
				// since it holds the same list.
				if (null == adapter) {
					adapter = new DianpingOrderAdapter(DianpingOrderActivity.this, dianpingOrders);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				listView.setLoadSucceeded(true);

                // If the server has more, load-more is enabled. If it has no more and the list is
                // empty, load-more is turned off. If it has no more and the list holds items, the
                // no-more footer is shown.
                if(orderResponse.hasMore()){
                    listView.setLoadMoreEnabled(true);
                }else if (ListUtils.isEmpty(dianpingOrders)){
                    listView.setLoadMoreEnabled(false);
                }else {
                    listView.showNoMoreData();
                }
			}else {
				listView.setLoadSucceeded(false);
				dialogTools.showConfirmDialog(orderResponse.getMessage(), this, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listView.setLoadSucceeded(false);
			dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
		}
		// 停止刷新，无论是否出错
		listView.stopLoading();
	}
}
