/*
 * Shows the paged list of movie ticket orders. process sets the title, page name and order type
 * code "09", then asks the location manager for a location through MovieOrderLocationListener.
 * Replies arrive in deliver, which only handles codes whose top byte is 100 and whose low bits
 * equal requestSeq, and hands the body to parseOrderList. That method replaces the list on page
 * one and appends on later pages, keeps one adapter over the shared orderList, and updates the
 * list view's refresh and load-more state. A result code of 1 from a launched activity reloads
 * from page one.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.config.AppConfigManager;
import com.pingan.wanlitong.business.order.adapter.MovieOrderAdapter;
import com.pingan.wanlitong.business.order.bean.MovieOrderBean;
import com.pingan.wanlitong.business.order.bean.MovieOrderListResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.CollectionUtils;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影票订单列表
 */
public class MovieOrderActivity extends BaseOrderCenterActivity {

    /**
     * Once the adapter exists it holds this same list, so the list is changed in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    List<MovieOrderBean> orderList = null;
    private MovieOrderAdapter orderAdapter = null;
    /**
     * When pageNo equals this value, orderList is cleared before the new results are added.
     */
    private final int firstPageIndex = 1;

    @Override
    protected void process(Bundle savedInstanceState) {

        this.pageName = pageNamePrefix + getResources().getString(R.string.movieOrderTitle);

        titleBar.setTitle(getResources().getString(R.string.movieOrderTitle));
        orderList = new ArrayList<MovieOrderBean>();
        setOrderType("09");
        
        BaiduLocationManager.INSTANCE.getLocation(new MovieOrderLocationListener(this));
    }

    @Override
    protected void initPageViewListener() {
        listView.setOnItemClickListener(new MovieOrderItemClickListener(this));
    }

    @Override
    public void deliver(Object responseObj, int requestCode) {

        dialogTools.dismissLoading();
        // The body is decoded with the platform default charset.
        String json = new String((byte[]) responseObj);

        // Codes pack a kind in the top byte and a sequence in the low bits; a reply whose sequence
        // differs from requestSeq is ignored without any UI update.
        if (100 == RequestManager.extractTopByte(requestCode)) {

            if (RequestManager.extractLowBits(requestCode) == requestSeq) {// 订单列表

                LogUtils.debug("ordercenter list result:", json);
                // 同步提示
                AppConfigManager configManager = AppConfigManager.getInstance();
                // The flag is cleared before the toast, so later list loads skip the tip while the
                // stored flag stays false.
                if (configManager.shouldShowOrderSyncTip()) {
                    configManager.setShowOrderSyncTip(false);
                    Toast.makeText(this, "若订单同步稍有延迟，请及时查收点评短信或微信券码", Toast.LENGTH_LONG).show();
                }

                parseOrderList(json);// 解析json

            }

        }

    }

    /**
     * 解析json
     * 
     * @param result
     */
    private void parseOrderList(String result) {

        // Whatever happens in this try, finishLoadMore after the catch still runs, so the
        // load-more state ends on success, server error and exception alike.
        try {

            MovieOrderListResponse orderListResponse = JsonParser.parse(result, MovieOrderListResponse.class);
            // Both the envelope and the body must report success; isResultSuccess is false when
            // the body is missing, so that case takes the error branch.
            if (orderListResponse.isSuccess() && orderListResponse.isResultSuccess()) {

                // 1表示第一页
                if (pageNo == firstPageIndex) {

                    // Page one replaces and later pages append: pageNo 1 with 10 items gives 10
                    // rows, then pageNo 2 with 10 more gives 20.
                    orderList.clear();
                }

                List<MovieOrderBean> newPageList = orderListResponse.getMovieOrderList();
                if (newPageList != null) {
                    orderList.addAll(newPageList);
                }

                // The adapter is built once over orderList and afterwards only notified, which
                // depends on orderList staying the same object.
                if (orderAdapter == null) {
                    orderAdapter = new MovieOrderAdapter(this, orderList);
                    listView.setAdapter(orderAdapter);
                } else {
                    orderAdapter.notifyDataSetChanged();
                }

                // 处理刷新完成
                listView.finishRefresh(true);

                // 是否加载更多
                if (orderListResponse.hasMore()) {
                    // More pages enable load-more; no more pages with an empty list disables it;
                    // no more pages with items shows the no-more-data state.
                    listView.setLoadMoreEnabled(true);
                } else if (CollectionUtils.isEmpty(orderList)) {
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.showNoMoreData();
                }

            } else {

                listView.finishRefresh(false);
                // getMessage returns null when the body is absent.
                dialogTools.showConfirmDialog(orderListResponse.getMessage(), this, false);
            }

        } catch (Exception e) {

            // A parse failure or a null parse result, which throws at isSuccess above, ends here
            // with the generic connection error.
            e.printStackTrace();
            listView.finishRefresh(false);
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        }

        // 处理加载更多完成
        listView.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 triggers a reload; resetting pageNo to 1 makes the reply clear the
        // list instead of appending.
        if (resultCode == 1) {
            pageNo = 1;
            requestNetData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
