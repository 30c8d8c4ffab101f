/*
 * Shows a product for either points exchange (type 0) or a points lottery (any other type), chosen
 * by the "type" extra. That extra sets the button and title text and the analytics events.
 * initView creates the requester and stores the screen metrics. initData reads the extras and
 * calls requestData, which signs and sends the detail request with id 0. response sorts replies by
 * request id: id 0 is parsed into productDetail, and id 1 is read by parseAvailPoints into
 * availPoints. Each outcome goes to handler as a message code.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.adapter.ProductAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.ProductDetail;
import com.pingan.wanlitong.parser.ProductDetailParser;
import com.pingan.wanlitong.view.MyGallery;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements
        ResponseCallback {
    String productId = "";
    /**
     * Stays null here. Nothing shown in this activity assigns it.
     */
    String detailUrl = null;
    int type = 0;
    boolean isLottery = false;

    String name = "";
    String description = "";
    double price = 0;
    String priceText = "";
    HttpRequest dataRequester;
    MyGallery gallery;
    int imageCount;
    ProductAdapter pointsAdapter;
    ImageView productImage;

    ProductDetail productDetail;
    private final String emptyString = "";
    /**
     * Static, so every instance shares it, and the most recent initView overwrites the metrics for
     * all of them.
     */
    public static DisplayMetrics displayMetrics;
    String message;
    /**
     * Keeps its previous value when a points reply cannot be parsed as a number.
     */
    double availPoints = 0;

    @Override
    protected final void initData() {
        // initView also creates a requester, so the one made here replaces it.
        dataRequester = new HttpRequest(this);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            isLottery = getIntent().getBooleanExtra("isLottery", false);
            productId = getIntent().getStringExtra("productId");
            // Type 0 shows the exchange section and labels. Any other value, including an unknown
            // one, gets the lottery labels, the points line and the lottery section.
            if (type == 0) {
                TCAgent.onEvent(this, "10104", "积分换礼_商品信息_进入");
                ((TextView) findViewById(R.id.textView_doExchange))
                        .setText("立即兑换");
                ((TextView) findViewById(R.id.textView_goBack))
                        .setText("每周好礼详情");
                findViewById(R.id.ll_weekly_detail).setVisibility(
                        View.VISIBLE);
            } else {
                TCAgent.onEvent(this, "10302", "积分抽奖_商品信息_进入");
                ((TextView) findViewById(R.id.tv_using_points)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textView_doExchange))
                        .setText("立即抽奖");
                ((TextView) findViewById(R.id.textView_goBack))
                        .setText("积分抽奖详情");
                findViewById(R.id.ll_lottery_detail).setVisibility(View.VISIBLE);
            }
            // Only runs when an intent is present, so without one the screen stays unfilled.
            requestData();
        }
    }

    @Override
    public final void requestData() {
        LoadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> urlParams = new HashMap<String, String>();
        // The product id can be null if the extra was missing, and it is then signed and sent as
        // given.
        urlParams.put("productId", productId);
        urlParams.put("authType", "md5");
        SignUtil signUtil = new SignUtil();
        // Same signing scheme as the other screens: the MD5 of the joined parameters with a fixed
        // key appended, added last so the signature does not hash itself.
        urlParams.put(
                "sign",
                SignUtil.md5(CommonUtils.joinParams(urlParams)
                        + "SIGN_KEY_PLACEHOLDER"));
        // Request id 0 marks this as the product-detail request when the reply reaches response.
        dataRequester.request(urlParams,
                UrlBuilder.getUrl(getApplicationContext(), "details"), 0,
                "productdetails.txt", this);

    }

    @Override
    protected final void initView() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        findViewById(R.id.button_goBack).setVisibility(View.VISIBLE);
        gallery = (MyGallery) findViewById(R.id.product_gallery);
        productImage = (ImageView) findViewById(R.id.imageView_product);
        dataRequester = new HttpRequest(this);

    }

    @Override
    protected final void initListener() {
        findViewById(R.id.button_goBack).setOnClickListener(new ProductBackClickListener(this));
        findViewById(R.id.textView_doExchange).setOnClickListener(new ProductExchangeClickListener(this));
        findViewById(R.id.weekly_detail).setOnClickListener(new WeeklyDetailClickListener(this));
        findViewById(R.id.lottery_detail).setOnClickListener(new LotteryDetailClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_productdetails;
    }

    @Override
    public final void resetState() {
        // The base reset runs first, and then the exchange button is enabled again.
        super.resetState();
        findViewById(R.id.textView_doExchange).setEnabled(true);
    }

    /**
     * A field initializer, so it runs at construction even though it is declared after the methods
     * that use it.
     */
    Handler handler = new ProductDetailsHandler(this);

    @Override
    public void response(int resultCode, Object data, int resultType, int requestId) {
        LoadingDialog.dismiss();
        if (data == null) {
            // Any missing reply, whatever its request id, is reported as message 1000.
            handler.sendEmptyMessage(1000);
        } else {
            byte[] bytes = (byte[]) data;
            String str = new String(bytes);
            // Id 0 gives message 0 when the parser returns a ProductDetail and message 2 when it
            // returns null.
            if (requestId == 0) {
                ProductDetailParser parser = new ProductDetailParser();
                Object obj = parser.parse(str);
                productDetail = (ProductDetail) obj;
                if (productDetail != null) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else if (1 == requestId) {
                if (!parseAvailPoints(str)) {
                    return;
                }
            }
        }
    }

    /**
     * Returns false, after posting message 2, only when the JSON is invalid or statusCode is not
     * "0000". A "0000" reply with no result object or an empty availPoints returns true but posts
     * nothing.
     */
    private boolean parseAvailPoints(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String statusCode = jsonObject.optString("statusCode");
            String message = jsonObject.optString("message");
            // The server message is stored before the status is checked, so it is also available
            // for the failure message.
            this.message = message;
            if ("0000".equals(statusCode)) {
                JSONObject resultObject = jsonObject.optJSONObject("result");
                if (null != resultObject) {
                    String points = resultObject.optString("availPoints");
                    // For example, {"statusCode":"0000","result":{"availPoints":"1200"}} sets
                    // availPoints to 1200.0 and posts message 1.
                    if (!"".equals(points)) {
                        try {
                            // A non-numeric value is only logged. Message 1 is still sent, with
                            // the old availPoints.
                            availPoints = Double.parseDouble(points);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(1);
                    }
                }
            } else {
                handler.sendEmptyMessage(2);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit event mirrors the one chosen in initData, based on the same type value.
        if (type == 0) {
            TCAgent.onEvent(this, "10104", "积分换礼_商品信息_退出");
        } else {
            TCAgent.onEvent(this, "10302", "积分抽奖_商品信息_退出");
        }
    }
}
