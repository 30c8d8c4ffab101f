/*
 * Shows the user's air-ticket orders as a paged, pull-to-refresh list built on the shared
 * order-center request flow. Setup fixes the order type before the location lookup begins. Each
 * list response arrives in deliver, which drops any reply whose tag and sequence do not match the
 * latest list request. Matching replies go to parseOrderList, which grows or resets the shared
 * orderList that the adapter displays. It then updates the list view's refresh and load-more
 * state.
 */
package com.pingan.wanlitong.business.order.activity;

import android.os.Bundle;

import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.adapter.AirTicketOrderAdapter;
import com.pingan.wanlitong.business.order.bean.AirTicketOrderBean;
import com.pingan.wanlitong.business.order.bean.AirTicketOrderListResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * tag:机票订单界面
 */

public class AirTicketOrderActivity extends BaseOrderCenterActivity {

    /**
     * Backing list owned by this activity; the adapter is built on this same instance, so later
     * changes only need notifyDataSetChanged.
     */
    List<AirTicketOrderBean> orderList = null;
    private AirTicketOrderAdapter adapter = null;

    @Override
    protected void process(Bundle savedInstanceState) {
        pageName = pageNamePrefix + getResources().getString(R.string.airTicketOrderTitle);
        titleBar.setTitle(getResources().getString(R.string.airTicketOrderTitle));
        orderList = new ArrayList<AirTicketOrderBean>();
        // Must be set before any list request is sent, because requestNetData reads orderType when
        // it builds its parameters.
        setOrderType("24");

        BaiduLocationManager.INSTANCE.getLocation(new AirTicketLocationListener(this));
    }

    @Override
    protected void initPageViewListener() {
        listView.setOnItemClickListener(new AirTicketItemClickListener(this));
    }

    @Override
    public void deliver(Object response, int requestID) {

        // The loading dialog is dismissed for every response, including stale ones that are then
        // ignored.
        dialogTools.dismissLoading();

        String strResult = new String((byte[]) response);

        int tokenNum = RequestManager.extractTopByte(requestID);
        int requestNum = RequestManager.extractLowBits(requestID);

        // Only the newest list request is accepted: after two quick refreshes (seq 1 and 2), the
        // late reply tagged 1 is dropped.
        if (requestCodeList == tokenNum && requestNum == requestSeq) {
            parseOrderList(strResult);
        }
    }

    private void parseOrderList(String strResult) {

        try {
            AirTicketOrderListResponse response = JsonParser.parse(strResult,
                    AirTicketOrderListResponse.class);
            if (response.isSuccess() && response.isResultSuccess()) {
                // Page 1 means a refresh, so earlier items are cleared; later pages append.
                if (pageNo == 1) {
                    orderList.clear();
                }
                List<AirTicketOrderBean> list = response.getAirTicketOrderList();
                if (list != null) {
                    orderList.addAll(list);
                }
                // The adapter is created on the first successful parse and reused afterwards.
                if (adapter == null) {
                    adapter = new AirTicketOrderAdapter(this, orderList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                listView.stopRefresh(true);
                // With no more pages, an empty list only disables pull-to-load, while a non-empty
                // list also shows the end-of-data marker.
                if (response.hasMore()) {
                    listView.setPullLoadEnable(true);
                } else if (ListUtils.isEmpty(orderList)) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.showNoMoreData();
                }
            } else {
                listView.stopRefresh(false);
                dialogTools.showConfirmDialog(response.getMessage(), this,
                        false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listView.stopRefresh(false);
            dialogTools.showConfirmDialog(
                    getString(R.string.network_error_connect_failed), this,
                    false);
        }
        // Runs on success, failure and parse error alike, so a pending load-more indicator always
        // ends.
        listView.stopLoadMore();
    }
}
