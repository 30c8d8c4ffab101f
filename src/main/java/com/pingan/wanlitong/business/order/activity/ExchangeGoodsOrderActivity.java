/*
 * Lists the user's exchange-goods orders page by page and updates a row's status after an action
 * on it. process sets order type "01" and asks for the location with a listener that receives this
 * activity, instead of requesting the list directly. deliver splits replies by the top byte of the
 * code. A top byte of 100 carries a list page, while 101 and 103 carry the result of an action on
 * the row whose position sits in the low bits. parseGoodsList keeps goodsList and its adapter in
 * step with pageNo and drives the list's refresh and load-more state.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.order.adapter.ExchangeGoodsAdapter;
import com.pingan.wanlitong.business.order.bean.ExchangeGoodsBean;
import com.pingan.wanlitong.business.order.bean.ExchangeGoodsListResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换领订单
 *
 */
public class ExchangeGoodsOrderActivity extends BaseOrderCenterActivity {

	/**
	 * Created in process and shared with the adapter, so adding to it or clearing it changes what
	 * the list shows after notifyDataSetChanged.
	 */
	private List<ExchangeGoodsBean> goodsList = null;
	private ExchangeGoodsAdapter adapter = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		pageName = pageNamePrefix
				+ getResources().getString(R.string.exchangeOrderTitle);
		titleBar.setTitle(getResources().getString(R.string.exchangeOrderTitle));
		goodsList = new ArrayList<ExchangeGoodsBean>();
		setOrderType("01");
		BaiduLocationManager.INSTANCE.getLocation(new ExchangeGoodsLocationListener(this));
	}

	@Override
	public void deliver(Object result, int code) {
		dialogTools.dismissLoading();
		byte[] data = (byte[]) result;
		String resp = new String(data);
		Logger2.error(resp);
		// A top byte of 100 marks a page reply; its low bits must equal requestSeq, so replies to
		// earlier, superseded requests are dropped.
		if (100 == RequestManager
				.extractTopByte(code)) {
			if (RequestManager.extractLowBits(code) == requestSeq) {// 判断是否是同一个请求
				parseGoodsList(resp);
			}
		} else if ((101 == RequestManager
				.extractTopByte(code))||(103 == RequestManager
				.extractTopByte(code))) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(resp);
			} catch (JSONException e1) {
				e1.printStackTrace();
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
			}
			// If the JSON fails to parse, obj stays null and only the error dialog is shown.
			if (obj != null) {
				// A reply without a body object shows nothing at all.
				JSONObject bodyObj = obj.optJSONObject("body");
				if (bodyObj != null) {
					String statusCode = bodyObj.optString("statusCode");
					if (!TextUtils.isEmpty(statusCode)) {
						// "0000" means the action succeeded, and the row at the position taken
						// from the code's low bits is marked "0001". The size check skips the
						// update when the list holds no row at that position.
						if (TextUtils.equals("0000", statusCode)) {
							int position = RequestManager.extractLowBits(code);
							if (!ListUtils.isEmpty(goodsList) && goodsList.size() > position) {
								goodsList.get(RequestManager.extractLowBits(code)).setOrderStatus("0001");
								adapter.notifyDataSetChanged();
							}
						} else {
							dialogTools.showConfirmDialog(bodyObj.optString("message"),
									ExchangeGoodsOrderActivity.this, false);
						}
					} else {
						// A body without a statusCode is treated as a connection failure.
						dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
					}
				}

			}
		}
	}

	private void parseGoodsList(String resp) {
		try {
			ExchangeGoodsListResponse response = JsonParser.parse(
					resp, ExchangeGoodsListResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				// Page 1 replaces the list and later pages append to it; a null page list keeps
				// the current rows.
				if (pageNo==1) {
					goodsList.clear();
				}
				List<ExchangeGoodsBean> cList = response.getExchangeGoodsList();
				if (cList!=null) {
					goodsList.addAll(cList);
				}
				if (adapter==null) {
					adapter = new ExchangeGoodsAdapter(this,goodsList);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				listView.stopRefresh(true);
				// With no more pages, an empty list just disables load-more, while a non-empty one
				// shows the no-more-data footer.
				if (response.hasMore()) {
					listView.setLoadMoreEnabled(true);
				} else {
					if (ListUtils.isEmpty(goodsList)) {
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

		// Runs after success and failure alike, so the load-more indicator is stopped either way.
		listView.stopLoadMore();
	}

	@Override
	public void onBackPressed() {
		// Back opens HomeActivity instead of calling super, so the back key does not finish this
		// activity.
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
	}

}
