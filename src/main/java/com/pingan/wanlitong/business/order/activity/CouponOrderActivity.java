/*
 * Shows the user's coupon orders as a paged list on the shared order-center request flow. Setup
 * fixes the order type, starts a location lookup and attaches an empty adapter to a hidden list.
 * deliver accepts only the latest list reply. It shows a one-time notice, parses the page and
 * reveals the list on success. showCouponList then replaces or appends items and tracks pageNo
 * from the server. A result for request code 112 updates the status of the item at
 * selectedPosition in place.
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
import com.pingan.wanlitong.business.order.adapter.CouponOrderAdapter;
import com.pingan.wanlitong.business.order.bean.CouponOrderBean;
import com.pingan.wanlitong.business.order.bean.CouponOrderListResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;

/**
 * tag:优惠券订单界面
 */
public class CouponOrderActivity extends BaseOrderCenterActivity {

    CouponOrderAdapter adapter;

    /**
     * Must index the adapter item that a request-112 result refers to, since onActivityResult
     * reads it without a bounds check.
     */
    int selectedPosition;

    @Override
    protected void process(Bundle savedInstanceState) {

        pageName = pageNamePrefix + getResources().getString(R.string.couponOrderTitle);
        titleBar.setTitle(getResources().getString(R.string.couponOrderTitle));
        listView.setDividerHeight(1);

        setOrderType("10");
        BaiduLocationManager.INSTANCE.getLocation(new CouponLocationListener(this));

        adapter = new CouponOrderAdapter(this);
        listView.setAdapter(adapter);
        // Kept invisible until the first successful list response, so no empty list shows while
        // loading.
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initPageViewListener() {
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    @Override
    public void deliver(Object response, int requestID) {

        dialogTools.dismissLoading();

        String strResult = new String((byte[]) response);

        int tokenNum = RequestManager.extractTopByte(requestID);
        int requestNum = RequestManager.extractLowBits(requestID);

        if (requestCodeList == tokenNum && requestNum == requestSeq) {
            AppPrefs appPrefs = AppPrefs.getInstance();
            // The preference is cleared before the toast, so the notice appears at most once
            // across sessions.
            if (appPrefs.isShowCouponOrderToast()) {
                appPrefs.setShowCouponOrderToast(false);
                Toast.makeText(this, "若订单同步稍有延迟，请及时查收短信或微信券码", Toast.LENGTH_LONG).show();
            }

            try {
                Logger2.errorWithTag("优惠券订单：", strResult);
                CouponOrderListResponse response2 = JsonParser.parse(strResult,
                        CouponOrderListResponse.class);
                if (response2.isSuccess() && response2.isResultSuccess()) {
                    listView.setVisibility(View.VISIBLE);
                    showCouponList(response2);
                } else {
                    dialogTools.showConfirmDialog(response2.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        }
    }

    private void showCouponList(CouponOrderListResponse response) {

        // An empty page stops both indicators and ends pull-to-load. On load-more pageNo goes back
        // to the last loaded page; on refresh the shown items are cleared.
        if (ListUtils.isEmpty(response.getCouponOrderList())) {
            listView.stopRefresh(true);
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
            if (pageNo > 1) {
                pageNo--;
            } else {
                adapter.setItems(new ArrayList<CouponOrderBean>());
            }
        } else {
            // The page number reported by the server replaces the local one, so the next load-more
            // continues from it.
            pageNo = response.getPageNo();
            listView.setPullLoadEnable(response.hasMore());
            // Page 1 replaces the shown items after a refresh; any other page is appended and ends
            // the load-more indicator.
            if (pageNo == 1) {
                listView.stopRefresh(true);
                adapter.setItems(response.getCouponOrderList());
            } else {
                listView.stopLoadMore();
                adapter.appendItems(response.getCouponOrderList());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results without data, or for other request codes, are ignored.
        if (112 == requestCode && data != null) {
            CouponOrderBean bean = adapter.getItem(selectedPosition);
            // An empty status extra leaves the item unchanged; otherwise the bean is updated in
            // place and the list redrawn.
            if (!TextUtils.isEmpty(data.getStringExtra("DATA_COUPON_STATUS"))) {
                bean.setOrderStatus(data.getStringExtra("DATA_COUPON_STATUS"));

                adapter.notifyDataSetChanged();
            }
        }
    }

}
