/*
 * Base for the order-center list screens: it owns the pull-to-refresh XListView, the paging state
 * and the network calls, and leaves response handling to subclasses through the ResponseCallback
 * deliver method. Each request ID packs a request code with a number. For list requests the number
 * is the incremented requestSeq, so subclasses can ignore replies to superseded requests.
 * Subclasses must call setOrderType before requestNetData is invoked. Page-view analytics start in
 * onResume and end in onPause.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.view.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * tag:订单中心加载网络数据
 */
public abstract class BaseOrderCenterActivity extends BaseTitleBarActivity
        implements ResponseCallback {

    /**
     * Only the first list load of a session shows the blocking loading dialog; onNewIntent can
     * re-arm it.
     */
    protected boolean firstLoad = true;
    protected XListView listView = null;
    /**
     * Page requested next; subclasses move it and reset it to 1 on refresh.
     */
    protected int pageNo = 1;
    private final int pageSize = 15;
    private String orderType;
    /**
     * Always sent as the time filter; nothing in this class changes it.
     */
    private String timeType = "04";
    /**
     * Request codes placed in the high part of a request ID so deliver can tell replies apart.
     */
    protected final int requestCodeList = 100;
    protected final int requestCodeBackPoints = 101;
    protected final int requestCodeOther = 102;
    public final int requestCodeCancelOrder = 103;

    /**
     * Incremented before each list request; a reply carrying a lower number belongs to a
     * superseded request.
     */
    protected int requestSeq = 0;

    protected String pageNamePrefix = "订单中心_";
    protected TitleBar titleBar;

    @Override
    protected void initPageView() {
        initListView();
        titleBar = getSupportActionBar();
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started without the empty-name check that onPause applies, so subclasses should set
        // pageName before the activity resumes.
        TCAgent.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageName)) {
            TCAgent.onPageEnd(this, pageName);
        }
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Pull-to-load stays off until a list response reports more pages.
        listView.setPullLoadEnable(false);
        listView.setCallback(new BaseOrderCenterRefreshListener(this));
    }

    /**
     * 获取网络数据
     */
    @Override
    public void requestNetData() {

        if (firstLoad) {
            dialogTools.showLoadingDialog();
            firstLoad = false;
        }

        // Common params come first, and each list field is added on top before signing.
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderType", orderType);
        params.put("timeType", timeType);
        // Both pay sources go in one comma-separated value.
        params.put("paySource", "002001,002002");
        params.put("screenSize", MyApplication.getScreenWidth() + "x" + MyApplication.getScreenHeight());
        // Signing is the last step before sending, so it covers every parameter added above.
        SignUtil.signWithLegacyKey(params);

        final RequestManager manager = new RequestManager(this);
        // The list code and the new sequence are packed into one request ID, which deliver later
        // splits with extractTopByte and extractLowBits.
        manager.sendRequest(params, ServerUrl.URL_ORDER_CENTER.getUrl(),
                RequestManager.combineBits(requestCodeList, ++requestSeq), this);
    }

    /**
     * 返还积分
     */
    public void returnBackPoints(String orderId, int reqCode, String orderSite) {

        // Unlike the list and cancel requests, this call checks connectivity first and shows an
        // error dialog instead of sending.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            return;
        } else {
            dialogTools.showLoadingDialog();
        }

        // This request uses base params and the server key, unlike the common params and legacy
        // key used by the list and cancel requests.
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("orderId", orderId);
        params.put("authType", "SHA1");
        SignUtil.signWithServerKey(params);

        final RequestManager manager = new RequestManager(this);
        // The caller's reqCode fills the low part of the request ID in place of requestSeq.
        manager.sendRequest(params, ServerUrl.RETURN_BACK_POINTS.getUrl(),
                RequestManager.combineBits(requestCodeBackPoints, reqCode), this);
    }

    /**
     * 订单取消
     */
    public void cancelOrder(String orderId, int reqCode) {
        // No connectivity check here; the dialog stays up until deliver dismisses it.
        dialogTools.showLoadingDialog();
        final RequestManager manager = new RequestManager(this);
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("orderId", orderId);
        SignUtil.signWithLegacyKey(params);
        manager.sendRequest(
                params,
                ServerUrl.NEW_GATE_CANCEL_ORDER.getUrl(),
                RequestManager.combineBits(requestCodeCancelOrder,
                        reqCode),
                this);
    }

    /**
     * 设置订单种类, 必须在requestNetData()前调用
     */
    protected void setOrderType(final String orderType) {
        this.orderType = orderType;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A true "flag" extra restarts from page 1 with the loading dialog, as on first entry.
            if (intent.getBooleanExtra("flag", false)) {
                firstLoad = true;
                pageNo = 1;
                requestNetData();
            }
        }
    }
}
