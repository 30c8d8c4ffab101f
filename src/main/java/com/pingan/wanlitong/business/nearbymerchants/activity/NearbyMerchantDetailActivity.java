/*
 * Shows one merchant's detail page and runs two coupon-exchange flows that end on the pay screen.
 * On start it fetches the merchant record and fills the header views. It then loads the reply's
 * two coupon lists into folding lists whose rows open detail screens or start an exchange. The
 * classic path requests coupon info, then account points, then runs either a price check or a
 * local points check before payment. The promotion path sends one pre-order request and then runs
 * the points check. Every reply comes back through response(), keyed by request code, and shared
 * fields carry state from step to step.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.view.CustomDialog;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.bean.PixelBean;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.nearbymerchants.adapter.CouponMerchantListAdapter;
import com.pingan.wanlitong.business.nearbymerchants.bean.CouponDealDetailResponse;
import com.pingan.wanlitong.business.nearbymerchants.bean.ExchangeCouponResponse;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.pay.bean.PromotionPreOrderResponse;
import com.pingan.wanlitong.business.storefront.activity.HelpInfoActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.parser.MyAccountUtil;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the HttpDataHandler for every request it sends. It is also the click listener
 * for the four navigation rows wired in initPageViewListener.
 */
public class NearbyMerchantDetailActivity extends BaseNavigateActivity
        implements HttpDataHandler, View.OnClickListener {

    /**
     * 商铺Id
     */
    private String merchantId = null;

    /**
     * Request codes handed to CommonNetHelper and returned to response() and the failure
     * callbacks. response() chooses its branch by this value alone, so each code must stay
     * distinct.
     */
    private final int REQUEST_MERCHANT_DETAIL = 1;
    private final int REQUEST_SCORE = 2;
    private final int REQUEST_LOGIN = 3;
    private final int REQUEST_EXCHANGE_COUPONINFO = 4;
    private final int REQUEST_EXCHANGE_COUPONINFO_NEW = 5;
    private final int REQUEST_LOGIN_PROMOTION = 6;
    private final int REQUEST_DDPRICE = 7;

    /**
     * Both lists use the same adapter class. The list type set later (1 here, 2 for the exchange
     * list) and the listeners attached in initPageView tell them apart.
     */
    private ListView huiListView = null;
    private ListView exchangeListView = null;
    private CouponMerchantListAdapter huiListAdapter = null;
    private CouponMerchantListAdapter exchangeListAdapter = null;

    /**
     * Merchant record from the detail reply. It is null until that reply succeeds. initDetail, the
     * image lookup and the call, address and help rows all read it.
     */
    private CouponDealDetailResponse.CouponDealDetailBody detailData;
    private String currentCityId;
    private String cityId;
    /**
     * Coupon record from the coupon-info reply. The REQUEST_SCORE branch reads it to fill the pay
     * parameters, so it must be set before the score reply arrives.
     */
    private ExchangeCouponResponse.DaZhongMerchantDetailBody couponDetail;
    /**
     * Both lists are replaced wholesale by the detail reply. The footer toggles read their sizes
     * when unfolding.
     */
    public List<CouponDealDetailResponse.CouponMerchantBean> huiDatas = new ArrayList<CouponDealDetailResponse.CouponMerchantBean>();
    public List<CouponDealDetailResponse.CouponMerchantBean> duiDatas = new ArrayList<CouponDealDetailResponse.CouponMerchantBean>();
    /**
     * True means the adapter shows at most two rows. Each footer click flips its own flag.
     */
    private boolean huiListIsFold = true;
    private boolean exchangeListIsFold = true;
    /**
     * availPoints is the user's spendable points, taken from the account reply or from the
     * pre-order reply's sparePoints. needScore is the item's point cost, which the price-check
     * reply may replace. confirmExchangeInfo compares the two.
     */
    private double availPoints;
    private double needScore;

    /**
     * Coupon ids saved while the user is sent to log in, so onActivityResult can resume the
     * matching exchange. An empty string means nothing is pending.
     */
    private String couponId = "";
    private String wltCouponId = "";

    /**
     * True while an exchange-related request is in flight. The guarded request methods do nothing
     * while it is set, so repeated taps send no extra requests.
     */
    private boolean locking = false;
    /**
     * Values collected across the exchange steps and passed unchanged to PayActivity by
     * gotoPayActivity. type stays -1 until a reply sets it to 5, 6 or 10.
     */
    private int type = -1;
    private String money = "";
    private String productName = "";
    private String productExpdate = "";
    private String selProductId = "";
    private int cashFlag;
    private int newinterfaceFlag;

    /**
     * Every row listener reads the coupon bean that the adapter stored as the tapped view's tag.
     * This one opens the exchange-detail screen with the coupon and merchant ids.
     */
    private View.OnClickListener detailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CouponDealDetailResponse.CouponMerchantBean mechantBean = (CouponDealDetailResponse.CouponMerchantBean) view.getTag();
            Intent intent = new Intent(NearbyMerchantDetailActivity.this, DDExchangeDetailActivity.class);
            intent.putExtra("couponId", mechantBean.coupon_id);
            intent.putExtra("merchantId", merchantId);
            startActivity(intent);
        }
    };

    /**
     * Opens the show-detail screen with the same two ids. It is attached only to the first list.
     */
    private View.OnClickListener showOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CouponDealDetailResponse.CouponMerchantBean mechantBean = (CouponDealDetailResponse.CouponMerchantBean) view.getTag();
            Intent intent = new Intent(NearbyMerchantDetailActivity.this, DDShowDetailActivity.class);
            intent.putExtra("couponId", mechantBean.coupon_id);
            intent.putExtra("merchantId", merchantId);
            startActivity(intent);
        }
    };

    private View.OnClickListener exchangeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CouponDealDetailResponse.CouponMerchantBean mechantBean = (CouponDealDetailResponse.CouponMerchantBean) view.getTag();
            // Cleared first, so a later login result cannot replay a coupon from an earlier tap.
            couponId = "";
            if (UserInfoCommon.getInstance().isLogined()) {
                // A logged-in user goes straight into the chain of coupon info, then account
                // points, then payment.
                requestExchangeCouponInfoNetData(mechantBean.coupon_id);
            } else {
                // 去登录
                Intent intent = new Intent();
                intent.setClass(NearbyMerchantDetailActivity.this, LoginHomeActivity.class);
                // Saved only on the login path. onActivityResult picks it up when REQUEST_LOGIN
                // returns RESULT_OK.
                couponId = mechantBean.coupon_id;
                startActivityForResult(intent, REQUEST_LOGIN);
            }
        }
    };

    private View.OnClickListener newExchangeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records an analytics event through TCAgent before the exchange starts.
            TCAgent.onEvent(NearbyMerchantDetailActivity.this, "麦当劳活动_立即兑换", "麦当劳活动_立即兑换");
            CouponDealDetailResponse.CouponMerchantBean mechantBean = (CouponDealDetailResponse.CouponMerchantBean) v.getTag();
            wltCouponId = "";
            // Cash flag, name and expiry are taken from the tapped row here. The pre-order reply
            // supplies only price, product id and spare points.
            cashFlag = mechantBean.cash_flag;
            productName = mechantBean.coupon_title;
            productExpdate = mechantBean.coupon_expdate;
            if (UserInfoCommon.getInstance().isLogined()) {
                // This flow sends wlt_coupon_id, not coupon_id, as the product id of the pre-order
                // request.
                requestNewExchangeCouponInfoNetData(mechantBean.wlt_coupon_id);
            } else {
                wltCouponId = mechantBean.wlt_coupon_id;
                Intent intent = new Intent(NearbyMerchantDetailActivity.this, LoginHomeActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN_PROMOTION);
            }
        }
    };

    @Override
    public void response(Object jsonResult, int requestCode) {
        // Every reply arrives as raw bytes and is decoded with the platform default charset before
        // parsing.
        final String jsonData = new String((byte[]) jsonResult);
        LogsPrinter.debugInfo("NearbyMerchantDetailActivity", "jsonData :" + jsonData);

        // Order matters in this branch. detailData must be assigned before savaImageUrl, which
        // writes into detailData's own image map, and before initDetail, which reads it. The icon
        // maps are filled before the lists reach the adapters.
        if (REQUEST_MERCHANT_DETAIL == requestCode) {
            dialogTools.dismissLoadingdialog();
            try {
                final CouponDealDetailResponse response = JsonUtil.fromJson(jsonData,
                        CouponDealDetailResponse.class);
                if (response.isResultSuccess()) {
                    detailData = response.getDetailResult();
                    savaImageUrl(detailData);
                    initDetail();
                    huiDatas = response.getHuiList();
                    duiDatas = response.getDuiList();
                    savaIconUrl(huiDatas);
                    savaIconUrl(duiDatas);
                    setDuiListView();
                    setHuiListView();
                } else {
                    dialogTools.showOneButtonAlertDialog(response.getMessage(),
                            NearbyMerchantDetailActivity.this, true);
                }
            } catch (final Exception e) {
                // A parse failure is only logged, so no dialog appears and the page is not filled.
                LogsPrinter.debugInfo("NearbyMerchantDetailActivity", "Exception :" + e.getMessage());
            }
        } else if (REQUEST_SCORE == requestCode) {
            // Cleared before the next step, because requestDDPrice checks locking and would
            // otherwise do nothing.
            locking = false;
            dialogTools.dismissLoadingdialog();
            try {
                final AccountInfoResponse response = MyAccountUtil.parser(jsonData);
                if (response.isSuccess() && response.isResultSuccess()) {
                    availPoints = Double.parseDouble(response.getUserBean().getAvailPoints());
                    // couponDetail comes from the preceding REQUEST_EXCHANGE_COUPONINFO reply, so
                    // this branch assumes that step ran first. A non-numeric points value throws
                    // here; the catch below shows the connection error.
                    needScore = Double.parseDouble(couponDetail.coupon_wlt_score);
                    productName = couponDetail.coupon_title;
                    productExpdate = couponDetail.coupon_expdate;
                    cashFlag = couponDetail.cash_flag;
                    newinterfaceFlag = couponDetail.newinterface_flag;
                    // coupon_isdd equal to 1 goes through the price check with type 5 and
                    // dd_coupon_id. Money is the sale price, or the list price if the sale price
                    // is empty; if both are empty, money keeps its previous value. Any other value
                    // uses type 6 with wlt_coupon_id and goes straight to the local points check.
                    if (couponDetail.coupon_isdd == 1) {
                        if (!TextUtils.isEmpty(couponDetail.coupon_sale)) {
                            money = couponDetail.coupon_sale;
                        } else if (!TextUtils.isEmpty(couponDetail.coupon_price)) {
                            money = couponDetail.coupon_price;
                        }
                        type = 5;
                        selProductId = couponDetail.dd_coupon_id;
                        requestDDPrice();
                    } else {
                        type = 6;
                        selProductId = couponDetail.wlt_coupon_id;
                        confirmExchangeInfo();
                    }
                } else {
                    String msg = response.getMessage();
                    // Falls back to the generic connection-failed text when the reply carries no
                    // message.
                    if (TextUtils.isEmpty(msg)) {
                        msg = getString(R.string.network_error_connect_failed);
                    }
                    dialogTools.showOneButtonAlertDialog(msg, NearbyMerchantDetailActivity.this, false);
                }
            } catch (final Exception e) {
                LogsPrinter.debugInfo("NearbyMerchantDetailActivity", "Exception :" + e.getMessage());
                dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),
                        NearbyMerchantDetailActivity.this, false);
            }
        } else if (REQUEST_EXCHANGE_COUPONINFO == requestCode) {
            LogsPrinter.debugError("GET_EXCHANGE_COUPONINFO:" + jsonData);
            // Cleared before requestUserScoreForAccount, whose own guard would otherwise skip the
            // request. The loading dialog from the coupon-info request stays up until the score
            // reply dismisses it.
            locking = false;
            try {
                final ExchangeCouponResponse response = JsonUtil.fromJson(jsonData,
                        ExchangeCouponResponse.class);
                if (response.isResultSuccess()) {
                    // Stored for the REQUEST_SCORE branch, which reads it when the account reply
                    // arrives.
                    couponDetail = response.getExchangeCouponDetail();
                    requestUserScoreForAccount();
                } else {
                    dialogTools.showOneButtonAlertDialog(response.getMessage(),
                            NearbyMerchantDetailActivity.this, false);
                }
            } catch (final Exception e) {
                LogsPrinter.debugInfo("NearbyMerchantDetailActivity", "Exception :" + e.getMessage());
            }
        } else if (REQUEST_DDPRICE == requestCode) {// 获取大麦价格接口返回
            dialogTools.dismissLoadingdialog();
            locking = false;
            // parseDDPrice decides between sold out, changed price, success and any other status.
            parseDDPrice(jsonData);
        } else if (REQUEST_EXCHANGE_COUPONINFO_NEW == requestCode) {
            locking = false;
            dialogTools.dismissLoadingdialog();
            try {
                PromotionPreOrderResponse response = JsonUtil.fromJson(jsonData, PromotionPreOrderResponse.class);
                if (response.isResultSuccess()) {
                    PromotionPreOrderResponse.PromotionPreOrderResult result = response.getResult();
                    // The promotion path sets type 10, takes the reply's price as needScore, its
                    // productId as selProductId and sparePoints as availPoints. cashFlag, name and
                    // expiry come from the tapped row. money and newinterfaceFlag keep whatever
                    // they last held.
                    type = 10;
                    needScore = result.price;
                    selProductId = result.productId;
                    availPoints = result.sparePoints;
                    confirmExchangeInfo();
                } else {
                    // Two specific refusals get fixed messages with a single acknowledge button
                    // whose listener takes no action. Any other failure shows the reply's own
                    // message.
                    if (response.isNotMeetCondition()) {
                        dialogTools.showOneButtonAlertDialog("抱歉!只有在APP新注册和登录的用户才有这个特权哦。请看看其他商品吧。"
                                , NearbyMerchantDetailActivity.this, "我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else if (response.hasUsedPrivillage()) {
                        dialogTools.showOneButtonAlertDialog("抱歉!您已使用过这个特权，请看看其他商品吧!"
                                , NearbyMerchantDetailActivity.this, "我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else {
                        String msg = response.getMessage();
                        if (TextUtils.isEmpty(msg))
                            msg = "" + response.head.getRspDescription();
                        dialogTools.showOneButtonAlertDialog(msg, NearbyMerchantDetailActivity.this, false);
                    }
                }
            } catch (Exception e) {
                LogsPrinter.debugInfo("NearbyMerchantDetailActivity", "Exception :" + e.getMessage());
                dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), NearbyMerchantDetailActivity.this, false);
            }
        }
    }

    /**
     * Converts the bean back to JSON so its field names can be walked. Each field whose name
     * starts with merchant_img_ gets an entry in detailData.merchantImgPaths, keyed by that name
     * and resolved through WLTTools.getCDNURL. It writes into detailData, not into the argument,
     * so callers must pass detailData itself. A JSON error ends the walk and keeps the entries
     * already added.
     */
    private void savaImageUrl(CouponDealDetailResponse.CouponDealDetailBody data) {
        String json = JsonUtil.toJson(data);
        JSONObject jsonOrg = null;
        try {
            jsonOrg = new JSONObject(json);
            Iterator<String> ite = jsonOrg.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                if (key.startsWith("merchant_img_")) {
                    detailData.merchantImgPaths.put(key, WLTTools.getCDNURL(jsonOrg, key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same for each coupon bean, storing coupon_img_ fields into that bean's own
     * couponImg map. A JSON error in one bean stops only that bean; the loop moves on to the next.
     * An empty list does nothing.
     */
    private void savaIconUrl(List<CouponDealDetailResponse.CouponMerchantBean> datas) {
        for (CouponDealDetailResponse.CouponMerchantBean destBean : datas) {
            String json = JsonUtil.toJson(destBean);
            JSONObject jsonOrg = null;
            try {
                jsonOrg = new JSONObject(json);
                Iterator<String> ite = jsonOrg.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    if (key.startsWith("coupon_img_")) {
                        destBean.couponImg.put(key, WLTTools.getCDNURL(jsonOrg, key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回与当前屏幕像素对应的商铺图片地址，如果没有则使用默认的图片
     *
     * @return
     */
    private String getDetailBeanImageUrl() {
        // Picks the image sized for this screen. A 720 by 1280 screen looks up
        // merchant_img_720x1280. If that entry is missing or empty, it falls back to
        // merchant_img_480x800. If that is empty too, the method returns null; otherwise the path
        // goes through getCMSURL.
        if (detailData.merchantImgPaths != null && detailData.merchantImgPaths.size() > 0) {
            PixelBean point = WLTTools.getImagePixel(this);
            // Locale.US keeps the digits in the key plain ASCII whatever the device locale.
            String key = String.format(Locale.US, "merchant_img_%dx%d", point.getWidthPixels(), point.getHeightPixels());
            String value = null;
            if (detailData.merchantImgPaths.containsKey(key)) {
                value = detailData.merchantImgPaths.get(key);
            }
            if (TextUtils.isEmpty(value)) {// 没有找到这个像素的图片，用默认的。
                key = "merchant_img_480x800";
                value = detailData.merchantImgPaths.get(key);
            }
            if (!TextUtils.isEmpty(value)) {
                return WLTTools.getCMSURL(this, value);
            }
        }
        return null;
    }

    /**
     * Does nothing when detailData is null. Otherwise it reveals the content area and fills each
     * view, writing "-" where a text field is empty. Optional sections are only ever made visible
     * here, never hidden, so an absent section keeps the layout's visibility.
     */
    private void initDetail() {
        if (detailData != null) {
            findViewById(R.id.content).setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(detailData.merchant_name)) {
                getSupportActionBar().setTitle(detailData.merchant_name);
            }
            inflateImage(getDetailBeanImageUrl(), findViewById(R.id.merchantImage), R.drawable.imgloding);

            if (TextUtils.isEmpty(detailData.merchant_mobile)) {
                ((TextView) findViewById(R.id.phone_value)).setText("-");
            } else {
                ((TextView) findViewById(R.id.phone_value)).setText(detailData.merchant_mobile);
            }

            if (TextUtils.isEmpty(detailData.merchant_address)) {
                ((TextView) findViewById(R.id.storeAddress)).setText("-");
            } else {
                ((TextView) findViewById(R.id.storeAddress)).setText(detailData.merchant_address);
            }

            // The average-spend and view-count row appears only when special_flag is exactly "2".
            if (!TextUtils.isEmpty(detailData.special_flag) && "2".equals(detailData.special_flag)) {
                findViewById(R.id.browseLayout).setVisibility(View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(detailData.avg_money)) {
                        // An average below 0.01 counts as none. "0.005" shows "-" and "35" shows
                        // 35 with the yuan suffix; a non-numeric value lands in the catch and
                        // shows "-".
                        if (Double.compare(Double.valueOf(detailData.avg_money), 0.01) < 0) {
                            ((TextView) findViewById(R.id.perPerson)).setText("-");
                        } else {
                            ((TextView) findViewById(R.id.perPerson)).setText(detailData.avg_money + "元");
                        }
                    } else {
                        ((TextView) findViewById(R.id.perPerson)).setText("-");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ((TextView) findViewById(R.id.perPerson)).setText("-");
                }
                if (TextUtils.isEmpty(detailData.views)) {
                    ((TextView) findViewById(R.id.browseTimes)).setText("-");
                } else {
                    try {
                        int v = Integer.parseInt(detailData.views);
                        String mBrowseTxt;
                        // The view count switches units at ten thousand. 25000 gives 25000/10000 =
                        // 2, so the text is 2.5 with the ten-thousand suffix; 9999 gives 0 and the
                        // raw count is shown. A non-integer value shows "-".
                        if (v / 10000 >= 1) {
                            mBrowseTxt = String.format("%.1f", (v / 10000.0)) + "万次";
                        } else {
                            mBrowseTxt = v + "次";
                        }
                        ((TextView) findViewById(R.id.browseTimes)).setText(mBrowseTxt);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ((TextView) findViewById(R.id.browseTimes)).setText("-");
                    }
                }
            }
            if (!TextUtils.isEmpty(detailData.zhe_info)) {
                findViewById(R.id.zheLayout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.saleInfo)).setText(detailData.zhe_info);
            }
            if (!TextUtils.isEmpty(detailData.zhuan_info)) {
                findViewById(R.id.zhuanLayout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.fanliInfo)).setText(detailData.zhuan_info);
            }

            // These flags and the help text decide which navigation rows become visible. onClick
            // for those rows reads detailData again.
            if (detailData.isNeedGuide()) {
                findViewById(R.id.consumeGuideLayout).setVisibility(View.VISIBLE);
            }
            if (detailData.isHasOther()) {
                findViewById(R.id.otherLayout).setVisibility(View.VISIBLE);
            }
            if (detailData.isHasPeripheral()) {
                findViewById(R.id.nearbyLayout).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(detailData.help)) {
                findViewById(R.id.exchangeLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the exchange list, list type 2, when the reply has entries; an empty list leaves the
     * section hidden. More than two entries start folded: count 2, with the divider and footer
     * shown. Five entries show two rows plus the footer; two entries show both rows and no footer.
     */
    private void setDuiListView() {
        if (!GenericUtil.isEmpty(duiDatas)) {
            findViewById(R.id.duiLayout).setVisibility(View.VISIBLE);
            if (exchangeListAdapter != null) {
                exchangeListAdapter.setListData(duiDatas);
                exchangeListAdapter.setListType(2);
                if (duiDatas.size() > 2) {
                    exchangeListAdapter.setCount(2);
                    findViewById(R.id.duiDivider).setVisibility(View.VISIBLE);
                    findViewById(R.id.duiFooterLayout).setVisibility(View.VISIBLE);
                    showFoldFooter(findViewById(R.id.duiFooterLayout));
                } else {
                    exchangeListAdapter.setCount(duiDatas.size());
                }
                exchangeListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Mirrors setDuiListView for the first list, using list type 1 and its own divider and footer.
     */
    private void setHuiListView() {
        if (!GenericUtil.isEmpty(huiDatas)) {
            findViewById(R.id.huiLayout).setVisibility(View.VISIBLE);
            if (huiListAdapter != null) {
                huiListAdapter.setListData(huiDatas);
                huiListAdapter.setListType(1);
                if (huiDatas.size() > 2) {
                    huiListAdapter.setCount(2);
                    findViewById(R.id.huiDivider).setVisibility(View.VISIBLE);
                    findViewById(R.id.huiFooterLayout).setVisibility(View.VISIBLE);
                    showFoldFooter(findViewById(R.id.huiFooterLayout));
                } else {
                    huiListAdapter.setCount(huiDatas.size());
                }
                huiListAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void handleResponseFail(int requestCode) {
        // Each failure callback clears locking before the base handling. After a failed or
        // timed-out request, or a relogin prompt, the next tap can send again.
        locking = false;
        super.handleResponseFail(requestCode);
    }

    @Override
    public void handleResponseTimeout(int requestCode) {
        locking = false;
        super.handleResponseTimeout(requestCode);
    }

    @Override
    public void handleResponseNeedRelogin(String returnCode) {
        locking = false;
        super.handleResponseNeedRelogin(returnCode);
    }

    /**
     * Reads statusCode from the reply body. "0003" shows a fixed sold-out message. "0001" with a
     * non-empty price asks the user to accept a new point cost. "0000" opens payment at once,
     * taking point as needScore when present. Any other code shows the reply's message.
     */
    public void parseDDPrice(final String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable JSON leaves jsonObject null, so bad JSON and a missing body both end here
        // with nothing shown.
        jsonObject = jsonObject != null ? jsonObject.optJSONObject("body") : null;
        if (jsonObject != null) {
            String sc = jsonObject.optString("statusCode");
            String message = jsonObject.optString("message");
            final String price = jsonObject.optString("price");
            final String point = jsonObject.optString("point");
            if(TextUtils.equals("0003",sc)){ // 售罄了
                message = "本商品的优惠券码已经销售一空！建议您查看其他优惠信息。";
                dialogTools.showOneButtonAlertDialog(message, NearbyMerchantDetailActivity.this, true);
            }else if(TextUtils.equals("0001",sc)){ // 优惠金额发生变化
                if (!TextUtils.isEmpty(price)) {
                    String format = "本商品的兑换积分已经调整为%s分，是否需要继续下单?";
                    final CustomDialog confirmDialog = new CustomDialog(
                            NearbyMerchantDetailActivity.this, R.layout.layout_confirm_dialog,
                            R.style.dialog, true);
                    // The prompt text carries the new point value.
                    message = String.format(format, point);
                    confirmDialog.setLeftButtonText("确认");
                    confirmDialog.setRightButtonText("取消");
                    confirmDialog.setMessage(message);
                    confirmDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // Accepting stores the new price as money and the new point cost as
                            // needScore, opens payment, and closes this screen. Cancelling also
                            // closes this screen.
                            money = price;
                            if (!TextUtils.isEmpty(point)) {
                                needScore = Double.parseDouble(point);
                            }
                            gotoPayActivity();
                            finish();
                        }
                    });
                    confirmDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            finish();
                        }
                    });
                    confirmDialog.show();
                }
            }else if(TextUtils.equals("0000",sc)){ // 成功
                if(!TextUtils.isEmpty(point)){
                    needScore = Double.parseDouble(point);
                }
                // The type 5 path opens payment here directly and never runs confirmExchangeInfo.
                gotoPayActivity();
            }else{ // 其他状态
                dialogTools.showOneButtonAlertDialog(message, NearbyMerchantDetailActivity.this, false);
            }
        }
    }

    /**
     * Checks points before payment for the type 6 and type 10 paths. cashFlag 1 with availPoints
     * 0.5 hits the first dialog, which asks for at least one point. cashFlag 0 with needScore 300
     * and availPoints 200 hits the second dialog. Every other case opens payment, including any
     * cashFlag other than 0 or 1.
     */
    private void confirmExchangeInfo() {
        if (cashFlag == 1 && availPoints < 1) {
            dialogTools.showTwoButtonAlertDialog(
                    "抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。",
                    NearbyMerchantDetailActivity.this, "去摇一摇", "下次再说",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(final View arg0) {
                            dialogTools.dismissLoadingdialog();
                            // 从摇一摇入口进入
                            final Intent newIntent = WLTTools
                                    .getResultIntent(NearbyMerchantDetailActivity.this, "shake");
                            startActivity(newIntent);
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(final View arg0) {
                            dialogTools.dismissLoadingdialog();
                        }
                    });
        } else if (cashFlag == 0 && needScore > availPoints) {
            // The buttons here are in the reverse order of the first dialog. The left button's
            // listener takes no action, and the right button opens the shake entry.
            dialogTools.showTwoButtonAlertDialog(
                    "亲，该商品仅支持积分兑换，您的余额不支持兑换。去看看别的商品，或先去摇一摇赚点积分吧",
                    NearbyMerchantDetailActivity.this, "再去逛逛", "去摇一摇",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            dialogTools.dismissLoadingdialog();
                            // 从摇一摇入口进入
                            final Intent newIntent = WLTTools
                                    .getResultIntent(NearbyMerchantDetailActivity.this, "shake");
                            startActivity(newIntent);
                        }
                    });

        } else {
            gotoPayActivity();
        }
    }

    private void gotoPayActivity() {
        // Only reads state. Callers must have set type, selProductId and the other fields first.
        // newinterfaceFlag is set only on the coupon-info path.
        final Intent intent = new Intent(NearbyMerchantDetailActivity.this,
                PayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("productId", selProductId);
        intent.putExtra("productName", productName);
        intent.putExtra("yhjEndTime", productExpdate);
        intent.putExtra("money", money);
        intent.putExtra("score", needScore);
        intent.putExtra("newInterfaceFlag", newinterfaceFlag);
        intent.putExtra("cashFlag", cashFlag);//兑换类型
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Both checks run independently and both need RESULT_OK. A cancelled login sends nothing;
        // the saved id is cleared on the next tap of the same kind.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(couponId)) {
                requestExchangeCouponInfoNetData(couponId);
            }
        }
        if (requestCode == REQUEST_LOGIN_PROMOTION && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(wltCouponId)) {
                requestNewExchangeCouponInfoNetData(wltCouponId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The merchant id and both city ids come from the launching intent. Without a merchant id
        // no detail request is sent and the page is never filled.
        Intent intent = getIntent();
        if (intent != null) {
            merchantId = intent.getStringExtra("merchantId");
            currentCityId = intent.getStringExtra("currentCityId");
            cityId = intent.getStringExtra("cityId");

            if (!TextUtils.isEmpty(merchantId)) {
                requestMerchantDetail();
            }
        }
        // Also requests a location from BaiduLocationManager with a listener that takes no action.
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
            }
        });
    }

    @Override
    protected void initPageView() {
        // Builds both adapters empty; setHuiListView and setDuiListView give them data later. The
        // first list gets the show and detail listeners. The second gets the exchange,
        // promotion-exchange and detail listeners.
        super.initPageView();
        // 惠列表
        huiListView = (ListView) findViewById(R.id.saleListView);
        huiListAdapter = new CouponMerchantListAdapter(this);
        huiListView.setAdapter(huiListAdapter);
        huiListAdapter.setShowOnClickListener(showOnClickListener);
        huiListAdapter.setDetailOnClickListener(detailOnClickListener);

        // 兑列表
        exchangeListView = (ListView) findViewById(R.id.exchangeListView);
        exchangeListAdapter = new CouponMerchantListAdapter(this);
        exchangeListView.setAdapter(exchangeListAdapter);
        exchangeListAdapter.setExchangeOnClickListener(exchangeOnClickListener);
        exchangeListAdapter.setNewExchangeOnClickListener(newExchangeOnClickListener);
        exchangeListAdapter.setDetailOnClickListener(detailOnClickListener);
    }

    /**
     * Sets the footer's text and icon for the folded state; showUnfoldFooter below sets them for
     * the unfolded state.
     */
    private void showFoldFooter(View view) {
        ((TextView) view.findViewById(R.id.footerText)).setText("查看更多");
        ((ImageView) view.findViewById(R.id.footerImg)).setBackgroundResource(R.drawable.fold_icon);
    }

    private void showUnfoldFooter(View view) {
        ((TextView) view.findViewById(R.id.footerText)).setText("收起");
        ((ImageView) view.findViewById(R.id.footerImg)).setBackgroundResource(R.drawable.unfold_icon);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        findViewById(R.id.huiFooterLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five entries, the folded list shows two rows. A tap sets the count to five
                // and shows the unfold footer; the next tap returns to two.
                if (huiListIsFold) {
                    if (huiListAdapter != null) {
                        huiListAdapter.setCount(huiDatas.size());
                        showUnfoldFooter(v);
                        huiListAdapter.notifyDataSetChanged();
                    }
                    huiListIsFold = false;
                } else {
                    huiListAdapter.setCount(2);
                    showFoldFooter(v);
                    huiListAdapter.notifyDataSetChanged();
                    huiListIsFold = true;
                }
            }
        });
        findViewById(R.id.duiFooterLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeListIsFold) {
                    if (exchangeListAdapter != null) {
                        exchangeListAdapter.setCount(duiDatas.size());
                        showUnfoldFooter(v);
                        exchangeListAdapter.notifyDataSetChanged();
                    }
                    exchangeListIsFold = false;
                } else {
                    exchangeListAdapter.setCount(2);
                    showFoldFooter(v);
                    exchangeListAdapter.notifyDataSetChanged();
                    exchangeListIsFold = true;
                }
            }
        });
        // These four rows are routed by view id to onClick at the end of the class.
        findViewById(R.id.otherLayout).setOnClickListener(this);
        findViewById(R.id.nearbyLayout).setOnClickListener(this);
        findViewById(R.id.exchangeLayout).setOnClickListener(this);
        findViewById(R.id.consumeGuideLayout).setOnClickListener(this);
        findViewById(R.id.callLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(detailData.merchant_mobile)) {
                    // ACTION_DIAL opens the dialer with the number filled in. It places no call
                    // and needs no call permission.
                    final Uri uri = Uri.parse("tel:" + detailData.merchant_mobile);
                    final Intent intent = new Intent(
                            Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.addressLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A coordinate of exactly zero counts as missing. The map opens only when there is
                // a name and both coordinates are nonzero.
                if (detailData != null && !TextUtils.isEmpty(detailData.merchant_name) &&
                        detailData.jingdu != 0 && detailData.weidu != 0) {
                    Intent intent = new Intent(NearbyMerchantDetailActivity.this, MyMapActivity.class);
                    intent.putExtra("longitude", detailData.jingdu);
                    intent.putExtra("latitude", detailData.weidu);
                    intent.putExtra("storeName", detailData.merchant_name);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_merchantdetails;
    }

    private void requestMerchantDetail() {
        // The response branch dismisses this dialog. The sign is computed last, from the sorted
        // parameters plus a fixed key string. authType is added before it so that it is part of
        // the signed text; a parameter added after sign would not be covered.
        dialogTools.showModelessLoadingDialog();
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("merchant_id", merchantId);
        maps.put("authType", "SHA1");
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(NearbyMerchantDetailActivity.this, maps)
                        + "SIGN_KEY_PLACEHOLDER"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(
                NearbyMerchantDetailActivity.this);
        commonNetHelper.requestNetData(maps,
                CmsUrl.GET_DD_MERCHANT_INFO.getUrl(), REQUEST_MERCHANT_DETAIL, this);
    }

    /**
     * First step of the classic exchange; it does nothing while another exchange request holds the
     * lock. The parameter shadows the couponId field, and it is the parameter value that gets
     * sent.
     */
    public void requestExchangeCouponInfoNetData(final String couponId) {
        if (!locking) {
            locking = true;
            dialogTools.showModelessLoadingDialog();
            Map<String, String> arguments = WLTTools.newDefaultHeaderMap();
            arguments.put("authType", "SHA1");
            arguments.put("coupon_id", couponId);
            arguments.put("merchant_id", merchantId);
            arguments.put("sign",
                    EncryptUtils.encrypt(CommonHelper.sortParameters(NearbyMerchantDetailActivity.this, arguments)
                            + "SIGN_KEY_PLACEHOLDER"));
            CommonNetHelper commonNetHelper = new CommonNetHelper(
                    NearbyMerchantDetailActivity.this);
            commonNetHelper.requestNetData(arguments,
                    CmsUrl.GET_DDEXCHANGE_COUPON_INFO.getUrl(), REQUEST_EXCHANGE_COUPONINFO,
                    this);
        }
    }

    /**
     * Promotion pre-order request. It uses the M2 header map and WLTTools.signM2Map rather than
     * the inline sign step of the other requests, and sends the given id as productId.
     */
    public void requestNewExchangeCouponInfoNetData(String wltCouponId) {
        if (!locking) {
            locking = true;
            dialogTools.showModelessLoadingDialog();
            Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(this);
            maps.put("productId", wltCouponId);
            WLTTools.signM2Map(maps);
            CommonNetHelper commonNetHelper = new CommonNetHelper(NearbyMerchantDetailActivity.this);
            commonNetHelper.requestNetData(maps, ServerUrl.MACDNALD_PREORDER.getUrl(), REQUEST_EXCHANGE_COUPONINFO_NEW, this);
        }
    }

    /**
     * 请求大麦商品对应积分,( 如果积分或者价格发生了变化，会弹出提示框，询问是否继续支付)
     */
    public void requestDDPrice() {
        // Sends the member id, coupon id and current money as price, so the server can report a
        // changed price or point cost. It shows no loading dialog of its own.
        if (!locking) {
            locking = true;
            Map<String, String> maps = WLTTools.newDefaultHeaderMap();
            maps.put("os", "android");
            maps.put("memberId", userBean.getMemberId());
            maps.put("couponId", selProductId);
            maps.put("price", String.valueOf(money));
            maps.put("authType", "SHA1");
            maps.put("sign",
                    EncryptUtils.encrypt(CommonHelper.sortParameters(NearbyMerchantDetailActivity.this, maps)
                            + "SIGN_KEY_PLACEHOLDER"));
            CommonNetHelper commonNetHelper = new CommonNetHelper(
                    NearbyMerchantDetailActivity.this);
            commonNetHelper.requestNetData(maps,
                    ServerUrl.DDMAP_SEARCH_PRICE.getUrl(), REQUEST_DDPRICE,
                    this);
        }
    }

    /**
     * Fetches the account record whose available points feed the REQUEST_SCORE branch. The
     * coupon-info request's loading dialog stays up until that reply arrives.
     */
    private void requestUserScoreForAccount() {
        if (!locking) {
            locking = true;
            CommonNetHelper commonNetHelper = new CommonNetHelper(
                    NearbyMerchantDetailActivity.this);
            commonNetHelper.getUserInfo(ServerUrl.MY_ACCOUNT.getUrl(),
                    this, REQUEST_SCORE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Routes by view id. The other-stores and nearby rows both open AboutMerchantsActivity,
        // with type 1 and type 2. Each launch also records an analytics event. The help row reads
        // detailData.help.
        switch (view.getId()) {
            case R.id.consumeGuideLayout:
                if (!TextUtils.isEmpty(merchantId)) {
                    intent.setClass(getApplicationContext(), UsableMerchantsListActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("merchantId", merchantId);
                    startActivity(intent);
                    TCAgent.onEvent(this, "12013", "附近特惠_消费指南");
                }
                break;
            case R.id.otherLayout:
                if (!TextUtils.isEmpty(merchantId)) {
                    intent.setClass(getApplicationContext(), AboutMerchantsActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("currentCityId", currentCityId);
                    intent.putExtra("cityId", cityId);
                    startActivity(intent);
                    TCAgent.onEvent(this, "12011", "附近特惠_其它门店");
                }
                break;
            case R.id.nearbyLayout:
                if (!TextUtils.isEmpty(merchantId)) {
                    intent.setClass(getApplicationContext(), AboutMerchantsActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("currentCityId", currentCityId);
                    intent.putExtra("cityId", cityId);
                    startActivity(intent);
                    TCAgent.onEvent(this, "12012", "附近特惠_周围商户");
                }
                break;
            case R.id.exchangeLayout:
                if (!TextUtils.isEmpty(detailData.help)) {
                    intent.setClass(getApplicationContext(), HelpInfoActivity.class);
                    intent.putExtra("helpinfo", detailData.help);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    TCAgent.onEvent(this, "12014", "附近特惠_兑换帮助");
                }
                break;
            default:
                break;
        }
    }
}
