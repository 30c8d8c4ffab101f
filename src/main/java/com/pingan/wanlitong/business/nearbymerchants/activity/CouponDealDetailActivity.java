/*
 * Shows one promotional coupon deal: its image, scores, description, nearby merchants and other
 * coupons, and lets a signed-in user exchange it and go on to payment. process asks for a
 * location, and that callback calls requestWltCouponDetail. The detail response fills the views
 * and both list adapters. Exchange requests are chained through response(): coupon info, then
 * account balance, then an optional price query, then confirmExchangeInfo, then PayActivity. The
 * locking flag keeps a second exchange request from starting while one is in flight. Scrolling
 * past a height derived from the screen width shows a floating buy bar, and sharing fetches text
 * from the server and hands it to the share SDK for the chosen channel.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.view.CustomDialog;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleImageButton;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.nearbymerchants.bean.ExchangeCouponResponse;
import com.pingan.wanlitong.business.nearbymerchants.bean.ExchangeCouponResponse.DaZhongMerchantDetailBody;
import com.pingan.wanlitong.business.nearbymerchants.bean.PromotionCouponDetailResponse;
import com.pingan.wanlitong.business.nearbymerchants.bean.PromotionCouponDetailResponse.CouponBean;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.pay.bean.PromotionPreOrderResponse;
import com.pingan.wanlitong.business.pay.bean.PromotionPreOrderResponse.PromotionPreOrderResult;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.module.umshare.UMShareManager;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.newbean.ShareBean;
import com.pingan.wanlitong.parser.MyAccountUtil;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.MyScrollView;
import com.pingan.wanlitong.view.MyScrollView.OnScrollListener;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDealDetailActivity extends BaseTitleBarActivity implements HttpDataHandler, OnScrollListener {

    /**
     * Intent extra key for the deal id. It is prefixed with the class name so it cannot collide
     * with extras from other screens.
     */
    private static final String STR_REQUEST_DEAL_ID = CouponDealDetailActivity.class.getName() + ".STR_REQUEST_DEAL_ID";

    /**
     * Floating buy bar. onScroll shows it once the page scrolls past buyLayoutHeight and hides it
     * again below that.
     */
    private View promotion_float;

    /**
     * 启动活动
     *
     * @param activity
     * @param dealId   Deal ID
     */
    public static void startActivityFrom(Activity activity, String dealId) {
        // Only the deal id goes into the intent. The detail request itself is built from fixed
        // parameters and the last known location.
        Intent it = new Intent(activity, CouponDealDetailActivity.class);
        it.putExtra(STR_REQUEST_DEAL_ID, dealId);
        activity.startActivity(it);
    }


    /**
     * The same list instance is handed to MerchantAdapter. setMerchantListDatas clears and refills
     * it in place so the adapter keeps seeing the current data without being recreated.
     */
    private List<PromotionCouponDetailResponse.MerchantBean> merchantBeans = new ArrayList<PromotionCouponDetailResponse.MerchantBean>();

    /**
     * Shared in the same way with CouponMerchantListAdapter and refilled in place by
     * setOtherCouponListDatas.
     */
    private List<PromotionCouponDetailResponse.CouponBean> otherCouponBeans = new ArrayList<PromotionCouponDetailResponse.CouponBean>();

    @Override
    protected void process(Bundle savedInstanceState) {
        // netHelper must exist before the location callback fires, because that callback issues
        // the first network request through it.
        netHelper = new CommonNetHelper(this);
        // The coupon detail is requested only after a location arrives, so the request can carry
        // longitude, latitude and city. It is requested again each time this listener is called.
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                requestWltCouponDetail();
            }
        });
    }

    /**
     * Width in pixels, captured in initPageView and used to derive buyLayoutHeight.
     */
    int screenWidth;

    /**
     * Scroll offset at which the floating buy bar appears. It stays 0 until the window first gains
     * focus, so the bar becomes visible at any scroll before then.
     */
    int buyLayoutHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Integer arithmetic: for a width of 1080 px, 1080 * 13 = 14040 and 14040 / 21 = 668
            // (the fraction is dropped). It is recomputed on every focus gain, but only changes if
            // screenWidth does.
            buyLayoutHeight = screenWidth * 13 / 21;
        }
    }


    @Override
    public void onScroll(int scrollY) {
        // At exactly buyLayoutHeight the first branch wins, so the bar is shown.
        if (scrollY >= buyLayoutHeight) {
            promotion_float.setVisibility(View.VISIBLE);
        } else if (scrollY <= buyLayoutHeight) {
            promotion_float.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the default display's metrics through the window manager. The result is the current
     * width in pixels, which depends on orientation.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("新人特权");
        // The share button opens the share dialog; the actual share runs only after the share text
        // comes back from the server.
        TitleImageButton itbtn = getSupportActionBar().addImageButton(R.drawable.icon_share_dianping);
        itbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TCAgent.onEvent(CouponDealDetailActivity.this, "麦当劳活动_点击分享", "麦当劳活动_点击分享");
                share();
            }
        });
        promotion_float = findViewById(R.id.promotion_buy_float);
        screenWidth = getScreenWidth();
        myScrollView = (MyScrollView) findViewById(R.id.myscroll);
        myScrollView.setOnScrollListener(this);

        // The footer is inflated with no parent, so it gets no layout params from a container
        // until the ListView attaches it.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_more_footer, null);
        footerView.setBackgroundResource(R.drawable.more_footer_bg);
        // The footer opens the merchant list screen for merchantId. That id is set only after a
        // successful detail response that has at least one merchant, so taps before then do
        // nothing.
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(merchantId)) {
                    Intent it = new Intent(CouponDealDetailActivity.this, AboutMerchantsActivity.class);
                    it.putExtra("type", 1);
                    it.putExtra("merchantId", merchantId);
                    startActivity(it);
                }
            }
        });

        merchantListView = (ListView) findViewById(R.id.merchant_listview);
        // The footer is added before setAdapter. The footer call must come first for a ListView to
        // accept it on older platform versions.
        merchantListView.addFooterView(footerView);

        // Both adapters start with count 0, so the lists show nothing until the detail response
        // calls setCount.
        merchantAdapter = new MerchantAdapter(merchantBeans);
        merchantListView.setAdapter(merchantAdapter);

        otherCouponListView = (ListView) findViewById(R.id.other_coupons_listview);
        otherCouponAdapter = new CouponMerchantListAdapter(otherCouponBeans);
        otherCouponListView.setAdapter(otherCouponAdapter);
        otherCouponListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The whole page stays hidden until the detail response succeeds and makes it visible
        // again.
        findViewById(R.id.promotion_page_lyt).setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener() {
        // The main and floating exchange buttons share one listener, so both start the same
        // pre-order flow.
        findViewById(R.id.exchange).setOnClickListener(newExchangeOnClickListener);
        findViewById(R.id.exchange_float).setOnClickListener(newExchangeOnClickListener);
    }

    private MerchantAdapter merchantAdapter;

    /**
     * The text embeds the total merchant count; for a total of 12 it reads "查看全部12家商户".
     */
    private void showMoreFooter(int total) {
        TextView helpCenter = (TextView) footerView.findViewById(R.id.footerText);
        helpCenter.setText("查看全部" + total + "家商户");
    }

    private CouponMerchantListAdapter otherCouponAdapter;

    private ListView otherCouponListView;

    private View footerView;

    /**
     * Adapter over the shared merchant list. Its row count comes from setCount rather than from
     * the list size, so rows appear only after setMerchantListDatas sets it.
     */
    class MerchantAdapter extends BaseAdapter {
        private List<PromotionCouponDetailResponse.MerchantBean> datas = null;

        /**
         * Rows reported to the ListView. This must not exceed datas.size(), or getView would index
         * past the end of the list.
         */
        private int count = 0;

        public MerchantAdapter(List<PromotionCouponDetailResponse.MerchantBean> items) {
            this.datas = items;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Stores the count and notifies the ListView, which then re-queries getCount and redraws.
         */
        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        @Override
        public PromotionCouponDetailResponse.MerchantBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The bean is fetched before the view branch so both new and recycled rows are bound
            // from the current position.
            final PromotionCouponDetailResponse.MerchantBean bean = datas.get(position);

            // A row view is inflated only when the ListView has none to recycle; the ViewHolder
            // stored in the tag saves repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(CouponDealDetailActivity.this).inflate(R.layout.item_business, null);
                viewHolder = new ViewHolder();

                viewHolder.merchantName = (TextView) convertView.findViewById(R.id.business_name);
                viewHolder.merchantBar = (RatingBar) convertView.findViewById(R.id.business_indicator);
                viewHolder.merchantAddress = (TextView) convertView.findViewById(R.id.business_address);
                viewHolder.businessDistance = (TextView) convertView.findViewById(R.id.business_distance);
                viewHolder.merchantCall = (LinearLayout) convertView.findViewById(R.id.business_call);
                viewHolder.merchanrLyt = convertView.findViewById(R.id.business_lyt);
                // The row layout is disabled, so its own pressed state does not react. Its click
                // listener is replaced on every bind.
                viewHolder.merchanrLyt.setEnabled(false);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Concatenating with "" turns a null field into the text "null" instead of passing
            // null to setText.
            viewHolder.merchantName.setText("" + bean.merchant_name);
            viewHolder.merchantAddress.setSingleLine(false);
            viewHolder.merchantAddress.setText("" + bean.merchant_address);
            // The rating bar is hidden on every bind, whether the row is new or recycled.
            viewHolder.merchantBar.setVisibility(View.GONE);
            viewHolder.businessDistance.setText("" + bean.distance);

            // A new listener is set on each bind, so a recycled row dials the phone of the bean
            // now at its position rather than an earlier one.
            viewHolder.merchantCall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(CouponDealDetailActivity.this, "麦当劳商户信息_点击具体商户电话", "麦当劳商户信息_点击具体商户电话");

                    // The number is read at click time from the bean captured when the row was
                    // bound.
                    String mechantphone = "" + bean.merchant_mobile;
                    // An empty merchant_mobile falls back to a fixed number.
                    if (TextUtils.isEmpty(bean.merchant_mobile)) {
                        mechantphone = "4000000000";
                    }

                    Uri uri = Uri.parse("tel:" + mechantphone);
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            });

            viewHolder.merchanrLyt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView merchantName = null;
            TextView merchantAddress = null;
            RatingBar merchantBar = null;
            TextView businessDistance = null;
            LinearLayout merchantCall = null;
            View merchanrLyt = null;
        }
    }

    private ListView merchantListView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_coupon_deal_details;
    }

    /**
     * Coupon info from the REQUEST_EXCHANGE_COUPONINFO response. The balance step reads its
     * scores, titles and flags, so it must be set before requestUserBalance runs.
     */
    private DaZhongMerchantDetailBody couponDetail;

    /**
     * Request codes that route each network reply in response(). REQUEST_LOGIN and
     * REQUEST_LOGIN_PROMOTION are activity-result codes used with startActivityForResult instead.
     */
    private static final int REQUST_SHARE_CONTENT = 201;

    private static final int REQUST_PROMOTION_COUPON_DETAIL = 202;

    private static final int REQUEST_MERCHANT_DETAIL = 203;

    private static final int REQUEST_LOGIN = 204;

    private static final int REQUEST_EXCHANGE_COUPONINFO = 205;

    private static final int REQUEST_EXCHANGE_COUPONINFO_NEW = 206;

    private static final int REQUEST_USERBALANCE = 207;

    private static final int REQUEST_DDPRICE = 208;

    private static final int REQUEST_LOGIN_PROMOTION = 209;

    private CommonNetHelper netHelper;

    private MyScrollView myScrollView;

    /**
     * Channel chosen in the share dialog: 0 is WeChat friends, 1 is WeChat moments, 2 is Sina
     * Weibo, and -1 means none yet. The share-content response reads it to pick the content type.
     */
    private int shareType = -1;

    private void share() {
        // The dialog is a local captured by the button listeners, which close it after recording
        // the channel and starting the share-content request.
        ShareDialog shareDialog = new ShareDialog(this, R.layout.layout_share, R.style.dialog);
        shareDialog.findViewById(R.id.txt_share_info).setVisibility(View.GONE);
        shareDialog.findViewById(R.id.btn_share_cancle).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.findViewById(R.id.weibo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TCAgent.onEvent(CouponDealDetailActivity.this, "麦当劳活动分享_微博分享", "麦当劳活动分享_微博分享");
                shareType = 2;
                requestShareContent();
                shareDialog.dismiss();
            }
        });
        shareDialog.findViewById(R.id.btn_share_pengyouquan).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TCAgent.onEvent(CouponDealDetailActivity.this, "麦当劳活动分享_微信朋友圈分享", "麦当劳活动分享_微信朋友圈分享");
                shareType = 1;
                requestShareContent();
                shareDialog.dismiss();
            }
        });
        shareDialog.findViewById(R.id.btn_share_weixin).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TCAgent.onEvent(CouponDealDetailActivity.this, "麦当劳活动分享_微信朋友分享", "麦当劳活动分享_微信朋友分享");
                shareType = 0;
                requestShareContent();
                shareDialog.dismiss();
            }
        });
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

    }

    /**
     * Bottom-anchored dialog that fills the screen width and wraps its content height.
     */
    class ShareDialog extends Dialog {

        public ShareDialog(Context context, int layout, int style) {
            super(context, style);
            setContentView(layout);
            // 设置window属性
            Window window = getWindow();
            // The window attributes are changed after setContentView, then written back with
            // setAttributes so they take effect.
            LayoutParams a = window.getAttributes();
            a.width = LayoutParams.MATCH_PARENT;
            a.height = LayoutParams.WRAP_CONTENT;
            a.gravity = Gravity.BOTTOM;
            window.setAttributes(a);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Price string handed to PayActivity. It is set from coupon_sale or coupon_price for the
     * dingding coupon path and can be replaced by the price from the price query.
     */
    private String money;

    /**
     * Order type for PayActivity: 10 after a promotion pre-order, 5 for a dingding coupon and 6
     * for other coupons. It is -1 until one of these paths runs.
     */
    private int type = -1;

    /**
     * Coupon id remembered while the user is sent to log in, so onActivityResult can resume the
     * exchange. The exchange listener clears it first, so an older id is not reused.
     */
    private String selCouponId = "";

    private String selProductId = "";

    private double needScore;

    private double availPoints;

    private String productExpdate = "";

    private String productName = "";

    /**
     * Set only in the balance step and passed to PayActivity. It keeps its earlier value on the
     * promotion path.
     */
    private int newinterfaceFlag;

    /**
     * Id of the first merchant in the detail response. The exchange-info request is skipped while
     * this is null.
     */
    private String merchantId = null;

    /**
     * Selects the balance rule in confirmExchangeInfo: 1 needs at least one point, and 0 needs
     * points covering needScore.
     */
    private int cashFlag;

    /**
     * Set only from the promotion pre-order result and forwarded to PayActivity.
     */
    private int payMode = -1;

    /**
     * Guards the exchange requests. It is set when one starts and cleared at the top of response()
     * and in every failure, timeout and re-login callback, so only one chain runs at a time.
     */
    private boolean locking = false;

    /**
     * Starts the promotion pre-order for WLT_ID. Its reply goes to the
     * REQUEST_EXCHANGE_COUPONINFO_NEW case, which fills the payment fields and calls
     * confirmExchangeInfo.
     */
    public void requestNewExchangeCouponInfoNetData() {
        if (!locking) {
            locking = true;
            dialogTools.showModelessLoadingDialog();
            // This request uses the M2 header map and its own signing helper instead of the
            // sorted-parameter sign used by the CMS requests.
            Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(this);
            maps.put("productId", WLT_ID);
            // Signing happens after productId is added so the signature covers it.
            WLTTools.signM2Map(maps);
            netHelper.requestNetData(maps, ServerUrl.MACDNALD_PREORDER.getUrl(), REQUEST_EXCHANGE_COUPONINFO_NEW, this);

        }

    }

    /**
     * Reached from the exchange-info response. response() has already cleared locking, so this can
     * take the lock again for the next step of the chain.
     */
    private void requestUserBalance() {
        if (!locking) {
            locking = true;
            netHelper.getUserInfo(ServerUrl.MY_ACCOUNT.getUrl(), this, REQUEST_USERBALANCE);
        }
    }

    private PromotionCouponDetailResponse.PromotionCouponDetail detail;

    public static final String WLT_ID = "140106010010610";

    /**
     * This request does not check locking, so every location callback sends a new one.
     */
    private void requestWltCouponDetail() {
        // Without a network connection the user gets an alert and no request or loading dialog is
        // started.
        if (!CommonHelper.isNetworkAvailable(this)) {// 是否联网
            dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
            return;
        }
        dialogTools.showModelessLoadingDialog();
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("wlt_id", WLT_ID);
        // The most recent fix is used; it may be null if no location is known yet.
        BDLocation loc = BaiduLocationManager.INSTANCE.getLastKnownLocation();
        if (loc != null) {
            maps.put("lng", String.valueOf(loc.getLongitude()));
            maps.put("lat", String.valueOf(loc.getLatitude()));
            String city = loc.getCity();
            // An empty city from the location falls back to a fixed city name.
            if (TextUtils.isEmpty(city))
                city = "深圳市";
            maps.put("city", city);
        } else {
            // With no location the coordinates are sent as null values and the city uses the same
            // fallback.
            maps.put("lng", null);
            maps.put("lat", null);
            maps.put("city", "深圳市");
        }

        maps.put("platform", "android");
        // The sign is computed last, over the parameters sorted by CommonHelper plus a key suffix.
        // Any parameter added after this line would not be covered.
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "CMS_SIGN_KEY_PLACEHOLDER"));
        netHelper.requestNetData(maps, CmsUrl.WLT_PROMOTION_COUPON_DETAIL.getUrl(), REQUST_PROMOTION_COUPON_DETAIL,
                this);
    }

    /**
     * Needs merchantId, since the request names both coupon and merchant. The call is dropped
     * silently if the lock is held or no merchant is known.
     */
    public void requestExchangeCouponInfoNetData(final String mCouponId) {
        if (!locking && merchantId != null) {
            locking = true;
            dialogTools.showModelessLoadingDialog();
            Map<String, String> arguments = WLTTools.newDefaultHeaderMap();
            arguments.put("authType", "SHA1");
            arguments.put("coupon_id", mCouponId);
            arguments.put("merchant_id", merchantId);
            // As with the other CMS requests, the sign must be computed after every other
            // parameter is in the map.
            arguments.put("sign",
                    EncryptUtils.encrypt(CommonHelper.sortParameters(this, arguments)
                            + "CMS_SIGN_KEY_PLACEHOLDER"));
            netHelper.requestNetData(arguments, CmsUrl.GET_DDEXCHANGE_COUPON_INFO.getUrl(), REQUEST_EXCHANGE_COUPONINFO,
                    this);

        }

    }

    /**
     * 查询叮叮券价格
     */
    public void requestDDPrice() {
        // Called from the balance step for dingding coupons. Its reply goes to parseDDPrice, which
        // decides whether the order continues to payment.
        if (!locking) {
            locking = true;
            Map<String, String> parmas = WLTTools.newDefaultHeaderMap();
            parmas.put("os", "android");
            parmas.put("memberId", userBean.getMemberId());
            parmas.put("couponId", selProductId);
            // String.valueOf turns a null money into the text "null" instead of failing.
            parmas.put("price", String.valueOf(money));
            parmas.put("authType", "SHA1");

            parmas.put(
                    "sign",
                    EncryptUtils.encrypt(CommonHelper.sortParameters(this, parmas)
                            + "DDMAP_SIGN_KEY_PLACEHOLDER"));

            netHelper.requestNetData(parmas, ServerUrl.DDMAP_SEARCH_PRICE.getUrl(), REQUEST_DDPRICE, this);
        }

    }

    /**
     * Fetches the share text template. The reply is filled in by changeContent and sent through
     * the channel stored in shareType.
     */
    private void requestShareContent() {
        if (!CommonHelper.isNetworkAvailable(this)) {// 是否联网
            dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showModelessLoadingDialog();
            Map<String, String> map = WLTTools.newDefaultHeaderMap();
            // Fixed type and section values select which share text the CMS returns.
            map.put("type", "4");
            map.put("section", "0");
            map.put("platform", "android");
            map.put("sign",
                    EncryptUtils.encrypt(CommonHelper.sortParameters(this, map) + "CMS_SIGN_KEY_PLACEHOLDER"));
            netHelper.requestNetData(map, CmsUrl.REQUEST_SHARE_TEXT.getUrl(), REQUST_SHARE_CONTENT, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When data is present the share SDK gets a chance to finish an SSO login, looked up by
        // requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        // 如果分享的回调执行呢么就设置UMSsoHandler参数
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            UMSsoHandler ssoHandler = UMShareManager.INSTANCE.getUMSocialService().getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        // After a successful login, the exchange resumes with the coupon id saved by
        // exchangeOnClickListener. An empty id means the login was not started from that listener.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK && !TextUtils.isEmpty(selCouponId)) {
            requestExchangeCouponInfoNetData(selCouponId);
        }
        // A successful login started by the promotion exchange button restarts the pre-order
        // request.
        if (requestCode == REQUEST_LOGIN_PROMOTION && resultCode == RESULT_OK) {
            requestNewExchangeCouponInfoNetData();
        }
    }

    @Override
    public void handleResponseFail(int connectionId) {
        // The lock is released before the alert so the user can retry the exchange.
        locking = false;
        if (isShowDialog)
            dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
    }

    @Override
    public void handleResponseTimeout(int connectionId) {
        locking = false;
        super.handleResponseTimeout(connectionId);
    }

    @Override
    public void handleResponseNeedRelogin(String rspCode) {
        locking = false;
        super.handleResponseNeedRelogin(rspCode);
    }

    /**
     * Needs detail to be set from a successful detail response. The main and floating price areas
     * are filled by the same rules.
     */
    private void initCouponDetailView() {
        ((RemoteImageView) findViewById(R.id.img_coupon)).setImageUrl(detail.image_url);

        // An empty score or "0" hides the field; otherwise it shows with the 分 suffix, so "200"
        // becomes "200分".
        if (TextUtils.isEmpty(detail.current_score) || detail.current_score.equals("0")) {
            findViewById(R.id.current_score).setVisibility(View.GONE);
        } else {
            findViewById(R.id.current_score).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.current_score)).setText(detail.current_score + "分");
        }
        // The list score is struck through to show it as the original price next to current_score.
        if (TextUtils.isEmpty(detail.list_score) || detail.list_score.equals("0")) {
            findViewById(R.id.list_score).setVisibility(View.GONE);
        } else {
            findViewById(R.id.list_score).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.list_score)).setText(detail.list_score + "分");
            ((TextView) findViewById(R.id.list_score)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 用空画笔对象paint.setFlags()设置特定的文本效果。使用自动抗锯齿功能。
            ((TextView) findViewById(R.id.list_score)).getPaint().setAntiAlias(true);
        }

        if (TextUtils.isEmpty(detail.current_score) || detail.current_score.equals("0")) {
            findViewById(R.id.current_score_float).setVisibility(View.GONE);
        } else {
            findViewById(R.id.current_score_float).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.current_score_float)).setText(detail.current_score + "分");
        }
        if (TextUtils.isEmpty(detail.list_score) || detail.list_score.equals("0")) {
            findViewById(R.id.list_score_float).setVisibility(View.GONE);
        } else {
            findViewById(R.id.list_score_float).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.list_score_float)).setText(detail.list_score + "分");
            ((TextView) findViewById(R.id.list_score_float)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 用空画笔对象paint.setFlags()设置特定的文本效果。使用自动抗锯齿功能。
            ((TextView) findViewById(R.id.list_score_float)).getPaint().setAntiAlias(true);
        }

        ((TextView) findViewById(R.id.coupon_title)).setText(detail.title);

        if (TextUtils.isEmpty(detail.description)) {
            findViewById(R.id.coupon_description).setVisibility(View.GONE);
        } else {
            findViewById(R.id.coupon_description).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.coupon_description)).setText(detail.description);
        }
        ((TextView) findViewById(R.id.expdate)).setText("有效期至 : " + detail.expdate);
    }

    /**
     * Copies into the shared list rather than replacing it. totalCount can exceed the rows
     * returned, and that total is what the footer shows.
     */
    private void setMerchantListDatas(List<PromotionCouponDetailResponse.MerchantBean> merchantBeans2, int totalCount) {
        merchantBeans.clear();
        if (merchantBeans2 != null)
            merchantBeans.addAll(merchantBeans2);

        // A zero totalCount hides the list even when rows were returned, and the no-merchant text
        // is shown instead.
        if (merchantBeans == null || merchantBeans.size() == 0 || totalCount == 0) {
            merchantListView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            findViewById(R.id.no_merchant_txt).setVisibility(View.VISIBLE);
        } else {
            merchantListView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_merchant_txt).setVisibility(View.GONE);

            // Setting the count notifies the adapter, which then draws the newly copied rows.
            merchantAdapter.setCount(merchantBeans.size());

            // With a total of 1 the footer is removed outright, because there is nothing more to
            // list. Any other total shows "view all N" with that number.
            if (totalCount == 1) {
                merchantListView.removeFooterView(footerView);
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                showMoreFooter(totalCount);
            }
        }
    }

    /**
     * Same in-place refill as the merchant list. When it is empty the whole other-coupons section
     * is hidden.
     */
    private void setOtherCouponListDatas(List<PromotionCouponDetailResponse.CouponBean> otherCouponList) {
        otherCouponBeans.clear();
        if (otherCouponList != null)
            otherCouponBeans.addAll(otherCouponList);
        if (otherCouponBeans == null || otherCouponBeans.size() == 0) {
            findViewById(R.id.other_coupons_lyt).setVisibility(View.GONE);
            otherCouponListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.other_coupons_lyt).setVisibility(View.VISIBLE);
            otherCouponListView.setVisibility(View.VISIBLE);
            otherCouponAdapter.setCount(otherCouponBeans.size());
        }
    }

    @Override
    public void response(Object responseObj, int requestCode) {
        // Cleared before dispatch, so a case that chains a further request (balance or price) can
        // take the lock again.
        locking = false;
        if (responseObj != null) {
            // Every reply arrives as a byte array. It is decoded with the platform default charset
            // before JSON parsing.
            byte[] bytes = (byte[]) responseObj;
            String jsonData = new String(bytes);
            LogsPrinter.debugInfo("CouponDealDetail", "jsonData :" + jsonData);
            switch (requestCode) {
                case REQUST_SHARE_CONTENT:// 分享内容请求
                    dialogTools.dismissLoadingdialog();
                    try {
                        ShareBean shareBean = JsonUtil.fromJson(jsonData, ShareBean.class);
                        String src = shareBean.getImagesrc();
                        String tempcontent = shareBean.getContent();
                        // changeContent reads detail. If the detail response has not arrived yet
                        // it throws, and the catch below only prints the stack trace.
                        String content = changeContent(tempcontent);
                        new StringBuilder().append(requestCode).append("").toString();
                        // The share content class is chosen from shareType. Moments content also
                        // uses the text as its title.
                        if (shareType == 2) {
                            SinaShareContent s = new SinaShareContent();
                            UMImage urlImage = new UMImage(CouponDealDetailActivity.this, src);
                            s.setShareImage(urlImage);
                            s.setShareContent(content);
                            UMShareManager.INSTANCE.shareToSinaWeiBo(CouponDealDetailActivity.this, s, null);
                        } else if (shareType == 0) {// 微信好友
                            WeiXinShareContent wchatShareContent = new WeiXinShareContent();
                            wchatShareContent.setShareImage(new UMImage(CouponDealDetailActivity.this, src));
                            wchatShareContent.setShareContent(content);
                            UMShareManager.INSTANCE.shareToWeiXin(CouponDealDetailActivity.this, wchatShareContent, null);
                        } else if (shareType == 1) {// 朋友圈
                            CircleShareContent circleShareContent = new CircleShareContent();
                            circleShareContent.setShareContent(content);
                            circleShareContent.setShareImage(new UMImage(CouponDealDetailActivity.this, src));
                            circleShareContent.setTitle(content);
                            UMShareManager.INSTANCE.shareToWeiXinCircle(CouponDealDetailActivity.this,
                                    circleShareContent, null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUST_PROMOTION_COUPON_DETAIL:
                    dialogTools.dismissLoadingdialog();
                    try {
                        PromotionCouponDetailResponse response = JsonUtil.fromJson(jsonData,
                                PromotionCouponDetailResponse.class);
                        boolean success = response.isResultSuccess();
                        if (success) {
                            // The page hidden in initPageView becomes visible only on a successful
                            // detail response.
                            findViewById(R.id.promotion_page_lyt).setVisibility(View.VISIBLE);
                            int total = response.getPromotionCouponDetail().merchant_count;
                            // 商户优惠券的详情
                            detail = response.getPromotionCouponDetail();
                            initCouponDetailView();
                            setMerchantListDatas(response.getMerchantList(), total);
                            // merchantId comes from the first merchant. With an empty list it
                            // keeps its previous value, which starts as null.
                            if (response.getMerchantList() != null && response.getMerchantList().size() > 0) {
                                merchantId = response.getMerchantList().get(0).merchant_id;
                            }
                            setOtherCouponListDatas(response.getOtherCouponList());

                        } else {
                            dialogTools.showOneButtonAlertDialog(response.getMessage(), this, false);
                        }
                    } catch (Exception e) {
                        LogsPrinter.debugInfo("CouponDealDetail", "Exception :" + e.getMessage());
                        dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this,
                                false);
                    }
                    break;
                case REQUEST_EXCHANGE_COUPONINFO_NEW:
                    dialogTools.dismissLoadingdialog();
                    try {
                        // Promotion pre-order reply. On success the payment fields come from the
                        // result and from detail, the type is 10, and confirmExchangeInfo decides
                        // what happens next.
                        PromotionPreOrderResponse response = JsonUtil
                                .fromJson(jsonData, PromotionPreOrderResponse.class);
                        if (response.isResultSuccess()) {
                            PromotionPreOrderResult resultBean = response.getResult();
                            if (resultBean != null) {
                                type = 10;
                                needScore = resultBean.price;
                                selProductId = resultBean.productId;
                                // cashFlag, title and expiry come from detail, so this path relies
                                // on the detail response having arrived first.
                                cashFlag = detail.cash_flag;
                                productName = detail.title;
                                productExpdate = detail.expdate;
                                availPoints = resultBean.sparePoints;
                                payMode = resultBean.payMode;
                                confirmExchangeInfo();
                            }
                        } else {
                            // Two specific refusals get their own messages with a single dismiss
                            // button. Any other failure shows the server message.
                            if (response.isNotMeetCondition()) {
                                dialogTools.showOneButtonAlertDialog("抱歉!只有在APP新注册和登录的用户才有这个特权哦。请看看其他商品吧。", this, "我知道了",
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                            } else if (response.hasUsedPrivillage()) {
                                dialogTools.showOneButtonAlertDialog("抱歉!您已使用过这个特权，请看看其他商品吧!", this, "我知道了",
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                            } else {
                                String msg = response.getMessage();

                                // When the body carries no message, the header's response
                                // description is shown instead.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "" + response.head.getRspDescription();
                                }
                                dialogTools.showOneButtonAlertDialog(msg, this, false);
                            }
                        }
                    } catch (Exception e) {
                        LogsPrinter.debugInfo("CouponDealDetail", "Exception :" + e.getMessage());
                        dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this,
                                false);
                    }
                    break;
                // The loading dialog stays up on success because the chain continues with the
                // balance request, whose reply dismisses it.
                case REQUEST_EXCHANGE_COUPONINFO:
                    try {
                        ExchangeCouponResponse couponResponse = JsonUtil.fromJson(jsonData,
                                ExchangeCouponResponse.class);
                        if (couponResponse.isResultSuccess()) {
                            // Stored for the balance step, which reads all its fields after the
                            // account reply arrives.
                            couponDetail = couponResponse.getExchangeCouponDetail();
                            requestUserBalance();
                        } else {
                            dialogTools.showOneButtonAlertDialog(couponResponse.getMessage(), this, false);
                        }
                    } catch (Exception e) {
                        LogsPrinter.debugInfo("CouponDealDetail", "Exception :" + e.getMessage());
                        dialogTools.dismissLoadingdialog();
                        dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this,
                                false);
                    }
                    break;
                case REQUEST_USERBALANCE:// 我的账户
                    dialogTools.dismissLoadingdialog();
                    try {
                        AccountInfoResponse accountInfoResponse = MyAccountUtil.parser(jsonData);
                        if (accountInfoResponse.isSuccess() && accountInfoResponse.isResultSuccess()) {
                            // Both values are parsed as doubles. A malformed number throws and
                            // lands in the catch, which shows the network-error alert.
                            availPoints = Double.parseDouble(accountInfoResponse.getUserBean().getAvailPoints());
                            needScore = Double.parseDouble(couponDetail.coupon_wlt_score);
                            productName = couponDetail.coupon_title;
                            productExpdate = couponDetail.coupon_expdate;
                            cashFlag = couponDetail.cash_flag;
                            newinterfaceFlag = couponDetail.newinterface_flag;
                            // A flag of 1 sends the order through the price query (type 5).
                            // Otherwise it goes straight to the balance check (type 6).
                            if (couponDetail.coupon_isdd == 1) {
                                // 是叮叮券 需要去网络请求一次最优价格.
                                if (!TextUtils.isEmpty(couponDetail.coupon_sale)) { // 有售价
                                    money = couponDetail.coupon_sale;
                                } else {
                                    if (!TextUtils.isEmpty(couponDetail.coupon_price)) { // 没有售价，就用价格
                                        money = couponDetail.coupon_price;
                                    }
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
                            String error = accountInfoResponse.getMessage();
                            if (TextUtils.isEmpty(error))
                                error = getString(R.string.network_error_connect_failed);

                            dialogTools.showOneButtonAlertDialog(error, this, false);
                        }
                    } catch (Exception e) {
                        LogsPrinter.debugInfo("CouponDealDetail", "Exception :" + e.getMessage());
                        dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this,
                                false);
                    }

                    break;
                case REQUEST_DDPRICE:
                    dialogTools.dismissLoadingdialog();
                    parseDDPrice(jsonData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 弹出确认兑换信息对话框
     */
    private void confirmExchangeInfo() {
        // Two blocking cases. cashFlag 1 with 0.5 points available fails the first check; cashFlag
        // 0 with needScore 500 and 300 points fails the second. Every other combination, including
        // other cashFlag values, goes to payment.
        if (cashFlag == 1 && availPoints < 1) {
            dialogTools.showTwoButtonAlertDialog("抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。", this, "去摇一摇", "下次再说",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTools.dismissLoadingdialog();
                            // Both dialogs offer a jump to the shake screen, built by WLTTools
                            // from the "shake" key.
                            Intent newIntent = WLTTools.getResultIntent(CouponDealDetailActivity.this, "shake");
                            startActivity(newIntent);
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTools.dismissLoadingdialog();
                        }
                    });
        } else if (cashFlag == 0 && needScore > availPoints) {
            dialogTools.showTwoButtonAlertDialog("亲，该商品仅支持积分兑换，您的余额不支持兑换。去看看别的商品，或先去摇一摇赚点积分吧", this, "再去逛逛", "去摇一摇",
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogTools.dismissLoadingdialog();
                            Intent newIntent = WLTTools.getResultIntent(CouponDealDetailActivity.this, "shake");
                            startActivity(newIntent);
                        }
                    });
        } else {
            gotoPayActivity();
        }
    }

    //支付
    private void gotoPayActivity() {
        // All payment inputs are read from fields set earlier in the chain. Fields a path does not
        // set keep their earlier values.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("productId", selProductId);
        intent.putExtra("productName", productName);
        intent.putExtra("yhjEndTime", productExpdate);
        intent.putExtra("money", money);
        intent.putExtra("score", needScore);
        intent.putExtra("newInterfaceFlag", newinterfaceFlag);
        intent.putExtra("cashFlag", cashFlag);
        intent.putExtra("payMode", payMode);
        startActivity(intent);
    }

    /**
     * Reads statusCode, message, price and point from the reply's body object. Unparseable JSON or
     * a missing body does nothing, and the loading dialog has already been dismissed.
     */
    public void parseDDPrice(String resultStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(resultStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = json != null ? json.optJSONObject("body") : null;
        if (json != null) {
            String statusCode = json.optString("statusCode");
            String message = json.optString("message");
            final String price = json.optString("price");
            final String point = json.optString("point");
            // Status "0003" shows a fixed message, passing true where the other alerts pass false.
            if (TextUtils.equals("0003", statusCode)) {
                message = "本商品的优惠券码已经销售一空！建议您查看其他优惠信息。";
                dialogTools.showOneButtonAlertDialog(message, this, true);
            } else if (TextUtils.equals("0001", statusCode)) {
                // 获取到最优价格
                if (!TextUtils.isEmpty(price)) {
                    String format = "本商品的兑换积分已经调整为%s分，是否需要继续下单?";
                    final CustomDialog msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog,
                            R.style.dialog, true);
                    // The message shows point, not price, in the %s slot.
                    message = String.format(format, point);
                    msimpleDialog.setLeftButtonText("确认");
                    msimpleDialog.setRightButtonText("取消");
                    msimpleDialog.setMessage(message);
                    msimpleDialog.setLeftButtonListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            msimpleDialog.dismiss();
                            money = price;
                            if (!TextUtils.isEmpty(point))
                                needScore = Double.parseDouble(point);
                            // 支付
                            gotoPayActivity();
                            finish();
                        }
                    });
                    msimpleDialog.setRightButtonListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            msimpleDialog.dismiss();
                            finish();
                        }
                    });
                    msimpleDialog.show();
                }
            } else if (TextUtils.equals("0000", statusCode)) {
                // 直接跳入支付界面
                if (!TextUtils.isEmpty(point))
                    needScore = Double.parseDouble(point);
                gotoPayActivity();
            } else {
                // Any other status shows the server's message as is.
                dialogTools.showOneButtonAlertDialog(message, this, false);
            }
        }
    }

    /**
     * Fills the share template: "###" becomes the title, "@@@" the list score and "&&&" the
     * current score. With title "X", "Buy ###" becomes "Buy X". Needs detail to be loaded.
     */
    private String changeContent(String tempcontent) {
        String lastContent = tempcontent.replace("###", detail.title);
        lastContent = lastContent.replace("@@@", detail.list_score);

        lastContent = lastContent.replace("&&&", detail.current_score);

        // An empty result falls back to the unfilled template.
        if (TextUtils.isEmpty(lastContent))
            lastContent = tempcontent;

        return lastContent;
    }

    /**
     * Used by non-promotion exchange buttons in the other-coupons list. It reads the CouponBean
     * that getView stored in the button's tag.
     */
    private OnClickListener exchangeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponBean bean = (CouponBean) v.getTag();
            selCouponId = "";
            // A logged-in user starts the coupon-info request at once. Otherwise the coupon id is
            // saved and login starts, and onActivityResult resumes with that id.
            if (UserInfoCommon.getInstance().isLogined()) {
                requestExchangeCouponInfoNetData(bean.coupon_id);
            } else {
                Intent intent = new Intent();
                intent.setClass(CouponDealDetailActivity.this, LoginHomeActivity.class);
                selCouponId = bean.coupon_id;
                startActivityForResult(intent, REQUEST_LOGIN);
            }
        }
    };

    /**
     * Used by the page's exchange buttons and by promotional coupons in the list. It always
     * requests the WLT_ID pre-order, not the tapped coupon.
     */
    private OnClickListener newExchangeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TCAgent.onEvent(CouponDealDetailActivity.this, "麦当劳活动_立即兑换", "麦当劳活动_立即兑换");
            if (UserInfoCommon.getInstance().isLogined()) {
                requestNewExchangeCouponInfoNetData();
            } else {
                startActivityForResult(new Intent(CouponDealDetailActivity.this, LoginHomeActivity.class),
                        REQUEST_LOGIN_PROMOTION);
            }
        }
    };

    /**
     * Adapter for the other-coupons list. Like MerchantAdapter, its row count comes from setCount,
     * which must not exceed the shared list's size.
     */
    class CouponMerchantListAdapter extends BaseAdapter {
        private List<PromotionCouponDetailResponse.CouponBean> datas = null;

        private int count = 0;

        public CouponMerchantListAdapter(List<PromotionCouponDetailResponse.CouponBean> items) {
            this.datas = items;
        }

        @Override
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        @Override
        public CouponBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final CouponBean bean = datas.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(CouponDealDetailActivity.this).inflate(R.layout.listitem_sale, null);
                viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.saleMerchantImg);
                viewHolder.title = (TextView) convertView.findViewById(R.id.saleTitle);
                viewHolder.expDate = (TextView) convertView.findViewById(R.id.endTime);
                viewHolder.score = (TextView) convertView.findViewById(R.id.needScore);
                viewHolder.showBtn = (Button) convertView.findViewById(R.id.showBtn);
                viewHolder.exchangeBtn = (Button) convertView.findViewById(R.id.exchangeBtn);
                viewHolder.detailBtn = (Button) convertView.findViewById(R.id.detailBtn);
                viewHolder.isPromotion = (TextView) convertView.findViewById(R.id.isPromotion);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // The promotion badge is set on every bind, so a recycled row does not keep an earlier
            // row's badge.
            if(bean.hasPromotion()){
                viewHolder.isPromotion.setVisibility(View.VISIBLE);
            }else{
                viewHolder.isPromotion.setVisibility(View.GONE);
            }
            
            
            inflateImage(bean.coupon_img, viewHolder.img, R.drawable.imgloding);
            // Type 0 rows show only the view button. Type 1 rows show the score and an exchange
            // button, plus a detail button when the coupon comes from DingDing.
            if (bean.type == 0) {
                viewHolder.score.setVisibility(View.GONE);
                viewHolder.showBtn.setVisibility(View.VISIBLE);
                viewHolder.exchangeBtn.setVisibility(View.GONE);
                viewHolder.detailBtn.setVisibility(View.GONE);
            } else if (bean.type == 1) {
                viewHolder.score.setVisibility(View.VISIBLE);
                viewHolder.score.setText("所需积分:" + bean.current_score + "分");
                viewHolder.showBtn.setVisibility(View.GONE);
                viewHolder.exchangeBtn.setVisibility(View.VISIBLE);
                // The bean goes into the tag because exchangeOnClickListener reads the coupon from
                // the clicked view's tag.
                viewHolder.exchangeBtn.setTag(bean);
                // Promotional coupons route to the pre-order flow; others go through the
                // coupon-info and balance chain.
                if(bean.hasPromotion()){
                    viewHolder.exchangeBtn.setOnClickListener(newExchangeOnClickListener);
                }else{
                    viewHolder.exchangeBtn.setOnClickListener(exchangeOnClickListener);
                }
                if (bean.isFromDingDing()) {
                    viewHolder.detailBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.detailBtn.setVisibility(View.GONE);
                }
                viewHolder.detailBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen opens only once merchantId is known from the detail
                        // response.
                        if (!TextUtils.isEmpty(merchantId)) {
                            Intent intent = new Intent(CouponDealDetailActivity.this, DDExchangeDetailActivity.class);
                            intent.putExtra("couponId", bean.coupon_id);
                            intent.putExtra("merchantId", merchantId);
                            startActivity(intent);
                        }
                    }
                });
            }

            viewHolder.title.setText(bean.title);
            viewHolder.expDate.setText("有效期:" + bean.expdate);

            return convertView;
        }

        class ViewHolder {
            ImageView img;
            TextView title;
            TextView expDate;
            TextView score;
            Button showBtn;
            Button exchangeBtn;
            Button detailBtn;
            TextView isPromotion;
        }
    }

}
