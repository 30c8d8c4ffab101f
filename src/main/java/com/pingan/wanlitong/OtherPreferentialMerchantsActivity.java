/*
 * Shows a paged list of merchants related to the merchant passed in the launching intent, in one
 * of two modes picked by the intent's "type" extra: 1 for other stores and 2 for nearby merchants.
 * initView reads the extras and builds the list, footer and HTTP helper, and initData then calls
 * the loader for the mode; onNewIntent clears the list and reloads for a new intent. Each loader
 * sends an MD5-signed request tagged with a freshly incremented requestId, and response drops any
 * reply whose id no longer matches. Replies that match are parsed and filtered, then handed to
 * handler as a message or a posted task.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.net.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.MerchantDetailBean;
import com.pingan.wanlitong.bean.MerchantItemBean;
import com.pingan.wanlitong.bean.MerchantListBean;
import com.pingan.wanlitong.parser.MerchantListParser;
import com.pingan.wanlitong.ui.ImageUrlUtil;
import com.pingan.wanlitong.ui.LoadMoreFooter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他门店，周围商户
 */
public class OtherPreferentialMerchantsActivity extends BaseActivity implements ResponseCallback {
    ListView listView;
    String title;
    /**
     * 其他门店商户类型
     */
    private final int otherMerchantType = 1;

    /**
     * 周围商户类型
     */
    private final int nearbyMerchantType = 2;

    MerchantListBean merchantListBean;
    MerchantAdapter adapter;
    /**
     * 商户list
     */
    final ArrayList<MerchantItemBean> merchantList = new ArrayList<MerchantItemBean>();
    /**
     * Stays 0 until the "type" extra is read; any value other than 1 or 2 makes initData, onResume
     * and onDestroy skip all mode-specific work.
     */
    int merchantType = 0;

    private MerchantDetailBean merchantDetailBean = null;

    /**
     * 自动显示更多
     */
    int refreshMode = 2;

    LoadMoreFooter footerView;
    private static final int successWhat = 1111;
    private static final int failureWhat = 1112;
    /**
     * first pageIndex
     */
    private final int firstPage = 1;

    /**
     * Incremented before each request and sent as its id, so response can tell the latest reply
     * from replies to earlier requests.
     */
    int requestId = 0;

    private HttpRequest requestHelper;
    /**
     * current pageIndex, starting from 1,only for request
     */
    int pageIndex = firstPage;
    int loadCount = 0;
    /**
     * Sent as "num", the number of items asked for per page.
     */
    private final int pageSize = 15;
    public boolean canLoadMore = true;
    boolean isFirstLoad = true;
    /**
     * Built during construction, so it is bound to the looper of the thread that creates the
     * activity; MerchantHandler is given this activity.
     */
    final Handler handler = new MerchantHandler(this);
    boolean isLoading = false;
    /**
     * 地球半径，用来计算距离
     */
    private final double earthRadius = 6378137.0;

    /*--------------------override methods-----------*/
    @Override
    protected final void initData() {
        // Any value other than 1 makes the loaders show the full loading dialog instead of the
        // footer's loading state.
        refreshMode = 2;
        // Relies on merchantType having been read from the intent in initView; with 0, no load
        // starts.
        if (otherMerchantType == merchantType) {
            TCAgent.onEvent(this, "10508", "特惠商户_其他门店_进入");
            loadOtherMerchants();
        } else if (nearbyMerchantType == merchantType) {
            TCAgent.onEvent(this, "10509", "特惠商户_周围商户_进入");
            loadNearbyMerchants();
        }
    }


    @Override
    protected final void initView() {
        findViewById(R.id.top_divider_btn_left).setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.merchant_listview);
        footerView = LoadMoreFooter.create(this);
        // The footer's listener gets this activity, so footer actions can drive further loads.
        footerView.setListener(new MerchantListListener(this));
        // add footer
        listView.addFooterView(footerView.getView());

        // set footer default status
        footerView.reset();

        if (getIntent() != null) {
            // A missing "type" key gives 0, which selects neither mode.
            merchantType = getIntent().getExtras().getInt("type", 0);
            merchantDetailBean = (MerchantDetailBean) getIntent().getExtras().get("merchantDetailBean");
        }

        // Must exist before initData calls a loader, because both loaders send through it.
        requestHelper = new HttpRequest(this);

        // listview scroll
        listView.setOnScrollListener(new MerchantScrollListener(this));
    }

    @Override
    protected final void initListener() {
        findViewById(R.id.top_divider_btn_left).setOnClickListener(new MerchantBackClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.merchant_list_activity;
    }

    /*-------------------------methods-----------------*/

    /**
     * 取商户图片地址，没有时返回空串
     */
    String getMerchantImageUrl(MerchantItemBean item) {
        // A null item, a null map or an empty map all skip to the empty-string result.
        if (item != null && item.imageMap != null && item.imageMap.size() > 0) {
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            if ((Math.abs(widthPixels - 720) >= 100 || Math.abs(heightPixels - 1280) >= 100)
                    && (Math.abs(widthPixels - 640) >= 100 || Math.abs(heightPixels - 960) >= 100)) {
                widthPixels -= 480;
                if (Math.abs(widthPixels) < 100) {
                    Math.abs(heightPixels - 800);
                }
            }
            // 始终使用 480x800 的图片
            String imageUrl = null;
            // Formats to the key merchant_img_480x800, whatever the display size.
            String key = String.format("merchant_img_%dx%d", Integer.valueOf(480), Integer.valueOf(800));
            if (item.imageMap.containsKey(key)) {
                imageUrl = item.imageMap.get(key);
            }
            // A key that is absent, or present with an empty value, also ends in the empty string.
            if (!TextUtils.isEmpty(imageUrl)) {
                return ImageUrlUtil.buildUrl(this, imageUrl);
            }
        }
        return "";
    }

    /**
     * 加载其他门店列表
     */
    public final void loadOtherMerchants() {
        // Without network only the error dialog shows; no request is sent and requestId stays the
        // same.
        if (!CommonUtils.isNetworkAvailable(this)) {
            loadingDialog.show(getString(R.string.not_network), this, false);
        } else {
            // Mode 1 shows progress in the list footer; any other mode uses the full loading
            // dialog.
            if (refreshMode == 1) {
                footerView.showLoading();
            } else {
                loadingDialog.show();
            }
            // Incremented even when merchantDetailBean is null and no request follows, so a reply
            // still pending from an earlier request is then ignored.
            requestId++;
            if (merchantDetailBean != null) {
                Map<String, String> paramsMap = new HashMap<String, String>();
                Map<String, String> newparamsMap = new HashMap<String, String>();
                newparamsMap.put("authType", "md5");
                newparamsMap.put("act", "api");
                newparamsMap.put("st", "get_about_list");
                newparamsMap.put("merchant_id", merchantDetailBean.merchantId);
                newparamsMap.put("page", String.valueOf(pageIndex));
                newparamsMap.put("num", String.valueOf(pageSize));
                // bybrand is the only parameter that sets this request apart from the one built in
                // loadNearbyMerchants.
                newparamsMap.put("bybrand", "1");
                SignUtil su = new SignUtil();
                // The MD5 covers the joined parameters followed by a fixed key; it runs before
                // "sign" is added, so the signature is not part of its own input.
                String sign = su.md5(CommonUtils.joinParams(newparamsMap) + "YOUR_SIGN_KEY");
                newparamsMap.put("sign", sign);
                // Carries requestId so response can match the reply, and names this activity as
                // the callback.
                requestHelper.request(newparamsMap, UrlBuilder.getUrl(this.getApplicationContext(), "merchant_url"), requestId, "storedetails.txt", this, true);
            }
        }
    }

    /**
     * 加载周边商户列表
     */
    public final void loadNearbyMerchants() {

        if (!CommonUtils.isNetworkAvailable(this)) {
            loadingDialog.show(getString(R.string.not_network), this, false);
        } else {
            if (refreshMode == 1) {
                footerView.showLoading();
            } else {
                loadingDialog.show();
            }
            requestId++;
            if (merchantDetailBean != null) {
                Map<String, String> paramsMap = new HashMap<String, String>();
                Map<String, String> newparamsMap = new HashMap<String, String>();
                newparamsMap.put("authType", "md5");
                newparamsMap.put("act", "api");
                newparamsMap.put("st", "get_about_list");
                newparamsMap.put("merchant_id", merchantDetailBean.merchantId);
                newparamsMap.put("page", String.valueOf(pageIndex));
                // Uses the same action, merchant, page and size as loadOtherMerchants, with no
                // bybrand parameter.
                newparamsMap.put("num", String.valueOf(pageSize));
                SignUtil su = new SignUtil();
                String sign = su.md5(CommonUtils.joinParams(newparamsMap) + "YOUR_SIGN_KEY");
                newparamsMap.put("sign", sign);
                requestHelper.request(newparamsMap, UrlBuilder.getUrl(this.getApplicationContext(), "merchant_url"), requestId, "storedetails.txt", this, true);
            }
        }
    }

    /*--------------------------------overrides---------------*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs an exit event under the same id as the matching entry event sent from initData.
        if (otherMerchantType == merchantType) {
            TCAgent.onEvent(this, "10508", "特惠商户_其他门店_退出");
        } else if (nearbyMerchantType == merchantType) {
            TCAgent.onEvent(this, "10509", "特惠商户_周围商户_退出");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Replaces the mode and the merchant, so the running instance can show another
            // merchant.
            merchantType = intent.getExtras().getInt("type", 0);
            merchantDetailBean = (MerchantDetailBean) intent.getExtras().get("merchantDetailBean");
        }
        // Empties the shared list and the screen before the new load; adapter must already be
        // assigned here.
        merchantList.clear();
        adapter.notifyDataSetChanged();
        // Counts as a first load, so the full loading dialog shows.
        refreshMode = 2;
        if (otherMerchantType == merchantType) {
            loadOtherMerchants();
        } else if (nearbyMerchantType == merchantType) {
            loadNearbyMerchants();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The other-stores title is set only when a merchant was passed; the nearby title is set
        // in every case.
        if (merchantType == otherMerchantType) {
            if (merchantDetailBean != null) {
                ((TextView) findViewById(R.id.com_title_name)).setText("其他门店");
            }
        } else if (merchantType == nearbyMerchantType) {
            ((TextView) findViewById(R.id.com_title_name)).setText("周边商户");
        }
    }


    @Override
    public void response(int methodId, Object response, int resultCode, int disId) {
        // Replies whose disId differs from the latest requestId are ignored.
        if (requestId == disId) {
            if (response == null) {
                handler.sendEmptyMessage(failureWhat);
            } else {
                // The reply body arrives as bytes and is decoded with the platform default
                // charset.
                byte[] data = (byte[]) response;
                String html = new String(data);
                // Each '>' and '<' gets a trailing space before Html.fromHtml, so "<b>" becomes "<
                // b> "; the text that fromHtml returns goes to MerchantListParser.
                html = html.replace(">", "> ");
                html = html.replace("<", "< ");
                String s = Html.fromHtml(html).toString();
                merchantListBean = (MerchantListBean) new MerchantListParser().parse(s);
                if (merchantListBean != null) {
                    if (merchantListBean.items != null && merchantListBean.items.size() > 0) {
                        // Walking from the end lets remove(i) run without shifting the indexes
                        // still to visit; entries with no merchantId, or with the current
                        // merchant's id, are removed, so the merchant never lists itself.
                        for (int i = merchantListBean.items.size() - 1; i >= 0; i--) {
                            MerchantItemBean bean = merchantListBean.items.get(i);
                            if (TextUtils.isEmpty(bean.merchantId) || TextUtils.equals(bean.merchantId, merchantDetailBean.merchantId)) {
                                merchantListBean.items.remove(i);
                            }
                        }

                        // A non-empty list goes to MerchantRefreshTask; if filtering removed every
                        // entry, the title is kept and the success message sent, as for a reply
                        // with no items.
                        if (merchantListBean.items.size() > 0) {
                            handler.post(new MerchantRefreshTask(this));
                        } else {
                            title = merchantListBean.title;
                            handler.sendEmptyMessage(successWhat);
                        }
                    } else {
                        title = merchantListBean.title;
                        handler.sendEmptyMessage(successWhat);
                    }
                } else {
                    // A null parse result is treated as a failure, like a null response.
                    handler.sendEmptyMessage(failureWhat);
                }
            }
        }
    }
}
