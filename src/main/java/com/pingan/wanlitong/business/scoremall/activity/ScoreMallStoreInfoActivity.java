/*
 * Lists the stores for one product, filtered by an area picked in a city popup. process reads the
 * product id and calls loadCities, whose 102 reply fills ScoreMallCityPopup. loadStores asks for
 * one page of stores for a province, city and district, in refresh or load-more mode, under code
 * 101. deliver, handleResponseFail and handleResponseTimeout send its outcome to showStores or
 * onStoresFailed. Those two share pageNo and loadMode, which keeps the page counter and the list's
 * refresh or load-more state in step with the last request.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallStoreAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCitiesResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallStoreListResponse;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallCityPopup;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Map;

/**
 * 门店信息
 */
public class ScoreMallStoreInfoActivity extends BaseTitleBarActivity implements View.OnClickListener, ResponseCallback {

    private String productId;
    private XListView storeList;
    /**
     * Mode of the latest loadStores call, read when its reply or failure arrives.
     */
    private LoadMode loadMode;
    private ScoreMallStoreAdapter storeAdapter;
    private LinearLayout initHintLayout;
    private LinearLayout oopHintLayout;
    TextView cityLabel;

    private ScoreMallCityPopup cityPopup;
    /**
     * Ten dp turned into pixels once, when the class loads; used as the popup's vertical offset.
     */
    private static final int popupMarginPx = MyApplication.dip2Px(10);
    String selectedProvince;
    String selectedCity;
    String selectedDistrict;

    @Override
    protected void process(Bundle savedInstanceState) {
        productId = (String) getIntent().getExtras().get("SCORE_MALL_PRODUCT_ID");
        loadCities(productId);
    }

    @Override
    protected void initPageView() {
        // Inflating against a throwaway LinearLayout, with attachToRoot false, lets the title's
        // root layout params resolve without attaching it anywhere.
        View titleView = LayoutInflater.from(this).inflate(R.layout.score_mall_store_info_title,
            new LinearLayout(getApplicationContext()), false);
        getSupportActionBar().setCustomView(titleView,
            new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));

        cityLabel = (TextView) titleView.findViewById(R.id.tv_city);
        cityLabel.setText(R.string.score_mall_please_select_area);
        titleView.findViewById(R.id.lyt_city).setOnClickListener(this);

        initHintLayout = (LinearLayout) findViewById(R.id.ll_init_hint);
        oopHintLayout = (LinearLayout) findViewById(R.id.ll_oop_hint);

        // 创建popup
        cityPopup = new ScoreMallCityPopup(this);
        // The popup listener and the list callback both receive this activity.
        cityPopup.setOnCitySelectedListener(new StoreInfoUpdateListener(this));

        storeList = (XListView) findViewById(R.id.xlv_stores);
        storeAdapter = new ScoreMallStoreAdapter(this);
        storeList.setAdapter(storeAdapter);
        // Load-more starts off; showStores turns it on only when the reply says more pages exist.
        storeList.setPullRefreshEnable(true);
        storeList.setPullLoadEnable(false);
        storeList.setCallback(new StoreRefreshListener(this));
    }

    /**
     * Signed request with the product id; code 102 routes the reply to showCities.
     */
    private void loadCities(String productId) {
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("productId", productId);
        SignUtil.signWithLegacyKey(params);
        RequestManager rm = new RequestManager(this);
        rm.sendRequest(params, ServerUrl.SCOREMALL_QUERY_PCA_LIST.getUrl(), 102, this);
    }

    /**
     * Page last requested or confirmed by the server, starting at 1.
     */
    private int pageNo = 1;

    /**
     * REFRESH_MODE resets pageNo to 1 and LOAD_MORE_MODE adds one before the request. For example,
     * after page 2 has loaded, load-more asks for page 3; if that fails, onStoresFailed sets
     * pageNo back to 2.
     */
    final void loadStores(LoadMode loadMode, String province, String city, String district) {

        this.loadMode = loadMode;
        switch (loadMode) {

            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                pageNo++;
                break;
        }

        dialogTools.showLoadingDialog();

        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

        params.put("productId", productId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        // Signing runs after every put, so new parameters belong above it.
        SignUtil.signWithLegacyKey(params);
        RequestManager rm = new RequestManager(this);
        rm.sendRequest(params, ServerUrl.SCOREMALL_QUERY_STORES_LIST.getUrl(), 101, this);
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.score_mall_store_info;
    }

    public static final void start(Activity activity, String productId) {
        Intent intent = new Intent(activity, ScoreMallStoreInfoActivity.class);
        intent.putExtra("SCORE_MALL_PRODUCT_ID", productId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lyt_city:

                // The popup is anchored to the root view at bottom-right, lifted by popupMarginPx.
                cityPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.RIGHT, 0, popupMarginPx);

                break;

        }
    }

    /**
     * On a successful store reply, both hint layouts are hidden before the list is drawn. A
     * rejected or unparsable reply first resets the list state through onStoresFailed, then shows
     * a dialog. City replies only fill the popup or show a dialog.
     */
    @Override
    public void deliver(Object object, int requestCode) {
        dialogTools.dismissLoading();
        if (object != null) {
            if (requestCode == 101) {

                try {
                    String requestResult = new String((byte[]) object);
                    Logger2.error(requestResult);
                    ScoreMallStoreListResponse response = JsonParser
                        .parse(requestResult, ScoreMallStoreListResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        initHintLayout.setVisibility(View.GONE);
                        oopHintLayout.setVisibility(View.GONE);
                        showStores(response, loadMode);
                    } else {
                        onStoresFailed();
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onStoresFailed();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }

            } else if (requestCode == 102) {
                try {
                    String requestResult = new String((byte[]) object);
                    Logger2.error(requestResult);
                    ScoreMallCitiesResponse response = JsonParser
                        .parse(requestResult, ScoreMallCitiesResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        showCities(response);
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

    public enum LoadMode {
        REFRESH_MODE, LOAD_MORE_MODE
    }

    /**
     * pageNo is replaced by the page the server reports, so the next load-more counts from the
     * server's value. The switch reads this.loadMode, which deliver also passes in. A refresh
     * replaces the items and shows the empty hint for an empty list; a load-more appends.
     */
    private void showStores(ScoreMallStoreListResponse response, LoadMode loadMode) {

        if (response != null) {

            pageNo = response.getPage();

            storeList.setPullLoadEnable(response.hasMore());

            switch (this.loadMode) {
                case REFRESH_MODE:
                    storeList.stopRefresh(true);
                    storeAdapter.setItems(response.getList());
                    if (ListUtils.isEmpty(response.getList())) {
                        oopHintLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOAD_MORE_MODE:
                    storeList.stopLoadMore();
                    storeAdapter.appendItems(response.getList());
                    break;
            }
        }
    }

    /**
     * Only store requests (101) reset the list state here; other codes get only the base handling.
     */
    @Override
    public void handleResponseFail(int requestCode) {
        super.handleResponseFail(requestCode);
        if (requestCode == 101) {
            onStoresFailed();
        }
    }

    /**
     * Like a failure, a timed-out store request stops the refresh or load-more indicator and
     * undoes its page step.
     */
    @Override
    public void handleResponseTimeout(int requestCode) {
        super.handleResponseTimeout(requestCode);
        if (requestCode == 101) {
            onStoresFailed();
        }
    }

    /**
     * A failed refresh stops with false. A failed load-more undoes its pageNo++ so that the next
     * attempt asks for the same page again.
     */
    private void onStoresFailed() {
        switch (this.loadMode) {
            case REFRESH_MODE:
                storeList.stopRefresh(false);
                break;
            case LOAD_MORE_MODE:
                pageNo--;
                storeList.stopLoadMore();
                break;
        }
    }

    /**
     * An exception from setCities is printed and swallowed, and no dialog is shown.
     */
    private void showCities(ScoreMallCitiesResponse response) {
        try {
            cityPopup.setCities(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
