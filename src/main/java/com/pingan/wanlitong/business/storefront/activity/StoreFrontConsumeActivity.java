/*
 * Shows a pull-to-refresh list of brands whose coupons can be exchanged in stores, loaded page by
 * page. process creates the shared brands list and calls loadBrands, which sends a signed request
 * with the current page. deliver hands the reply for request 1 to parseBrands, which fills the
 * list, updates the adapter and sets the list's refresh and load-more state. Paging events from
 * the list go to a ListPagingListener given this activity.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.widget.TextView;
import android.os.Bundle;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.storefront.adapter.BrandListAdapter;
import com.pingan.wanlitong.business.storefront.bean.BrandBean;
import com.pingan.wanlitong.business.storefront.bean.BrandsResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreFrontConsumeActivity extends BaseNavigateActivity implements ResponseCallback{

    XListView listView;
    public TextView tvCity;
    private BrandListAdapter adapter;
    List<BrandBean> brands;
    /**
     * Sent as the page parameter; while it is 1, a successful reply replaces the list instead of
     * appending to it.
     */
    int page = 1;
    private final int pageSize = 1;

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("店面兑换");
        initMenuPopup();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_storefront_consume;
    }

    @Override
    protected void process(Bundle bundle) {
        super.process(bundle);
        // The list must exist before a reply arrives, since parseBrands clears and fills it and
        // the adapter keeps this same reference.
        brands = new ArrayList<BrandBean>();
        loadBrands();
    }

    private void initMenuPopup(){
        listView = (XListView) findViewById(R.id.lv_store);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a reply reports more data.
        listView.setPullLoadEnable(false);

        listView.setCallback(new ListPagingListener(this));

    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        // Relies on listView having been found in initPageView.
        listView.setOnItemClickListener(new BrandItemClickListener(this));

    }

    final void loadBrands() {
        dialogTools.showLoadingDialog();                                              //请求
        Map<String, String> paramsMap = RequestParamsBuilder.buildBaseParams();
        paramsMap.put("page", ""+page);
        paramsMap.put("platform", "android");
        SignUtil.signWithCmsKey(paramsMap);
        RequestManager httpRequestManager = new RequestManager(this);
        httpRequestManager.sendRequest(paramsMap, CmsUrl.STORE_EXCHANGE_HOME.getUrl(), 1, this);
    }

    @Override
    public void deliver(Object data, int whichRequest) {

        dialogTools.dismissLoading();
        String jsonData = new String((byte[]) data);
        Logger2.error("store consume data:" + jsonData);
        if (whichRequest == 1) {
            parseBrands(jsonData);
        }

    }

    private void parseBrands(String jsonData){
        try {
            BrandsResponse response = JsonParser.parse(jsonData, BrandsResponse.class);
            if (response.isSuccess() && response.isResultSuccess()) {
                if (page == 1){
                    brands.clear();
                }
                List<BrandBean> list = response.getBrands();
                if (list != null) {
                    brands.addAll(list);
                }
                // The adapter is made once around the shared brands list, so later pages only need
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new BrandListAdapter(this, brands);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                listView.stopRefresh(true);
                // With more pages, load-more is enabled; otherwise an empty list simply disables
                // it and a non-empty one shows the no-more-data state.
                if (response.hasMore()) {
                    listView.setPullLoadEnable(true);
                } else {

                    if (ListUtils.isEmpty(brands)) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setNoMoreData();
                    }
                }
            } else {                                              //接口返回数据错误
                // stopRefresh(false) ends the pull-to-refresh as failed, and the list keeps what
                // it had.
                listView.stopRefresh(false);
                dialogTools.showConfirmDialog(response.getMessage(), this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listView.stopRefresh(false);
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),this, false);
        }
        // Runs after every outcome, including errors, so a load-more in progress is always ended.
        listView.stopLoadMore();
    }
}
