/*
 * Shows one group-buy deal: the deal id comes from the launching intent, a location lookup is
 * started, and a signed detail request (carrying coordinates when they are non-zero) is bound into
 * the page, its merchant list and a list of other deals. Every network reply returns through
 * deliver, which dispatches on the request code to the detail, purchase or share-text branch.
 * dealDetail is the shared state: the detail reply sets it, and sharing and share-text templating
 * read it, so they need the detail to have loaded. A floating buy bar is shown once the scroll
 * offset reaches a threshold derived from the screen width.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.adapter.DealDetailAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongMerchantDetailResponse;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingDealUrlResponse;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingRequest;
import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.newbean.ShareBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.MyScrollView;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DianPingDealDetailActivity extends BaseTitleBarActivity implements ResponseCallback, MyScrollView.OnScrollListener {

    /**
     * Intent extra key, namespaced by the class name; launch writes it and process reads it back
     * as the deal id.
     */
    public static final String EXTRA_DEAL_ID = DianPingDealDetailActivity.class.getName()
            + ".STR_REQUEST_DEAL_ID";
    /**
     * Request codes that deliver uses to tell the detail, extra-page and purchase replies apart.
     */
    private final int REQUEST_DEAL_DETAIL = 30;
    private final int REQUEST_PAGE_EXTRA = 31;
    private final int REQUEST_BUY = 32;

    /**
     * Created in process and used for the detail request; purchaseDeal builds its own manager
     * instead.
     */
    private RequestManager requestHelper;

    /* View */
    private ListView businessListView;
    private ListView otherDealsListView;
    private View footerView;
    private MyScrollView scrollView;
    private View floatView;
    String dealId;

    /**
     * Null until a successful detail reply; bindDealDetail, replaceTemplate and the share-text
     * branch of deliver dereference it.
     */
    DaZhongDealDetailResponse.DaZhongDealDetail dealDetail;
    /**
     * The same list instance is handed to BusinessAdapter, so bindBusinessList fills it in place
     * rather than replacing it.
     */
    private final List<DaZhongDealDetailResponse.DaZhongBusinessBean> businessList = new ArrayList<DaZhongDealDetailResponse.DaZhongBusinessBean>();
    final List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> otherDealList = new ArrayList<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean>();
    private BusinessAdapter businessAdapter;
    private DealDetailAdapter otherDealsAdapter;
    /**
     * Zero means no coordinate; requestDealDetail then sends the value as null.
     */
    double longitude = 0;
    double latitude = 0;
    public String cityName = "";
    /**
     * Starts true, so each successful detail bind hides the promotion detail and shows the down
     * arrow.
     */
    boolean promotionCollapsed = true;

    /**
     * Scroll offset in pixels at which the floating bar appears; it stays 0 until the window first
     * gains focus.
     */
    int scrollThreshold;
    int screenWidth;

    /**
     * Share target chosen in shareDeal, held until the share-text reply arrives in deliver.
     */
    private com.umeng.socialize.bean.SHARE_MEDIA shareInfo;

    /**
     * The given string is stored under EXTRA_DEAL_ID, and process reads it back as the deal id.
     */
    public static void launch(Activity context, String requestUrl) {
        Intent intent = new Intent(context, DianPingDealDetailActivity.class);
        intent.putExtra(EXTRA_DEAL_ID, requestUrl);
        context.startActivity(intent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // 获取团购详情ID
        dealId = getIntent().getStringExtra(EXTRA_DEAL_ID);
        Logger2.errorWithTag("dealId:", dealId);
        if (dealId == null) {
            try {
                throw new NullPointerException("详情id不能为空!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestHelper = new RequestManager(this);
        // The loading dialog stays up until deliver dismisses it when a reply arrives.
        dialogTools.showLoadingDialog();
        // 获取定位信息
        BaiduLocationManager.INSTANCE.getLocation(new DealLocationChangedListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Recomputed on every focus gain from the width read in initPageView; for a
            // 1080-pixel-wide screen, 1080 * 13 / 21 gives 668 pixels.
            scrollThreshold = screenWidth * 13 / 21;
        }
    }

    @Override
    public void onScroll(int y) {
        // At or past the threshold the floating buy bar is shown; below it, the bar is hidden.
        if (y >= scrollThreshold) {
            floatView.setVisibility(View.VISIBLE);
        } else if (y <= scrollThreshold) {
            floatView.setVisibility(View.GONE);
        }
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("团购商品");
        // The share button opens the share popup through its listener; sharing needs dealDetail
        // for the tracking event and for the template.
        getSupportActionBar().addImageButton(R.drawable.buyah_share_pressed).setOnClickListener(
                new DealShareClickListener(this));
        floatView = findViewById(R.id.rl_float);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(this);
        screenWidth = getScreenWidth();
        // The footer offers the full merchant list. It is inflated here so that bindBusinessList
        // can set its count or remove it.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.layout_public_dianping_more_business, null);
        footerView.setOnClickListener(new DealBusinessListClickListener(this));
        businessListView = (ListView) findViewById(R.id.business_listview);
        businessListView.addFooterView(footerView);
        businessAdapter = new BusinessAdapter(businessList);
        businessListView.setAdapter(businessAdapter);
        // Rows keep their own click handlers on inner views, so the list does not let row children
        // take focus.
        businessListView.setItemsCanFocus(false);
        otherDealsListView = (ListView) findViewById(R.id.other_deals_listview);
        otherDealsAdapter = new DealDetailAdapter(DianPingDealDetailActivity.this, otherDealList);
        otherDealsListView.setAdapter(otherDealsAdapter);
        otherDealsListView.setOnItemClickListener(new DealItemClickListener(this));
        // The whole page stays hidden until a successful detail reply makes it visible.
        findViewById(R.id.page_lyt).setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.exchange).setOnClickListener(new ExchangeClickListener(this));
        findViewById(R.id.exchange_float).setOnClickListener(new ExchangeButtonClickListener(this));
        findViewById(R.id.comments).setOnClickListener(new CommentClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.sso.y ssoHandler = ShareManager.INSTANCE.getController().a().a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_deal_details;
    }

    /**
     * Each platform listener wraps this activity, so a tap can route back into shareDeal with its
     * share target.
     */
    final void showSharePopup() {
        ShareDialog shareDialog = new ShareDialog(DianPingDealDetailActivity.this, R.layout.view_buyah_share_popup, R.style.dialog);
        shareDialog.setSinaWeiboListener(new SinaShareListener(this));
        shareDialog.setWechatCircleListener(new WeixinCircleShareListener(this));
        shareDialog.setWechatListener(new DealWechatShareCallback(this));
        shareDialog.setQqListener(new DealQqShareCallback(this));
        shareDialog.setQzoneListener(new DealQzoneShareCallback(this));
        shareDialog.setSmsListener(new DealSmsShareCallback(this));
        shareDialog.setEmailListener(new DealEmailShareCallback(this));
        shareDialog.show();
    }

    private void updateShopCount(int shopCount) {
        ((TextView) footerView.findViewById(R.id.shopNum)).setText("查看全部" + shopCount + "家商户");
    }

    /**
     * The tracking event uses the platform as its id and the deal title as its label, and is sent
     * only when a titled detail has loaded; the share target is stored before the share-text
     * request goes out.
     */
    void shareDeal(String platform, com.umeng.socialize.bean.SHARE_MEDIA request) {
        if (dealDetail != null) {
            if (!TextUtils.isEmpty(dealDetail.title)) {
                Logger2.errorWithTag("share", platform);
                TCAgent.onEvent(this, platform, dealDetail.title);
            }
        }
        shareInfo = request;
        dialogTools.showLoadingDialog();
        new DianPingRequest(DianPingDealDetailActivity.this)
                .requestShareText(3);
    }

    final void requestDealDetail() {
        // Signed with the CMS key after all parameters are added, so the signature covers deal id,
        // coordinates, auth type and platform.
        Map<String, String> requestParams = RequestParamsBuilder.buildBaseParams();
        requestParams.put("deal_id", dealId);
        requestParams.put("lng", longitude == 0 ? null : String.valueOf(longitude));
        requestParams.put("lat", latitude == 0 ? null : String.valueOf(latitude));
        requestParams.put("authType", "SHA1");
        requestParams.put("platform", "android");
        SignUtil.signWithCmsKey(requestParams);
        requestHelper.sendRequest(requestParams, CmsUrl.DIANPING_DEAL_DETAIL.getUrl(),
                REQUEST_DEAL_DETAIL, DianPingDealDetailActivity.this);
    }

    /**
     * Uses the dealId argument rather than the field, and signs with the legacy key; the reply
     * arrives in deliver as REQUEST_BUY.
     */
    public void purchaseDeal(String dealId, String platType) {
        dialogTools.showLoadingDialog();
        Map<String, String> requestParams = RequestParamsBuilder.buildCommonParams(this);
        requestParams.put("dealId", dealId);
        requestParams.put("memberId", userBean.memberId);
        requestParams.put("ruleDesc", platType);
        requestParams.put("from", "version_optimization");
        SignUtil.signWithLegacyKey(requestParams);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(requestParams, ServerUrl.DIANPING_BUY.getUrl(), REQUEST_BUY,
                DianPingDealDetailActivity.this);
    }

    /**
     * Needs dealDetail set. details and special_tips must be non-null; a null throws, and deliver
     * logs it and shows an error message, leaving the rest of the page unbound.
     */
    private void bindDealDetail() {
        // Needs the detail's details and special_tips to be non-null. Every view it touches is
        // looked up again by id on each call.
        ImageLoader.getInstance().displayImage(dealDetail.image_url,
                (RemoteImageView) findViewById(R.id.img_deal));// 图片

        ((TextView) findViewById(R.id.wlt_score)).setText(StringUtils
                .formatThousands(dealDetail.wlt_score));
        // The list price is drawn with a strike-through in both the main and floating price
        // blocks, with the same text in each.
        findViewById(R.id.jifen_txt).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.promotion_desc_txt)).setVisibility(TextUtils
                .isEmpty(dealDetail.promotion_desc) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.promotion_desc_txt))
                .setText(dealDetail.promotion_desc);
        ((TextView) findViewById(R.id.current_money)).setText("¥" + dealDetail.current_price);
        ((TextView) findViewById(R.id.list_money)).setText("¥" + dealDetail.list_price);
        ((TextView) findViewById(R.id.list_money)).getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        ((TextView) findViewById(R.id.list_money)).getPaint().setAntiAlias(true);// 去除锯齿
        ((TextView) findViewById(R.id.current_money_float))
                .setText("¥" + dealDetail.current_price);
        ((TextView) findViewById(R.id.list_money_float)).setText("¥" + dealDetail.list_price);
        ((TextView) findViewById(R.id.list_money_float)).getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        ((TextView) findViewById(R.id.list_money_float)).getPaint().setAntiAlias(true);// 去除锯齿

        ((TextView) findViewById(R.id.deal_title)).setText(dealDetail.title); // 标题
        ((TextView) findViewById(R.id.deal_description)).setText(dealDetail.description);
        ((TextView) findViewById(R.id.purchase_count)).setText(dealDetail.purchase_count + "人购买");
        ((TextView) findViewById(R.id.purchase_deadline)).setText("有效期至 : "
                + dealDetail.purchase_deadline);
        ((TextView) findViewById(R.id.is_reservation_required)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.is_refundable)).setVisibility(dealDetail.isRefundable() ? View.VISIBLE
                : View.GONE);
        ((TextView) findViewById(R.id.is_supported_cash)).setVisibility(View.VISIBLE);

        // The promotion block and the notice block are hidden when their text is empty; the notice
        // is treated as empty when null.
        findViewById(R.id.promotion_desc_layout).setVisibility(
                TextUtils.isEmpty(dealDetail.promotion_desc) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.promotion_desc)).setText(dealDetail.promotion_desc);
        findViewById(R.id.import_notice_lyt).setVisibility(
                TextUtils.isEmpty(dealDetail.notice) ? View.GONE : View.VISIBLE);
        String notice = dealDetail.notice == null ? "" : dealDetail.notice;
        // Only one leading and one trailing newline are removed; inner newlines are kept.
        if(notice.startsWith("\n")){
            notice  = notice.substring(1);
        }
        if(notice.endsWith("\n")){
            notice  = notice.substring(0, notice.length()-1);
        }
        ((TextView) findViewById(R.id.import_notice_content)).setText(notice);
        // The text before the "团购详情" heading, and the four characters of the heading itself, are
        // skipped; any run of newlines with whitespace becomes a single newline. Example:
        // "团购详情\n\n  套餐A\n" becomes "\n套餐A\n", which the trimming below turns into "套餐A".
        int detailStart = dealDetail.details.indexOf("团购详情");
        String details = dealDetail.details.substring(detailStart == -1 ? 0 : detailStart + 4)
                .replaceAll("(\\n(\\s)*)+", "\n");
        
        if(details.startsWith("\n")){
            details  = details.substring(1);
        }
        if(details.endsWith("\n")){
            details  = details.substring(0, details.length()-1);
        }
        ((TextView) findViewById(R.id.detail_content)).setText(details);
        ((TextView) findViewById(R.id.total_price)).setText("总价格:¥" + dealDetail.list_price);
        ((TextView) findViewById(R.id.tuan_price)).setText("团购价:¥" + dealDetail.current_price);
        // Same treatment as details, using the four-character heading "购买须知"; when the heading is
        // absent the whole text is kept.
        int start = dealDetail.special_tips.indexOf("购买须知");
        start = start == -1 ? 0 : start + 4;
        String str = dealDetail.special_tips.substring(start).replaceAll("(\\n(\\s)*)+", "\n");
        if(str.startsWith("\n")){
            str  = str.substring(1);
        }
        if(str.endsWith("\n")){
            str  = str.substring(0, str.length()-1);
        }
        // Each label is four characters long, so each span covers index to index + 4; "使用须知" is
        // used when "使用规则" is absent.
        int useStart = str.indexOf("使用时间");
        int makeStart = str.indexOf("预约信息");
        int ruleStart = str.indexOf("使用规则");
        ruleStart = ruleStart == -1 ? str.indexOf("使用须知") : ruleStart;
        // Every label that is found is coloured orange (255, 102, 0); labels that are not found
        // are left uncoloured.
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        if (useStart != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), useStart,
                    useStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (makeStart != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), makeStart,
                    makeStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (ruleStart != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), ruleStart,
                    ruleStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) findViewById(R.id.special_tips)).setText(spannable);
        // A status of "0" relabels the buy button and disables it; any other status leaves it as
        // it is.
        if(("0").equals(dealDetail.status)){
            ((Button) (findViewById(R.id.exchange))).setText("已下架");
            findViewById(R.id.exchange).setEnabled(false);
        }
    }

    /**
     * Shows merchants from the shared businessList. The row count comes from count, not from the
     * list size, so no rows appear until setCount is called.
     */
    class BusinessAdapter extends BaseAdapter {
        final DianPingDealDetailActivity activity = DianPingDealDetailActivity.this;

        private List<DaZhongDealDetailResponse.DaZhongBusinessBean> businessList = null;
        private int count = 0;

        public BusinessAdapter(List<DaZhongDealDetailResponse.DaZhongBusinessBean> businessList) {
            this.businessList = businessList;
        }

        @Override
        public Object getItem(int position) {
            return getBusiness(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Notifies the list right away, so setting the count is enough to redraw.
         */
        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        public DaZhongDealDetailResponse.DaZhongBusinessBean getBusiness(int position) {
            return businessList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused through ViewHolder. Every field is set again on each call so
            // that recycled rows keep no stale values.
            final DaZhongDealDetailResponse.DaZhongBusinessBean bean = businessList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(DianPingDealDetailActivity.this).inflate(
                        R.layout.item_business, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.business_name);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.business_indicator);
                holder.addressView = (TextView) convertView.findViewById(R.id.business_address);
                holder.distanceView = (TextView) convertView.findViewById(R.id.business_distance);
                holder.callLayout = (LinearLayout) convertView.findViewById(R.id.business_call);
                holder.container = convertView.findViewById(R.id.business_lyt);
                holder.lineView = (ImageView) convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The branch name takes priority over the merchant name when it is present.
            String businessName = !TextUtils.isEmpty(bean.branch_name) ? bean.branch_name
                    : bean.name;
            holder.nameView.setText("" + businessName);
            holder.ratingBar.setRating(bean.avg_rating);
            holder.addressView.setText("" + bean.address);
            String selectCity = AppPrefs.getInstance().getSelectCity();
            // A distance is shown only when the merchant has one and the selected city matches the
            // located cityName, since distances from another city make no sense.
            if (TextUtils.isEmpty(bean.distance)) {
                holder.distanceView.setVisibility(View.GONE);
            } else {
                if (isCityMatch(selectCity, cityName)) {
                    holder.distanceView.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceView.setVisibility(View.GONE);
                }
                holder.distanceView.setText("" + bean.distance);
            }
            // The call button and its divider are shown or hidden together, depending on whether
            // there is a phone number.
            if (TextUtils.isEmpty(bean.telephone)) {
                holder.callLayout.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.callLayout.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
            }
            // New listeners are bound on every call because a recycled view may now hold a
            // different merchant.
            holder.callLayout.setOnClickListener(new DialPhoneClickListener(this, bean));
            holder.container.setOnClickListener(new MerchantDetailClickListener(this, bean));
            return convertView;
        }

        class ViewHolder {
            TextView nameView = null;
            RatingBar ratingBar = null;
            TextView addressView = null;
            TextView distanceView = null;
            LinearLayout callLayout = null;
            View container = null;
            ImageView lineView = null;
        }
    }

    /**
     * shopNums is the deal's business_count, not the list size.
     */
    private void bindBusinessList(
            List<DaZhongDealDetailResponse.DaZhongBusinessBean> businessList, int shopNums) {
        this.businessList.clear();
        if (businessList != null) {
            this.businessList.addAll(businessList);
        }
        if (this.businessList == null || this.businessList.size() == 0) {
            businessListView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            businessListView.setVisibility(View.VISIBLE);
            // With exactly one shop the "see all" footer is removed from the list view; otherwise
            // it is shown with the total count.
            if (shopNums == 1) {
                businessListView.removeFooterView(footerView);
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                updateShopCount(shopNums);
            }
            businessAdapter.setCount(this.businessList.size());

        }
        businessAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the list and notifies before refilling it, so the adapter never points at stale rows.
     * The section header and the list are shown only when deals exist.
     */
    private void bindOtherDeals(List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> otherDealList) {
        this.otherDealList.clear();
        otherDealsAdapter.notifyDataSetChanged();
        if (otherDealList != null) {
            this.otherDealList.addAll(otherDealList);
        }
        if (this.otherDealList == null || this.otherDealList.size() == 0) {
            findViewById(R.id.other_deals_lyt).setVisibility(View.GONE);
            otherDealsListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.other_deals_lyt).setVisibility(View.VISIBLE);
            otherDealsListView.setVisibility(View.VISIBLE);
            otherDealsAdapter.setCount(this.otherDealList.size());
        }
        otherDealsAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the share template: "###" becomes the title, "@@@" the list price and "&&&" the
     * current price. Example: "###仅需&&&元" with title "A" and current price "9" gives "A仅需9元". The
     * original text is returned if the result is empty.
     */
    private String replaceTemplate(String text) {
        String result = text.replace("###", dealDetail.title).replace("@@@", dealDetail.list_price)
                .replace("&&&", dealDetail.current_price);
        return !result.equals("") ? result : text;
    }

    /**
     * Puts the current deal id into the share link wherever "###" appears; empty or marker-free
     * links are returned unchanged.
     */
    private String replaceDealId(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("###")) {
            text = text.replace("###", dealId);
        }
        return text;
    }

    /**
     * 
     * @param selectCity 所选城市
     * @param cityName 城市名
     * @return 城市是否匹配
     */
    public static boolean isCityMatch(String selectCity, String cityName) {
        if (TextUtils.isEmpty(selectCity) || TextUtils.isEmpty(cityName)) {
            return false;
        }
        // The match is loose: equal strings, or either name containing the other. So "上海市" and
        // "上海" match, while an empty name on either side never matches.
        return selectCity.equals(cityName) || selectCity.contains(cityName)
                || cityName.contains(selectCity);
    }

    @Override
    public void deliver(Object jsonSerializable, int requestCode) {
        // The loading dialog is dismissed before any parsing, so a null reply also clears it.
        dialogTools.dismissLoadingDialog();
        if (jsonSerializable == null) {
            return;
        }
        byte[] buff = (byte[]) jsonSerializable;
        // The raw bytes are decoded with the platform default charset.
        String jsonData = new String(buff);
        Logger2.infoWithTag("DianPingDealDetail", "jsonData :" + jsonData);
        switch (requestCode) {
            case REQUEST_DEAL_DETAIL:
                try {
                    DaZhongDealDetailResponse response = JsonParser.fromJson(jsonData,
                            DaZhongDealDetailResponse.class);
                    // Order matters: dealDetail is assigned before bindDealDetail and the later
                    // lines, which all read it. Any exception in this chain, including a null
                    // details field, shows the connection-failed message.
                    if (response.isResultSuccess()) {
                        findViewById(R.id.page_lyt).setVisibility(View.VISIBLE);
                        dealDetail = response.getDaZhongDealDetail();
                        bindDealDetail();
                        if (dealDetail.reviews_count > 0) {
                            findViewById(R.id.comments).setVisibility(View.VISIBLE);

                        } else {
                            findViewById(R.id.comments).setVisibility(View.GONE);
                        }
                        ((TextView) findViewById(R.id.promotion_detail)).setText(dealDetail.promotion_detail);
                        if(promotionCollapsed){
                            ((TextView) findViewById(R.id.promotion_detail)).setVisibility(View.GONE);
                            ((ImageView) findViewById(R.id.fold_icon)).setBackgroundResource(R.drawable.dianping_tuan_arrow_down);
                        }
                        // The promotion header toggles the detail; promotionCollapsed decides the
                        // state at bind time.
                        findViewById(R.id.promotion_desc_layout).setOnClickListener(new PromotionFoldClickListener(this));
                        bindBusinessList(response.getDaZhongBusinessList(), dealDetail.business_count);
                        bindOtherDeals(response.getDaZhongOtherDealList());
                        // Both scroll calls reset the page to the top after the lists change
                        // height.
                        scrollView.smoothScrollTo(0, 0);
                        scrollView.scrollTo(0, 0);
                    } else {
                        dialogTools.showMessageDialog(response.getMessage(), this, true);
                    }
                } catch (Exception e) {
                    Logger2.infoWithTag("DianPingDealDetail", "Exception :" + e.getMessage());
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
                }
                break;
            case REQUEST_BUY:
                try {
                    DianpingDealUrlResponse dianpingDealUrlResponse = JsonParser.fromJson(jsonData,
                            DianpingDealUrlResponse.class);
                    // Both success flags must hold. A successful reply with an empty URL does
                    // nothing, and no page is opened.
                    if (dianpingDealUrlResponse.isSuccess() && dianpingDealUrlResponse.isResultSuccess()) {
                        String url = dianpingDealUrlResponse.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(this, DianpingDealActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    } else {
                        dialogTools.showMessageDialog(dianpingDealUrlResponse.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
                }
                break;
            // Share-text reply. It uses dealDetail's title and image, so it relies on the detail
            // having loaded; otherwise the exception is printed and an error message is shown.
            case 100:
                try {
                    ShareBean shareBean = JsonParser.fromJson(jsonData, ShareBean.class);
                    shareBean.getImagesrc();
                    String shareContent = shareBean.getContent();
                    // The share content is templated with the deal's title and prices, and the
                    // link gets the deal id, before the share data is built.
                    shareContent = replaceTemplate(shareContent);
                    String shareUrl = shareBean.getLink();
                    shareUrl = replaceDealId(shareUrl);
                    ShareData shareData = ShareManager.INSTANCE.populateShareData(dealDetail.title,
                            shareContent, dealDetail.image_url, null, shareUrl);

                    ShareManager.INSTANCE.share(this, shareInfo, shareData, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
                }
                break;
        }

    }
}
