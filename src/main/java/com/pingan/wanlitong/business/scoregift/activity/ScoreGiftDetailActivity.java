/*
 * Shows the detail page of a points-exchange gift product, fetches it from the server and lets a
 * logged-in user go on to payment. On each resume the activity reads the product and catalog ids
 * from its intent and sends a signed detail request. response() routes each reply by its request
 * id: product data fills the banner, the price, limit, discount and end-time views and a
 * two-per-row recommendation list, while failures raise an error dialog through a Handler. Either
 * exchange button first fetches account info, and handleExchange then opens the pay screen or
 * offers the shake feature when fewer than one point is available. A floating buy bar is shown or
 * hidden by comparing the scroll position with offsets captured when the window gains focus.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.scoregift.adapter.SGProductListAdapter;
import com.pingan.wanlitong.business.scoregift.bean.SGProductPointDetailDTOBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductDetailResponse;
import com.pingan.wanlitong.business.scoregift.bean.WrapperSgProductItemBean;
import com.pingan.wanlitong.business.storefront.activity.HelpInfoActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.parser.MyAccountUtil;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.DateFormatUtil;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.MyScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreGiftDetailActivity extends BaseNavigateActivity implements HttpDataHandler ,View.OnClickListener,MyScrollView.OnScrollListener{
    /**
     * Request ids passed to the net helper and handed back as connectedID in response(), which
     * uses them to tell the product-detail reply from the account-info reply.
     */
    private static final int REQUEST_PRODUCT_DETAIL = 0;
    private static final int REQUEST_USER_INFO = 1;

    /**
     * Puts the ids into the intent under the same keys onResume reads back; no "isLottery" extra
     * is set here, so pages opened this way read it as false.
     */
    public static void startActivityForDetail(Activity activity, String productId,String catalogId) {
        Intent i = new Intent(activity, ScoreGiftDetailActivity.class);
        i.putExtra(PRODUCT_ID, productId);
        i.putExtra(CATALOG_ID, catalogId);
        activity.startActivity(i);
    }
    
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what lets onResume, which reads getIntent(), pick up the
        // new product when the activity is brought back with fresh extras.
        setIntent(intent);
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared on every resume because a new detail reply appends recommendations
        // to it; without this, returning to the page would show them twice.
        guessList.clear();
        // A new handler is built on each resume, on the thread running onResume; sendErrorMsg
        // posts empty messages to it, and the callback reads the text from the message field,
        // skipping the dialog when mIsExit is set.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(!mIsExit){                    
                    dialogTools.showConfirmDialog(message, ScoreGiftDetailActivity.this, false);
                }
                return false;
            }
        });
        productListAdapter = new SGProductListAdapter(this, guessList);
        guessULikeListView.setAdapter(productListAdapter);
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        // Focus is moved to the banner, likely so the nested list does not grab focus and scroll
        // the page down.
        banner.requestFocus();
        Intent intent = getIntent();
        // The detail request is sent again on every resume, as long as a non-empty product id is
        // present.
        if(intent != null){
            productId = intent.getStringExtra(ScoreGiftDetailActivity.PRODUCT_ID);
            catalogId = intent.getStringExtra(ScoreGiftDetailActivity.CATALOG_ID);
            isLottery = getIntent().getBooleanExtra("isLottery", false);
            if (!TextUtils.isEmpty(productId)) {
                requestDetail();
            }
        }
        // The floating bar is hidden until a scroll event shows it again.
        if(buy_rl_float.getVisibility() == View.VISIBLE){
            buy_rl_float.setVisibility(View.GONE);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout positions are only reliable once the window has focus, so the thresholds used by
        // onScroll are captured here rather than in initPageView.
        if(hasFocus){
            buyLayoutTop = buy_rl.getTop();
            bannerLayoutHeight = banner_lyt.getHeight();
        }
    }
    
    @Override
    public void onScroll(int y) {
        // The floating bar appears once the scroll offset reaches buyLayoutTop plus
        // bannerLayoutHeight; for example, with top 300 and banner height 500, scrolling to y =
        // 800 shows it and y = 799 hides it.
        if(y >= buyLayoutTop + bannerLayoutHeight){
            buy_rl_float.setVisibility(View.VISIBLE);
        }else if(y <= buyLayoutTop + bannerLayoutHeight){
            buy_rl_float.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initPageView() {
        super.initPageView();
        buy_rl_float = findViewById(R.id.exchange_float_lyt);
        buy_rl = findViewById(R.id.buy_lyt);
        myScrollView = (MyScrollView)findViewById(R.id.allPage);
        // The scroll view reports its offset to onScroll through this listener.
        myScrollView.setOnScrollListener(this);
        banner_lyt = findViewById(R.id.banner_lyt);
        banner = (AdvBannerView) findViewById(R.id.banner);
        limitAmount = (TextView) findViewById(R.id.limitAmount);// 限购
        productDesc = (TextView) findViewById(R.id.productDesc);// 商品名称
        cashAndPoints = (TextView) findViewById(R.id.cashAndPoints);// 万里通积分
        cashAndPointsFloat = (TextView) findViewById(R.id.cashAndPointsFloat);// 万里通积分
        phonePrice = (TextView) findViewById(R.id.phonePrice);// 市场价
        phonePriceFloat = (TextView) findViewById(R.id.phonePriceFloat);// 市场价
        disCount = (TextView) findViewById(R.id.disCount);// 折扣
        usePoint = (TextView) findViewById(R.id.usePoint);// 万里通积分
        exchange_num = (TextView) findViewById(R.id.exchange_num);// 兑换量
        endTime = (TextView) findViewById(R.id.endTime);// 截至时间
        productComment = (TextView) findViewById(R.id.productComment);// 有无评论
        guessULikeListView = (ListView) findViewById(R.id.guessULikeListView);
        // One helper instance serves both the detail and the account-info requests; requests made
        // before this runs would have no helper.
        netHelper = new CommonNetHelper(this);
        TitleBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.product_detail));
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        // Both exchange buttons, the inline one and the one on the floating bar, lead to the same
        // branch in onClick.
        findViewById(R.id.exchangeBtn).setOnClickListener(this);
        findViewById(R.id.exchangeBtnFloat).setOnClickListener(this);
        findViewById(R.id.productDetailRL).setOnClickListener(this);
        findViewById(R.id.productCommentRL).setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_scoregift_detail;
    }

    @Override
    public void response(Object json, int connectedID) {
        // The loading dialog is closed for both request types before the payload is looked at; a
        // null payload does nothing more.
        dialogTools.dismissLoading();

        if (json != null) {
            // The payload arrives as raw bytes and is decoded with the platform default charset.
            String jsonData = new String((byte[]) json);
            if (connectedID == REQUEST_PRODUCT_DETAIL) {
                try {
                    // Any exception here, such as a number format error thrown from setUIData,
                    // ends in the catch below and is shown to the user as an error dialog.
                    ScoreGiftProductDetailResponse productDetail = JsonUtil.fromJson(jsonData,
                            ScoreGiftProductDetailResponse.class);
                    if (productDetail.isResultSuccess()) {
                        // Order matters: setUIData stores productName, which wrapperItem inside
                        // setListViewDatas writes into every recommended item.
                        setBannerView(productDetail);
                        setUIData(productDetail.getResult());
                        setListViewDatas(productDetail);
                    }else{
                        sendErrorMsg(productDetail.getMessage());
                        findViewById(R.id.guessHeader).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    sendErrorMsg(e.toString());
                }

            }else if (connectedID == REQUEST_USER_INFO) {
                try {
                    AccountInfoResponse response = MyAccountUtil.parser(jsonData);
                    // Both the transport-level success flag and the business result must pass
                    // before the exchange goes on.
                    if (response.isSuccess() && response.isResultSuccess()) {
                        handleExchange(response);
                    } else {
                        String msg = response.getMessage();
                        if(TextUtils.isEmpty(msg)){
                            // When the body carries no message, the response head's description is
                            // shown instead.
                            msg= response.head.getRspDescription();
                        }
                        sendErrorMsg(msg);
                    }
                } catch (Exception e) {
                    sendErrorMsg(e.toString());
                }
            }
        }
    }
    
    private void sendErrorMsg(String msg){
        // The text goes through the field, not the Message, because the handler callback reads the
        // field when it runs.
        message  = msg;
        Message message = new Message();
        handler.sendMessage(message);
    }

    /**
     * 获取用户信息成功后处理兑换
     * 
     * @param response
     */
    private void handleExchange(AccountInfoResponse response) {
        // 获取用户可用积分
        try{
            // If the points value cannot be parsed, balanceAmount keeps its previous value, which
            // is 0 on first use, so the user is sent to the not-enough-points dialog.
            balanceAmount = Double.parseDouble(response.getUserBean().getAvailPoints());
        }catch(Exception e){
            e.printStackTrace();
        }

        // 若可用积分不足1，进摇一摇
        if (1.0 > balanceAmount) {
            
            dialogTools.showTwoButtonDialogWithListeners(getString(R.string.no_enough_score), this, getString(R.string.go_to_shake), getString(R.string.next_time), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogTools.dismissLoading();
                    Intent intent = WLTTools.getResultIntent(ScoreGiftDetailActivity.this, "shake");
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogTools.dismissLoading();
                }
            });
        } else {// 进入支付页面
            // Type 1 and the values below are the extras PayActivity receives for a points
            // exchange.
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("productId", productId);
            intent.putExtra("productName", productName);
            intent.putExtra("balanceAmount", balanceAmount);
            // mobilePrice is parsed from the market price in setUIData. If that price was empty,
            // it is 0.
            intent.putExtra("score", mobilePrice);// 兑换所需积分
            startActivity(intent);
        }
    }

    /**
     * 填充猜你喜欢listview
     * 
     * @param productDetail
     */
    private void setListViewDatas(ScoreGiftProductDetailResponse productDetail) {
        // An empty or missing recommendation list hides the whole "guess you like" header and its
        // list.
        if(GenericUtil.isEmpty(productDetail.getResult().getRecommendProductList())){
            findViewById(R.id.guessHeader).setVisibility(View.GONE);
        }else{
            // Items are paired two per row before being added, so the adapter draws one wrapper
            // per list row.
            ArrayList<WrapperSgProductItemBean> productList = wrapperItem(DETAIL_TYPE,productDetail.getResult().getRecommendProductList());
            guessList.addAll(productList);
            productListAdapter.setImagePath(productDetail.getResult().getImgPath());
            // The list sits inside a scroll view, so its height is set to the full content height
            // here instead of letting it scroll by itself.
            getListViewSize(guessULikeListView);
        }

        
        // Posting defers the scroll reset until after the list has been laid out at its new
        // height, so the page returns to the top and the floating bar starts hidden.
        guessULikeListView.post(new Runnable() {
            
            @Override
            public void run() {
                myScrollView.smoothScrollTo(0, 0);
                if (buy_rl_float.getVisibility() == View.VISIBLE) {
                    buy_rl_float.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取listview item高度，用于滚动
     * 
     * @param guessLikeView
     */
    private void getListViewSize(ListView guessLikeView) {
        // 获取listview的adapter
        ListAdapter myListAdapter = guessLikeView.getAdapter();

        int totalHeight = 0;
        if (myListAdapter != null) {
            // Each row is built and measured with unspecified size specs (0, 0) to get its natural
            // height.
            for (int size = 0; size < myListAdapter.getCount(); size++) {
                // 获取listview的每一个item
                View listItem = myListAdapter.getView(size, null, guessLikeView);

                // 测量item的高度
                listItem.measure(0, 0);

                // 获取item高度
                totalHeight += listItem.getMeasuredHeight();
            }

            // 获取listview的布局参数
            ViewGroup.LayoutParams params = guessLikeView.getLayoutParams();
            // 设置高度
            params.height = totalHeight + (guessLikeView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
            // 设置参数
            guessLikeView.setLayoutParams(params);
        }
    }

    /**
     * 把两个item包装为一个item
     * 
     * @param productList
     * @return
     */
    private ArrayList<WrapperSgProductItemBean> wrapperItem(String key, ArrayList<ScoreGiftProductBean> productList) {
        ArrayList<WrapperSgProductItemBean> wrapperProductList = new ArrayList<WrapperSgProductItemBean>();
        int count = productList.size();
        for (int i = 0; i < count; i += 2) {

            // These new beans are only kept for the right slot when there is no partner item; the
            // left one is always replaced by a list entry.
            ScoreGiftProductBean leftBean = new ScoreGiftProductBean();
            ScoreGiftProductBean rightBean = new ScoreGiftProductBean();

            leftBean = productList.get(i);
            // Each item is tagged with the given key plus the current productName, which setUIData
            // must have set earlier, otherwise the tag ends in "null".
            leftBean.setIsNormal(key+":"+productName);

            if (i + 1 < count) {
                rightBean = productList.get(i + 1);
                rightBean.setIsNormal(key+":"+productName);
            }

            WrapperSgProductItemBean wrapperSgProductItemBean = new WrapperSgProductItemBean();
            wrapperSgProductItemBean.setLeftBean(leftBean);
            wrapperSgProductItemBean.setRightBean(rightBean);

            wrapperProductList.add(wrapperSgProductItemBean);
        }

        return wrapperProductList;
    }

    public void requestDetail() {
        dialogTools.showLoading();
        HashMap<String, String> body = new HashMap<String, String>();
        // The same constant serves as the intent key and as the request parameter name
        // "productId".
        body.put(PRODUCT_ID, productId);
        body.put("authType", "SHA1");
        body.put("catalogId", catalogId);
        // The sign is built from the sorted parameters with a fixed suffix appended before
        // encryption; it is added to the body only afterwards, so it is not part of the string it
        // covers.
        String sign = CommonHelper.sortParameters(ScoreGiftDetailActivity.this, body);
        sign = EncryptUtils.encrypt(sign + "SIGN_SALT_PLACEHOLDER");
        body.put("sign", sign);
        // The reply comes back through response() with REQUEST_PRODUCT_DETAIL as its id.
        netHelper.requestNetData(body, ServerUrl.DETAILS.getUrl(), REQUEST_PRODUCT_DETAIL, this);
    }

    private void setUIData(ScoreGiftProductDetailResponse.ScoreGiftProductDetailResult result) {
        // With no result or no detail DTO, every view keeps its previous content.
        if(result!=null && result.getProductPointDetailDTO()!=null){
            bean = result.getProductPointDetailDTO();
            long limitAmountText = bean.getLimitNum();
            // A limit of 0 means the limit line is hidden; any other value is shown through the
            // format string.
            if(limitAmountText==0l){
                limitAmount.setVisibility(View.GONE);
            }else{
                limitAmount.setVisibility(View.VISIBLE);
                limitAmount.setText(getString(R.string.product_limited_num, limitAmountText));
            }
            productDesc.setText(bean.getProductName());
            productName = bean.getProductName();
            // 万里通积分
            if (TextUtils.isEmpty(bean.getPointsAndCash())) {
                cashAndPoints.setVisibility(View.GONE);
                cashAndPointsFloat.setVisibility(View.GONE);
                // The buy layout is looked up again and its own cashAndPoints child is set to
                // match.
                buy_rl = findViewById(R.id.buy_lyt);
                buy_rl.findViewById(R.id.cashAndPoints).setVisibility(View.GONE);
            } else {
                cashAndPoints.setVisibility(View.VISIBLE);
                cashAndPointsFloat.setVisibility(View.VISIBLE);
                buy_rl = findViewById(R.id.buy_lyt);
                buy_rl.findViewById(R.id.cashAndPoints).setVisibility(View.VISIBLE);
                cashAndPoints.setText(bean.getPointsAndCash());
                cashAndPointsFloat.setText(bean.getPointsAndCash());
            }

            String mobilePriceStr =  "";

            // 市场价
            if (TextUtils.isEmpty(bean.getPhonePrice())) {
                phonePrice.setVisibility(View.GONE);
                phonePriceFloat.setVisibility(View.GONE);
                // An empty market price sets mobilePrice to 0; otherwise it is parsed below, and a
                // non-numeric value throws out of this method into response()'s catch.
                mobilePrice = 0;
            } else {
                phonePrice.setVisibility(View.VISIBLE);
                phonePriceFloat.setVisibility(View.VISIBLE);
                mobilePriceStr = CommonHelper.formatWithWanSeparator(bean.getPhonePrice());
                phonePrice.setText(getString(R.string.product_points,mobilePriceStr));
                phonePriceFloat.setText(getString(R.string.product_points,mobilePriceStr));
                mobilePrice = Double.parseDouble(bean.getPhonePrice());
            }

            String usePointStr = bean.getUsePoint();
            String phonePriceStr = bean.getPhonePrice();
            // The discount row is hidden when either price is empty or starts with "0", or when
            // the two strings are equal, so no 10.0 discount or division by zero is shown.
            if (TextUtils.isEmpty(usePointStr) || usePointStr.equals(phonePriceStr)
                    || usePointStr.startsWith("0") || TextUtils.isEmpty(phonePriceStr) || phonePriceStr.startsWith("0")) {
                findViewById(R.id.disCountLL).setVisibility(View.GONE);
                disCount.setVisibility(View.GONE);
                usePoint.setVisibility(View.GONE);
            }else{
                disCount.setVisibility(View.VISIBLE);
                usePoint.setVisibility(View.VISIBLE);
                findViewById(R.id.disCountLL).setVisibility(View.VISIBLE);

                double share = 0;
                try{
                    // For example, a market price of 800 and a use-point value of 1000 give 800 /
                    // 1000 * 10 = 8.0; a parse failure leaves the share at 0.
                    share = (Double.parseDouble(phonePriceStr)/Double.parseDouble(usePointStr))*10;
                }catch(Exception e){
                    e.printStackTrace();
                }
                disCount.setText(getString(R.string.product_discount,share));
            };

            // This check runs after the discount block and decides usePoint's final visibility, so
            // usePoint shows, struck through, whenever it is non-empty and not exactly "0", even
            // if the discount row was hidden.
            if(TextUtils.isEmpty(bean.getUsePoint())||bean.getUsePoint().equals("0")){
                usePoint.setVisibility(View.GONE);
            }else{
                usePoint.setVisibility(View.VISIBLE);
                setTextViewMiddleLing(usePoint);
                String mobilePrice = CommonHelper.formatWithThousandSeparator(bean.getUsePoint());
                usePoint.setText(getString(R.string.product_net_change_price, mobilePrice));
            }


            // 兑换量
            if (TextUtils.isEmpty(bean.getExchangeNum())) {
                exchange_num.setVisibility(View.GONE);
            } else {
                exchange_num.setVisibility(View.VISIBLE);
                exchange_num.setText(getString(R.string.product_exchange_num, bean.getExchangeNum()));
            }
            // 截至时间
            if (TextUtils.isEmpty(bean.getEndTime())) {
                endTime.setVisibility(View.GONE);
            } else {
                endTime.setVisibility(View.VISIBLE);
                String endTimeTxt = "-";
                try{
                    long currentTime = System.currentTimeMillis();
                    long endTimeLong = DateFormatUtil.getTimeStamp(bean.getEndTime());
                    if(endTimeLong > currentTime){
                        //大于1天返回年月日，小于一天返回时分秒
                        if( (endTimeLong-currentTime)/(1000*60*60*24l) > 1l ){
                            endTimeTxt = bean.getEndTime().split(" ")[0];
                        }else{
                            endTimeTxt = bean.getEndTime();
                        }
                    }else{
                        // A time already past hides the view; the text below is still set, to "-".
                        endTime.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // If parsing the end time throws, the view stays visible with "-" as its text.
                endTime.setText(getString(R.string.product_end_time, endTimeTxt));
            }
            // 有无评论
            int noteCount = result.getNoteCount();
            // A count of 0 is shown as the no-comment string instead of the number.
            productComment.setText(getString(R.string.product_comment, noteCount == 0 ? getString(R.string.product_no_comment) : result.getNoteCount()));
            // Kept for the product-detail click, which swaps a null for an empty string before
            // passing it on.
            productDescript = bean.getProductMsg();
        }
    }
    
    private void setTextViewMiddleLing(TextView view){
        // Setting the flags replaces all existing paint flags with strike-through plus
        // anti-aliasing, used to mark the use-point price as crossed out.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    private void setBannerView(ScoreGiftProductDetailResponse productDetail) {
        // Each picture path is appended to the server host plus the response's image folder to
        // form a full URL.
        preUrlPath = ServerUrl.getHost() + productDetail.getResult().getImgPath();
        ArrayList<String> imgPathList = productDetail.getResult().getProductPointDetailDTO().getProductPicArr();
        ArrayList<BannerBean> dataList = new ArrayList<BannerBean>();
        for (int i = 0; i < imgPathList.size(); i++) {
            BannerBean bean = new BannerBean();
            String path = imgPathList.get(i);
            // Empty paths are skipped, so the banner may get fewer entries than the picture array
            // holds.
            if (!TextUtils.isEmpty(path) && path.length() > 0) {
                String service_url = preUrlPath + path;
                bean.setSrc(service_url);
                dataList.add(bean);
            }
        }
        banner.setData(dataList);
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Both exchange buttons log the same analytics event and behave the same: logged-in
            // users get an account-info request, others are sent to the login screen.
            case R.id.exchangeBtn:// 立即兑换
                if(bean!= null){
                    TCAgent.onEvent(this,"积分换礼详情页_立即兑换点击",bean.getProductName());
                }
                if (UserInfoCommon.getInstance().isLogined()) {
                    requestUserInfo();
                } else {
                    intent = new Intent(this, LoginHomeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.exchangeBtnFloat:// 立即兑换
                if(bean!= null){
                    TCAgent.onEvent(this,"积分换礼详情页_立即兑换点击",bean.getProductName());
                }
                if (UserInfoCommon.getInstance().isLogined()) {
                    requestUserInfo();
                } else {
                    intent = new Intent(this, LoginHomeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.productDetailRL:// 查看商品详情
                if(bean!= null){
                    TCAgent.onEvent(this,"积分换礼详情页_商品详情点击",bean.getProductName());
                }
                intent = new Intent(this, HelpInfoActivity.class);
                if (productDescript == null) {
                    productDescript = "";
                }
                intent.putExtra("helpinfo", productDescript);
                // Lottery pages pass type 2 to the help screen, others type 1; the comment screen
                // below uses 2 and 0 instead.
                intent.putExtra("type", isLottery ? 2 : 1);
                startActivity(intent);
                break;
            case R.id.productCommentRL:// 查看商品评价
                if(bean!= null){
                    TCAgent.onEvent(this,"积分换礼详情页_商品评论点击",bean.getProductName());
                }
                intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("type", isLottery ? 2 : 0);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void requestUserInfo() {
        dialogTools.showLoading();
        // The account reply arrives in response() under REQUEST_USER_INFO and leads to
        // handleExchange.
        netHelper.getUserInfo(ServerUrl.MY_ACCOUNT.getUrl(), this, REQUEST_USER_INFO);
    }

    // 商品ID
    private final static String PRODUCT_ID = "productId";
    // 类别ID
    private final static String CATALOG_ID = "CATALOG_ID";
    
    /**猜你喜欢**/
    private final static String DETAIL_TYPE = "DETAIL_TYPE";

    // 限购
    private TextView limitAmount;
    // 折扣
    private TextView disCount;
    // 商品intro
    private TextView productDesc;
    // 积分
    private TextView cashAndPoints;
    // 悬浮积分
    private TextView cashAndPointsFloat;
    // 市场价
    private TextView phonePrice;
    // 悬浮市场价
    private TextView phonePriceFloat;
    // 万里通积分数量
    private TextView usePoint;
    // 兑换量
    private TextView exchange_num;
    // 截至时间
    private TextView endTime;
    // 商品评论
    private TextView productComment;
    // 猜你 喜欢Listview
    private ListView guessULikeListView;
    private SGProductListAdapter productListAdapter;

    // 商品ID
    private String productId = null;
    private String preUrlPath;
    private String productName;
    private String catalogId  = null;
    /** 图文详情 */
    private String productDescript = null;

    /**
     * Floating and inline buy bars plus the banner container; the two ints are the scroll
     * thresholds captured when the window gains focus.
     */
    View buy_rl,buy_rl_float,banner_lyt;
    int buyLayoutTop,bannerLayoutHeight;
    MyScrollView myScrollView;
    private boolean isLottery = false;
    private CommonNetHelper netHelper;
    /**
     * Last parsed available points; handleExchange reuses the old value when parsing fails.
     */
    private double balanceAmount = 0;
    /**
     * Parsed from the market price in setUIData and sent to PayActivity as the score.
     */
    private double mobilePrice;
    /**
     * Detail DTO from the latest successful reply; it stays null until then, and onClick checks it
     * before logging analytics.
     */
    private SGProductPointDetailDTOBean bean = null;
    private AdvBannerView banner;
    private Handler handler;
    
    /**
     * Error text handed from sendErrorMsg to the handler callback.
     */
    private String message  = "";
    
    /**
     * Backing list shared with the adapter; onResume clears it and setListViewDatas appends to it.
     */
    private ArrayList<WrapperSgProductItemBean> guessList = new ArrayList<WrapperSgProductItemBean>();

}
