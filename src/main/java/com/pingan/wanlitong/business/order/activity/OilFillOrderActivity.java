/*
 * Lists fuel-card top-up orders and keeps a row's status in step with what a detail screen
 * returns. process sets order type "32" and asks for the location with a listener that receives
 * this activity. It also keeps the list hidden until the first successful page. deliver accepts
 * only top byte 100 replies whose low bits match requestSeq and hands the parsed page to
 * showCouponOrders, which replaces or appends rows according to the server's pageNo. Row clicks go
 * to a listener that receives this activity, and onActivityResult uses selectedPosition to update
 * the row it names.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.adapter.CouponOrderAdapter2;
import com.pingan.wanlitong.business.order.bean.CouponOrderBean;
import com.pingan.wanlitong.business.order.bean.CouponOrderListResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;

public class OilFillOrderActivity extends BaseOrderCenterActivity{

	/**
	 * Created once in process and reused for every page; only setItems and appendOrders change its
	 * rows.
	 */
	CouponOrderAdapter2 adapter;
	/**
	 * Only read within this class, by onActivityResult, and it starts at 0.
	 */
	int selectedPosition;
	
	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new OilFillItemClickListener(this));
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		pageName = pageNamePrefix
				+ getResources().getString(R.string.couponOrderTitle);
		titleBar.setTitle(getResources().getString(R.string.oilFillTitle));
		listView.setDividerHeight(1);
		setOrderType("32");
		BaiduLocationManager.INSTANCE.getLocation(new OilFillLocationListener(this));
		adapter = new CouponOrderAdapter2(this);
		listView.setAdapter(adapter);
		// Made visible only by a successful list reply, so a failed first reply leaves the list
		// hidden.
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void deliver(Object result, int code) {
		dialogTools.dismissLoading();
		byte[] data = (byte[]) result;
		String resp = new String(data);
		if (100 == RequestManager.extractTopByte(code)) {
			if (RequestManager.extractLowBits(code) == requestSeq) {// 判断是否是同一个请求
				AppPrefs prefs = AppPrefs.getInstance();
				// The delay hint toast shows once, because the flag is cleared before it is shown.
				// It appears even if the reply then fails to parse.
				if (prefs.isShowCouponOrderToast()) {
					prefs.setShowCouponOrderToast(false);
					Toast.makeText(this, "若订单同步稍有延迟，请及时查收短信或微信券码", Toast.LENGTH_LONG).show();
				}
				try {
					Logger2.errorWithTag("油卡充值订单：", resp);
					CouponOrderListResponse response = JsonParser.parse(
							resp, CouponOrderListResponse.class);
					if (response.isSuccess() && response.isResultSuccess()) {
						listView.setVisibility(View.VISIBLE);
						showCouponOrders(response);
					} else {
						dialogTools.showConfirmDialog(response.getMessage(), this, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
				}
			}
		} 
	}
	
	/**
	 * An empty page stops the refresh and load-more and ends pull-to-load; on load-more pageNo goes
	 * back to the last loaded page, on refresh the shown rows are cleared. The server's pageNo
	 * decides replace (page 1) or append.
	 */
	private void showCouponOrders(CouponOrderListResponse response) {
		if (ListUtils.isEmpty(response.getCouponOrderList())) {
			listView.stopRefresh(true);
			listView.stopLoadMore();
			listView.setLoadMoreEnabled(false);
			if (pageNo > 1) {
				// For example, pageNo 3 with an empty reply becomes 2, the last page that had
				// rows.
				pageNo--;
			} else {
				adapter.setItems(new ArrayList<CouponOrderBean>());
			}
		} else {
			// pageNo follows the page the server reports rather than the one requested locally.
			pageNo = response.getPageNo();
			listView.setLoadMoreEnabled(response.hasMore());
			
			if (pageNo == 1) {
				listView.stopRefresh(true);
				adapter.setItems(response.getCouponOrderList());
			} else {
				listView.stopLoadMore();
				adapter.appendOrders(response.getCouponOrderList());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 112 with returned data is handled, and resultCode is not checked. An
		// empty "DATA_COUPON_STATUS" leaves the row at selectedPosition unchanged.
		if (112 == requestCode &&  data!=null) {
			CouponOrderBean order = adapter.getItem(selectedPosition);
			if (!TextUtils.isEmpty(data.getStringExtra("DATA_COUPON_STATUS"))) {
				order.setOrderStatus(data.getStringExtra("DATA_COUPON_STATUS"));
				adapter.notifyDataSetChanged();
			}
			
		}
	}
}
