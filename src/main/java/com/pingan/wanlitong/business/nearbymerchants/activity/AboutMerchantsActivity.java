/*
 * Lists merchants related to one merchant, fetched page by page from a CMS endpoint. The intent
 * extras set the mode and the merchant. Other stores of the same brand are requested with bybrand
 * 1, and surrounding merchants with bybrand 0. requestMerchantsNetData sends a signed request.
 * response() parses the bytes on the network callback, then reports to the handler, which updates
 * the shared merchants list, the adapter and the empty view. Scrolling to the list bottom asks for
 * the next page, and the isRefresh, pageNo and requestIndex fields keep only one page load in
 * flight and drop stale replies.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.nearbymerchants.adapter.NearbyMerchantsAdapter;
import com.pingan.wanlitong.business.nearbymerchants.bean.AboutMerchantsBean;
import com.pingan.wanlitong.business.nearbymerchants.bean.NearbyMerchantsBean;
import com.pingan.wanlitong.business.nearbymerchants.parser.AboutMerchantsParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 同品牌的其他门店或周边商户列表
 */
public class AboutMerchantsActivity extends BaseNavigateActivity implements HttpDataHandler {

    /**
     * These are the values of the "type" intent extra, and each one selects the bybrand value sent
     * with requests; any other value sends no request.
     */
    public static final int TYPE_OTHERPREFERENTIALMERCHANT = 1;
    public static final int TYPE_SURROUNDINGMERCHANT = 2;

    private AboutMerchantsBean aboutMerchantsBean;
    private NearbyMerchantsAdapter adapter;
    /**
     * Collects the rows of every page loaded so far; the adapter is built on this same list
     * instance, so changes show after a notify.
     */
    private final ArrayList<NearbyMerchantsBean.Merchant> merchants = new ArrayList<NearbyMerchantsBean.Merchant>();
    private ListView listView;
    private FooterViewBuilder footerBuilder;
    private int type = 0;
    private String merchantId;
    private String currentCityId;
    /**
     * whoRequestNet records which path started the latest request: scroll paging shows the footer
     * spinner and rolls pageNo back on failure, while other loads show a loading dialog.
     */
    private final int FROM_LISTVIEW = 1;
    private final int FROM_OTHERS = 2;
    private int whoRequestNet = FROM_OTHERS;
    private static final int MSG_RESPONSE_EMPTY = 1111;
    private static final int MSG_RESPONSE_NETWORKERROR = 1112;
    private static final int MSG_RESPONSE_RESULT = 1;
    /**
     * Incremented before each request and passed along with it, so response() can ignore replies
     * to anything but the newest request.
     */
    int requestIndex = 0;
    private CommonNetHelper netHelper;

    /**
     * pageNo is 1-based; pageCount stays 0 until a successful reply sets it, so scroll paging
     * cannot start before the first page arrives.
     */
    private int pageNo = 1;
    private int pageCount = 0;
    private final int pageSize = 15;
    public boolean isOneStart = true;
    private String message;

    // 避免重复读取数据
    private boolean isRefresh = true;
    private String cityId;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Once mIsExit is set, replies are ignored and no views are touched.
            if (!mIsExit) {
                dialogTools.dismissLoadingdialog();
                footerBuilder.hiddenLoadingFooter();
                if (msg.what == MSG_RESPONSE_RESULT) {
                    // This re-enables scroll paging now that the page has been handled.
                    isRefresh = true;

                    if (aboutMerchantsBean != null) {
                        // A status of "0000" counts as success; any other status shows the empty
                        // view, even if rows from earlier pages exist.
                        if ("0000".equals(aboutMerchantsBean.getStatusCode())) {
                            if (!TextUtils.isEmpty(aboutMerchantsBean.getPageCount())) {
                                // The page count is parsed as a double and rounded up, so "3"
                                // gives 3 and "2.5" gives 3.
                                pageCount = (int) Math.ceil(Double.parseDouble(aboutMerchantsBean.getPageCount()));
                            }
                            if (!GenericUtil.isEmpty(merchants)) {
                                // Created on the first non-empty result for each merchant and
                                // reused after that. It shares the merchants list, so later pages
                                // only need notifyDataSetChanged.
                                if (adapter == null) {
                                    adapter = new NearbyMerchantsAdapter(AboutMerchantsActivity.this, merchants, currentCityId);
                                    adapter.setCityId(cityId);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                listView.setVisibility(View.VISIBLE);
                                findViewById(R.id.emptyView).setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null bean here is reported as a connection failure.
                        dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),
                                AboutMerchantsActivity.this, false);
                    }

                } else if (msg.what == MSG_RESPONSE_EMPTY) {// 无数据时
                    isRefresh = true;
                    // An empty later page leaves the rows already loaded on screen; the empty view
                    // appears only when nothing was loaded.
                    if (GenericUtil.isEmpty(merchants)) {
                        listView.setVisibility(View.GONE);
                        findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    }

                } else if (msg.what == MSG_RESPONSE_NETWORKERROR) {// 网络不好时
                    // This undoes the increment made in onScroll, so the next scroll retries the
                    // same page; for example, pageNo went 2→3, the request failed, and pageNo is
                    // back to 2.
                    if (whoRequestNet == FROM_LISTVIEW) {
                        pageNo--;
                    }
                    isRefresh = true;
                    dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),
                            AboutMerchantsActivity.this, false);
                }
            }
        }
    };

    boolean isShowLocationDialog = false;

    protected int initPageLayoutID() {
        return R.layout.activity_othermerchants;
    }

    protected void initPageView() {
        super.initPageView();

        listView = (ListView) findViewById(R.id.listView);

        footerBuilder = FooterViewBuilder.create(this);
        footerBuilder.setCallback(new FooterViewBuilder.Callback() {

            @Override
            public void afterDismissEmpty() {

                // After the empty footer is dismissed, scrolling may check for more pages again.
                isRefresh = true;
            }
        });
        // The footer counts as an item, so totalItemCount in onScroll includes it.
        listView.addFooterView(footerBuilder.build());
        footerBuilder.hiddenLoadingFooter();

        if (getIntent() != null) {
            type = getIntent().getExtras().getInt("type", 0);
            merchantId = getIntent().getExtras().getString("merchantId");
            currentCityId = getIntent().getExtras().getString("currentCityId");
            cityId = getIntent().getExtras().getString("cityId");
        }

        netHelper = new CommonNetHelper(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires when the last item, the footer included, is visible and no load is
                // pending; onScroll runs repeatedly while scrolling, so the flag is cleared right
                // away.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && isRefresh) {
                    isRefresh = false;
                    // With pageCount 3, scrolling requests pages 2 and 3; at pageNo 3 no further
                    // request is made.
                    if (pageNo < pageCount) {

                        pageNo++;

                        whoRequestNet = FROM_LISTVIEW;
                        if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
                            requestMerchantsNetData(1);

                        } else if (TYPE_SURROUNDINGMERCHANT == type) {
                            requestMerchantsNetData(0);
                        }
                    } else {
                        // The end-of-list footer appears only when the list is longer than the
                        // screen, not for a short list that fits.
                        if (totalItemCount > visibleItemCount) {
                            footerBuilder.showEmptyFooter();
                        }
                    }

                }
            }
        });

    }

    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle bundle) {
        // The first load counts as a non-scroll request, so it uses the loading dialog and a
        // failure does not change pageNo.
        whoRequestNet = FROM_OTHERS;
        if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
            // Each entry event shares its id with the exit event sent in onDestroy.
            TCAgent.onEvent(AboutMerchantsActivity.this, "10508", "特惠商户_其他门店_进入");
            requestMerchantsNetData(1);

        } else if (TYPE_SURROUNDINGMERCHANT == type) {// 周围商户
            TCAgent.onEvent(AboutMerchantsActivity.this, "10509", "特惠商户_周围商户_进入");
            requestMerchantsNetData(0);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            type = intent.getExtras().getInt("type", 0);
            merchantId = intent.getExtras().getString("merchantId");
            currentCityId = intent.getExtras().getString("currentCityId");
            cityId = intent.getExtras().getString("cityId");
        }

        // A new intent restarts from page 1 for the new merchant.
        merchants.clear();
        pageNo = 1;
        pageCount = 0;
        if (adapter != null) {
            // The old adapter is notified of the cleared list before it is dropped. The handler
            // then builds a new one with the new city ids on the next non-empty result.
            adapter.notifyDataSetChanged();
        }
        adapter = null;
        whoRequestNet = FROM_OTHERS;
        if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
            requestMerchantsNetData(1);

        } else if (TYPE_SURROUNDINGMERCHANT == type) {// 周围商户
            requestMerchantsNetData(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "other stores" title is set only when a merchantId was supplied.
        if (type == TYPE_OTHERPREFERENTIALMERCHANT) {
            if (merchantId != null) {
                getSupportActionBar().setTitle("其他门店");
            }

        } else if (type == TYPE_SURROUNDINGMERCHANT) {
            getSupportActionBar().setTitle("周边商户");
        }
    }

    /**
     * 请求网络商户列表数据
     *
     * @param bybrand 是否按品牌查询（1 按品牌，0 不按品牌）
     */
    public void requestMerchantsNetData(int bybrand) {
        // When offline, a paging request puts back its page number and re-enables scrolling, so
        // the same page can be tried again.
        if (!CommonHelper.isNetworkAvailable(AboutMerchantsActivity.this)) {
            dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),
                    AboutMerchantsActivity.this, false);
            if (whoRequestNet == FROM_LISTVIEW) {
                pageNo--;
                isRefresh = true;
            }
        } else {
            if (whoRequestNet == FROM_LISTVIEW) {
                footerBuilder.showLoadingFooter();
            } else {
                dialogTools.showModelessLoadingDialog();
            }

            // This runs before the merchantId check, so even a skipped request makes any reply
            // still pending stale.
            requestIndex++;
            if (!TextUtils.isEmpty(merchantId)) {
                Map<String, String> maps = WLTTools.newDefaultHeaderMap();
                maps.put("os", "android");
                maps.put("authType", "SHA1");
                maps.put("merchant_id", merchantId);
                maps.put("page", String.valueOf(pageNo));
                maps.put("num", String.valueOf(pageSize));
                maps.put("bybrand", String.valueOf(bybrand));

                // The parameters, sorted by CommonHelper.sortParameters with a fixed suffix added,
                // go through EncryptUtils.encrypt, and the result is sent as the "sign" parameter
                // alongside them.
                String sign = EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "SIGN_KEY_PLACEHOLDER");
                maps.put("sign", sign);

                // The reply arrives in response(), with this activity as the HttpDataHandler and
                // requestIndex to match it.
                netHelper.requestNetData(maps, CmsUrl.GET_ABOUT_LIST.getUrl(), requestIndex, this);
            } else {
                // With no merchant id nothing is sent, so the indicators shown above are cleared
                // and paging is unlocked here.
                dialogTools.dismissLoadingdialog();
                footerBuilder.hiddenLoadingFooter();
                isRefresh = true;
            }
        }

    }

    @Override
    public void response(Object obj, int requestIndex) {
        // Replies whose index is not the current requestIndex are dropped without any UI change.
        if (this.requestIndex == requestIndex) {
            if (obj == null) {
                handler.sendEmptyMessage(MSG_RESPONSE_NETWORKERROR);
                return;
            } else {
                // The raw bytes are turned into a String with the platform default charset.
                byte[] bytes = (byte[]) obj;
                // 在尖括号后补空格，再经Html解析为纯文本
                String string = Html.fromHtml(new String(bytes).replace(">", "> ").replace("<", "< ")).toString();
                AboutMerchantsParser merchantsParser = new AboutMerchantsParser();
                aboutMerchantsBean = (AboutMerchantsBean) merchantsParser.parse(string);

                // A reply that fails to parse is handled like a network error, so a paging request
                // rolls back pageNo.
                if (aboutMerchantsBean == null) {// 解析失败时
                    handler.sendEmptyMessage(MSG_RESPONSE_NETWORKERROR);
                    return;
                } else {
                    if (!GenericUtil.isEmpty(aboutMerchantsBean.getMerchantList())) {
                        // The loop walks backwards so that removing an item does not shift the
                        // indices still to be visited. It removes merchants with no id and the
                        // merchant this screen is about.
                        for (int i = aboutMerchantsBean.getMerchantList().size() - 1; i >= 0; i--) {
                            NearbyMerchantsBean.Merchant merchant = aboutMerchantsBean.getMerchantList().get(i);
                            if (TextUtils.isEmpty(merchant.getMerchant_id())
                                    || TextUtils.equals(merchant.getMerchant_id(), merchantId)) {
                                aboutMerchantsBean.getMerchantList().remove(i);
                            }
                        }

                        if (aboutMerchantsBean.getMerchantList().size() > 0) {
                            // The list is extended inside handler.post, so the merchants list the
                            // adapter reads changes on the handler's thread and not on the network
                            // callback.
                            final AboutMerchantsBean bean = aboutMerchantsBean;
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    merchants.addAll(bean.getMerchantList());
                                    handler.sendEmptyMessage(MSG_RESPONSE_RESULT);// 有数据时
                                }
                            });
                        } else {
                            // If filtering removed every merchant, the page is treated as empty.
                            message = aboutMerchantsBean.getMessage();
                            handler.sendEmptyMessage(MSG_RESPONSE_EMPTY);// 无数据时
                        }
                    } else {
                        message = aboutMerchantsBean.getMessage();
                        handler.sendEmptyMessage(MSG_RESPONSE_EMPTY);// 无数据时
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These exit events pair with the entry events sent in process() for the same type.
        if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
            TCAgent.onEvent(AboutMerchantsActivity.this, "10508", "特惠商户_其他门店_退出");

        } else if (TYPE_SURROUNDINGMERCHANT == type) {
            TCAgent.onEvent(AboutMerchantsActivity.this, "10509", "特惠商户_周围商户_退出");
        }
    }
}
