/*
 * Order submission screen for one score mall product, which is handed in through start. The user
 * sets a quantity, picks a delivery address or enters a phone number, and chooses a coupon.
 * process sends the default-address and coupon-list requests, and each reply comes back through
 * deliver, routed by the REQUEST_ constants. A successful reply to either request enables the
 * quantity and submit buttons. Quantity changes pass through updateQuantity, which reprices the
 * product, refilters the coupons and reapplies the chosen one. Submitting sends a signed order
 * request, and its reply leads either to the payment page or straight to the result page.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.common.address.activity.AddressListNewActivity;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.pay.bean.DefaultAddressResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponCardsResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCreateOrderResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallGuessLikeResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallCouponView;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallSubmitPriceView;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.WLTPaymentType;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreMallSubmitActivity extends BaseTitleBarActivity implements View.OnClickListener, ResponseCallback {

    /**
     * Sent unchanged as the pathWay parameter of every order request.
     */
    private static String pathWay = "002001";
    /**
     * 当前数量
     */
    int quantity = 1;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private RelativeLayout switchLayout;
    private ToggleButton scoreToggle;
    private RemoteImageView productPicView;
    private TextView productNameView;
    EditText numberEdit;
    ScoreMallSubmitPriceView priceView;
    private TextView numView;
    /**
     * 增量按钮
     */
    private RelativeLayout plusButton;
    /**
     * 减量按钮
     */
    private RelativeLayout minusButton;
    private EditText phoneEdit;
    private ScoreMallCouponView couponView;

    private String addressId;
    private RequestManager httpClient;
    private ScoreMallProductDetailBean productDetail;
    /**
     * The payment type actually used. Mixed-type products start as stable score plus cash.
     * Pricing, coupon filtering, the order parameters and the payment launch all branch on this
     * value.
     */
    String payType;
    private String requestId;
    private String productType;
    /**
     * Set to true only when the product allows either payment style; the switch row is shown in
     * that case.
     */
    private boolean mixedPayment = false;
    /**
     * 所有的优惠券列表
     */
    private List<ScoreMallCouponBean> couponList = new ArrayList<ScoreMallCouponBean>();

    /**
     * The product travels as an intent extra under SCORE_MALL_PRODUCT, and process reads it back
     * under the same key.
     */
    public static final void start(Activity activity, ScoreMallProductDetailBean productDetail) {
        Intent intent = new Intent(activity, ScoreMallSubmitActivity.class);
        intent.putExtra("SCORE_MALL_PRODUCT", productDetail);
        activity.startActivity(intent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        getSupportActionBar().setTitle(getString(R.string.score_mall_submit_order));
        // requestId depends on the environment. It goes out as reqId with the order and is reused
        // as the PayExtra key and the result-page reqId.
        if (Config.ENVIRONMENT.isProd()) {
            requestId = "10000035";
        } else {
            requestId = "channel_order";
        }
        // Needs the intent to carry extras, as start provides. If the product is null, httpClient
        // is never created and no request is sent.
        productDetail = (ScoreMallProductDetailBean) getIntent().getExtras().get("SCORE_MALL_PRODUCT");
        if (productDetail != null) {//产品详情
            productType = productDetail.getProductType();
            // The two prefix checks cannot both match. For "001" products only the phone row is
            // hidden. For "002" products the phone is prefilled and the address and quantity rows
            // are hidden.
            if (isNoPhoneProduct(productType)) {//无需填手机号
                findViewById(R.id.rl_phone).setVisibility(View.GONE);
            } else if (isAddressProduct(productType)) {//不用收货地址
                // Uses views bound in initPageView, so those fields must already be set when this
                // runs.
                phoneEdit.setText(UserInfoCommon.getInstance().getUserInfo().getUserMobile());
                findViewById(R.id.rl_address).setVisibility(View.GONE);
                findViewById(R.id.rl_product_num).setVisibility(View.GONE);
            }
            payType = productDetail.getPayType();
            // A mixed product shows the switch and starts in STABLE_SCORE_AND_CASH. From then on,
            // payType never equals the mixed value in the pricing or coupon code.
            if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
                mixedPayment = true;
                switchLayout.setVisibility(View.VISIBLE);
                payType = ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment();
            }
            productNameView.setText(productDetail.getProductName());//商品名称
            if (productDetail.getProductPicArr() != null && productDetail.getProductPicArr().size() > 0
                    && !TextUtils.isEmpty(productDetail.getProductPicArr().get(0).getUrl())) {
                ImageLoader.getInstance().displayImage(productDetail.getProductPicArr().get(0).getUrl(), productPicView);
            }
            leaves = productDetail.getLeaves();
            // The first price shown is for the starting quantity of 1.
            priceView.showPriceForCount(payType, productDetail.getPurePointsPrice(), productDetail.getStablePointsPrice(), productDetail.getStableCashPrice(),
                    productDetail.getSalePrice(), quantity);
            httpClient = new RequestManager(this);
            // Both requests go out together. Only this one shows the loading dialog, but deliver
            // dismisses the dialog on every reply.
            requestAddress(REQUEST_GET_MEMBER_DEFAULT_SEND_ADDR);
            requestCouponCards(productDetail.getProductId(), productDetail.getRepositoryId());//优惠券
        }
    }

    /**
     * 是否是无需收货地址、需填写接收券码手机号的商品（002开头的）
     */
    private boolean isAddressProduct(String productType) {
        return !TextUtils.isEmpty(productType) && productType.startsWith("002");
    }

    /**
     * 是否是不需要填写手机号的商品（001开头的）
     */
    private boolean isNoPhoneProduct(String productType) {
        return !TextUtils.isEmpty(productType) && productType.startsWith("001");
    }

    @Override
    protected void initPageView() {
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone_num);
        addressView = (TextView) findViewById(R.id.tv_address);
        productPicView = (RemoteImageView) findViewById(R.id.riv_product_pic);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        priceView = (ScoreMallSubmitPriceView) findViewById(R.id.smdpv_price_view);
        numberEdit = (EditText) findViewById(R.id.et_num);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        scoreToggle = (ToggleButton) findViewById(R.id.tb_score);
        // These listeners receive the activity itself and work through its package-visible fields
        // and methods.
        scoreToggle.setOnCheckedChangeListener(new PayTypeCheckListener(ScoreMallSubmitActivity.this));
        numberEdit.requestFocus();
        // The text is set before the watcher is added on the next lines, so this starting "1" does
        // not trigger a quantity update.
        numberEdit.setText("1");
        numberEdit.setSelection(numberEdit.getText().length());//设置光标到文字末尾
        numberEdit.addTextChangedListener(new QuantityTextWatcher(ScoreMallSubmitActivity.this));
        numberEdit.setOnFocusChangeListener(new QuantityFocusListener(ScoreMallSubmitActivity.this));
        switchLayout = (RelativeLayout) findViewById(R.id.rl_switch);
        numView = (TextView) findViewById(R.id.tv_num);
        plusButton = (RelativeLayout) findViewById(R.id.rl_plus);
        minusButton = (RelativeLayout) findViewById(R.id.rl_minus);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        // The buttons stay disabled until a successful default-address or coupon reply calls this
        // with true.
        setButtonsEnabled(false);//获取地址失败则按钮不可用
        couponView = (ScoreMallCouponView) findViewById(R.id.smcv_coupon_view);
        couponView.setOnCouponClickedListener(new CouponSelectListener(ScoreMallSubmitActivity.this));
    }

    /**
     * Toggles plus, minus and the submit area together. Enabling also undoes the submit area's
     * temporary disable.
     */
    private void setButtonsEnabled(boolean enable) {
        plusButton.setEnabled(enable);
        minusButton.setEnabled(enable);
        findViewById(R.id.ll_bottom).setEnabled(enable);
    }

    @Override
    protected void initPageViewListener() {

    }

    /**
     * The coupon the user picked, or null. It is reapplied on quantity changes, sent with the
     * order, and subtracted from the payable amount in deliver.
     */
    ScoreMallCouponBean selectedCoupon;
    int leaves;

    /**
     * 数量改变refresh界面
     */
    final void updateQuantity(String quantity) {
        numView.setText("×" + quantity);
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, so callers
        // must pass a decimal integer string.
        int currentQuantity = Integer.valueOf(quantity);
        //更新价格
        priceView.showPriceForCount(payType, productDetail.getPurePointsPrice(), productDetail.getStablePointsPrice(), productDetail.getStableCashPrice(),
                productDetail.getSalePrice(), currentQuantity);
        //更新优惠券
        if (couponList != null && couponList.size() > 0) {
            // Filtering runs on the full couponList each time. A "85" coupon dropped at a low
            // quantity can return when the total grows.
            couponView.setCouponViewData(filterCoupons(couponList));
        }
        //应用优惠券
        if (selectedCoupon != null) {
            // applyCoupon reduces whatever the price view currently shows, so it must run after
            // showPriceForCount has reset the full price. Calling it again without that reset
            // would deduct the coupon twice.
            applyCoupon(selectedCoupon);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                Intent intent = new Intent(this, AddressListNewActivity.class);
                // Request code 112 is the one onActivityResult checks for the chosen address.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 112);
                break;
            case R.id.rl_plus:
                // quantity and the edit text are updated together, and the same string is passed
                // on to reprice.
                quantity++;
                numberEdit.setText(String.valueOf(quantity));
                updateQuantity(String.valueOf(quantity));
                break;
            case R.id.rl_minus:
                // This checks the edit text, not quantity. Decrementing stops once the field reads
                // "1" and is skipped when the field is blank.
                if (!"1".equalsIgnoreCase(numberEdit.getText().toString()) && !TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
                    minusButton.setEnabled(true);
                    quantity--;
                    numberEdit.setText(String.valueOf(quantity));
                    updateQuantity(String.valueOf(quantity));
                }
                break;
            case R.id.ll_bottom:
                // Disabling at once and posting a runnable 1000 ms later keeps a quick double tap
                // from sending two orders.
                findViewById(R.id.ll_bottom).setEnabled(false);
                findViewById(R.id.ll_bottom).postDelayed(new EnableBottomRunnable(ScoreMallSubmitActivity.this), 1000);
                // "002" products need only a receiving phone number. All others need a positive
                // quantity and a chosen addressId.
                if (isAddressProduct(productType)) {
                    if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        Toast.makeText(this, "接收券码手机号不能为空，请输入接收券码手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        createOrder(productDetail.getProductId(), productDetail.getRepositoryId(), selectedCoupon);
                    }
                } else {
                    if (quantity <= 0) {
                        Toast.makeText(this, "数量不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(addressId)) {
                        Toast.makeText(this, "收货地址不能为空，请添加收货地址", Toast.LENGTH_SHORT).show();
                    } else {
                        createOrder(productDetail.getProductId(), productDetail.getRepositoryId(), selectedCoupon);
                    }
                }
                // The event is recorded on every tap, whether or not validation passed.
                EventTracker.trackEvent(this, "积分商城—提交订单页—立即支付button", "立即支付button");
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券选择回调
     */
    void applyCoupon(ScoreMallCouponBean coupon) {
        // Coupon amounts are scaled by 5 before being compared with points, and cash is scaled by
        // 500. For example, couponAmt "20" gives 100 points.
        long couponAmount = Long.valueOf(coupon.getCouponAmt()) * 5;
        if (ScoreMallPayMentType.ALL_SCORE.getPayment().equalsIgnoreCase(payType)) {
            long score = Long.valueOf(priceView.getAllScore());
            // All-score case: with score 300 and a 100-point coupon, the view shows 200. Any
            // coupon of 300 points or more shows 0.
            if (couponAmount >= score) {
                priceView.showPrice(payType, "0", "0", "0", "0");
            } else {
                priceView.showPrice(payType, String.valueOf(score - couponAmount), "0", "0", "0");
            }
        } else if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            long score = Long.valueOf(priceView.getAllScore());
            String cash = priceView.getStableCash();
            float cashScore = Float.valueOf(cash) * 500;
            // Score-plus-cash case: with score 100 and cash "1.0" (500), a 50-point coupon leaves
            // points 50 and cash 1.0. A 100-point coupon takes the cash branch, giving points 0
            // and cash (500-0)/500 = 1.0. A coupon of 600 or more zeroes everything.
            if (couponAmount >= score + cashScore) {
                priceView.showPrice(payType, "0", "0", "0", "0");
            } else {
                if (couponAmount < score) {
                    priceView.showPrice(payType, "0", String.valueOf(score - couponAmount), cash, "0");
                } else {
                    // The float division gives strings such as "0.8" or "1.0" for the cash slot.
                    priceView.showPrice(payType, "0", "0", String.valueOf((cashScore - (couponAmount - score)) / 500), "0");
                }
            }
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            // Variable case: the sale price is converted at 500 per unit. With sale price "2"
            // (1000), a 100-point coupon shows 900/500 = 1.8 in the fourth slot.
            float cashScore = Float.valueOf(priceView.getSalePrice()) * 500;
            if (couponAmount >= cashScore) {
                priceView.showPrice(payType, "0", "0", "0", "0");
            } else {
                priceView.showPrice(payType, "0", "0", "0", String.valueOf((cashScore - couponAmount) / 500));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the returned bean is null, the address is cleared. If the bean's addressId is empty,
        // the current address stays as it was.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            AddressListResponse.AddressBean addressBean = (AddressListResponse.AddressBean) data.getExtras().get("addressBean");
            if (addressBean != null) {
                if (!TextUtils.isEmpty(addressBean.addressId)) {
                    findViewById(R.id.rl_has_address).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_no_address).setVisibility(View.GONE);
                    addressId = addressBean.addressId;
                    nameView.setText(addressBean.name);
                    phoneView.setText(addressBean.mobile);
                    addressView.setText(addressBean.address + addressBean.street);
                }
            } else {
                addressId = null;
                findViewById(R.id.rl_has_address).setVisibility(View.GONE);
                findViewById(R.id.tv_no_address).setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求地址（默认地址或地址列表）
     */
    private void requestAddress(int tag) {
        // Each request starts from the common parameters and signs them before sending. The tag
        // also decides the URL and is returned to deliver.
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        SignUtil.signWithLegacyKey(params);
        if (tag == REQUEST_GET_MEMBER_DEFAULT_SEND_ADDR) {//默认地址
            httpClient.sendRequest(params, ServerUrl.GET_MEMBER_DEFAULT_SEND_ADDR.getUrl(), tag, this);
        } else if (tag == REQUEST_ADDRESS_LIST) {//地址列表
            httpClient.sendRequest(params, ServerUrl.ADDRESS_LIST.getUrl(), tag, this);
        }
        dialogTools.showLoadingDialog();
    }

    /**
     * These request codes are passed to sendRequest and decide which branch of deliver parses the
     * reply.
     */
    private final static int REQUEST_GET_MEMBER_DEFAULT_SEND_ADDR = 101;
    private final static int REQUEST_ADDRESS_LIST = 102;
    private final static int REQUEST_COUPON_CARDS = 103;
    private final static int REQUEST_CREATE_ORDER = 104;

    /**
     * 请求优惠券列表
     */
    private void requestCouponCards(String productId, String repositoryId) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        // The same merId value is sent with coupon and order requests and put into the payment
        // extra.
        params.put("merId", "P1000492");
        params.put("productId", productId);
        SignUtil.signWithLegacyKey(params);
        httpClient.sendRequest(params, ServerUrl.SCOREMALL_COUPON_CARDS.getUrl(), REQUEST_COUPON_CARDS, this);
    }

    /**
     * 提交订单
     */
    private void createOrder(String productId, String repositoryId, ScoreMallCouponBean couponInfo) {
        // The loading dialog is dismissed in deliver when the reply arrives.
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("reqId", requestId);
        params.put("merId", "P1000492");
        params.put("productId", productId);
        // The quantity field is sent, not the edit text. Prices below are per-unit values from
        // productDetail, and the coupon goes out separately.
        params.put("productNum", String.valueOf(quantity));
        String productName = productNameView.getText().toString().trim();
        params.put("productName", productName);
        params.put("productType", productType);
        params.put("productSupplier", productDetail.getProductSupplier());
        if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {//必要积分和现金的
            params.put("cash", productDetail.getStableCashPrice());
            params.put("points", productDetail.getStablePointsPrice());
        } else if (ScoreMallPayMentType.ALL_SCORE.getPayment().equalsIgnoreCase(payType)) {//必要积分的
            // The value is parsed and re-rendered as a long, so "0100" is sent as "100". A value
            // with a decimal point makes Long.valueOf throw.
            params.put("points", String.valueOf(Long.valueOf(productDetail.getPurePointsPrice())));
        } else if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            //不用
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            // Sale price times quantity times 500. For example, "12.5" with quantity 2 sends
            // "12500.0".
            params.put("orderTotalPoints", String.valueOf(Float.valueOf(productDetail.getSalePrice()) * quantity * 500));
        }
        if (isAddressProduct(productType)) {
            params.put("receivePhoneNum", phoneEdit.getText().toString());
        }
        params.put("pathWay", pathWay);
        params.put("payType", payType);
        params.put("mediumSource", "");
        // For "002" products no address is chosen, so this may be null.
        params.put("addressId", addressId);
        params.put("repositoryId", repositoryId);//仓库id
        params.put("saleCost", productDetail.getSaleCost());
        if (couponInfo != null) {
            params.put("couponNo", couponInfo.getCouponNo());//兑换券编号
            params.put("couponAmt", couponInfo.getCouponAmt());//兑换券金额
            params.put("couponType", couponInfo.getCouponType());//兑换券类型
        }
        // Signing is applied to the map as it stands, so any new parameter has to be added above
        // this call.
        SignUtil.signWithLegacyKey(params);
        httpClient.sendRequest(params, ServerUrl.SCOREMALL_CREATE_ORDER.getUrl(), REQUEST_CREATE_ORDER, this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.score_mall_submit_activity;
    }

    @Override
    public void deliver(Object object, int requestCode) {
        // Every reply dismisses the loading dialog. A null payload ends here without a message.
        dialogTools.dismissLoading();
        if (object == null) {
            return;
        }
        if (requestCode == REQUEST_GET_MEMBER_DEFAULT_SEND_ADDR) {
            try {
                // new String(byte[]) decodes with the platform default charset. A parse error or
                // unexpected null lands in the catch and shows the network error dialog.
                String strData = new String((byte[]) object);
                Logger2.error(strData);
                DefaultAddressResponse addressResponse = JsonParser.parse(strData, DefaultAddressResponse.class);
                // Both the transport flag and the result flag must be true. Otherwise the server
                // message is shown.
                if (addressResponse.isSuccess() && addressResponse.isResultSuccess()) {
                    setButtonsEnabled(true);
                    AddressListResponse.AddressBean addressBean = addressResponse.getAddressBean();
                    if (addressBean != null && !TextUtils.isEmpty(addressBean.addressId)) {
                        findViewById(R.id.rl_has_address).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_no_address).setVisibility(View.GONE);
                        addressId = addressBean.addressId;
                        nameView.setText(addressBean.name);
                        phoneView.setText(addressBean.mobile);
                        addressView.setText(addressBean.address + addressBean.street);
                    }

                } else {
                    dialogTools.showConfirmDialog(addressResponse.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (requestCode == REQUEST_ADDRESS_LIST) {
            try {
                String strData = new String((byte[]) object);
                Logger2.error(strData);
                ScoreMallGuessLikeResponse scoreMallResponse = JsonParser.parse(strData, ScoreMallGuessLikeResponse.class);
                if (scoreMallResponse.isSuccess() && scoreMallResponse.isResultSuccess()) {

                } else {
                    dialogTools.showConfirmDialog(scoreMallResponse.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (requestCode == REQUEST_COUPON_CARDS) {
            try {
                String strData = new String((byte[]) object);
                Logger2.error("REQUEST_COUPON_CARDS" + strData);
                ScoreMallCouponCardsResponse scoreMallCouponCardsResponse = JsonParser.parse(strData, ScoreMallCouponCardsResponse.class);
                if (scoreMallCouponCardsResponse.isSuccess() && scoreMallCouponCardsResponse.isResultSuccess()) {
                    // A coupon reply also enables the buttons, so either successful reply unlocks
                    // submission.
                    setButtonsEnabled(true);
                    handleCouponCards(scoreMallCouponCardsResponse);
                } else {
                    dialogTools.showConfirmDialog(scoreMallCouponCardsResponse.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (requestCode == REQUEST_CREATE_ORDER) {
            try {
                String strData = new String((byte[]) object);
                Logger2.error("REQUEST_CREATE_ORDER" + strData);
                ScoreMallCreateOrderResponse scoreMallCreateOrderResponse = JsonParser.parse(strData, ScoreMallCreateOrderResponse.class);
                if (scoreMallCreateOrderResponse.isSuccess() && scoreMallCreateOrderResponse.isResultSuccess()) {
                    PayExtra payExtra = new PayExtra();
                    payExtra.setKey(requestId);
                    payExtra.setValue("P1000492");
                    if (scoreMallCreateOrderResponse.getIsNeedPayMent()) {
                        // The coupon amount is subtracted before dividing by 100. For example,
                        // orderAmt 5000 with couponAmt "1000" launches payment with 40.0.
                        double amount = scoreMallCreateOrderResponse.getOrderAmt();
                        if (selectedCoupon != null) {
                            amount = amount - Double.valueOf(selectedCoupon.getCouponAmt());
                        }
                        OrderPayDetailActivity.launch(ScoreMallSubmitActivity.this, scoreMallCreateOrderResponse.getSysTxnId(), scoreMallCreateOrderResponse.getOrderId(), amount / 100,
                                WLTPaymentType.transformScoreMallPayType(payType), isAddressProduct(productType) ? "jifenmall_o2o" : "jifenmall", payExtra, false, true);
                    } else {
                        // No payment is needed, so this goes straight to the result page. finish()
                        // removes this screen, so going back does not return to a submitted order.
                        Intent intent = new Intent();
                        intent.putExtra("orderFlag", true);
                        intent.putExtra("reqId", requestId);
                        intent.putExtra("merId", "P1000492");
                        intent.putExtra("orderId", scoreMallCreateOrderResponse.getOrderId());
                        intent.putExtra("SCORE_MALL_PRODUCT", productDetail);
                        intent.setClass(this, ScoreMallDealResultActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    dialogTools.showConfirmDialog(scoreMallCreateOrderResponse.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        }
    }

    /**
     * 所有优惠券
     */
    private void handleCouponCards(ScoreMallCouponCardsResponse scoreMallCouponCardsResponse) {
        // Assumes getCouponCardsResult() is non-null. An empty or missing list hides the coupon
        // view.
        if (scoreMallCouponCardsResponse.getCouponCardsResult().getCouponCardsList() == null
                || scoreMallCouponCardsResponse.getCouponCardsResult().getCouponCardsList().size() == 0) {
            couponView.setVisibility(View.GONE);
            return;
        }
        couponView.setVisibility(View.VISIBLE);
        // couponList keeps every coupon received. Only a filtered copy is shown, so later quantity
        // changes can refilter from the full set.
        couponList.addAll(scoreMallCouponCardsResponse.getCouponCardsResult().getCouponCardsList());
        List<ScoreMallCouponBean> finalList = filterCoupons(couponList);
        couponView.setCouponViewData(finalList);
    }

    /**
     * 筛选可用的优惠券
     */
    private List<ScoreMallCouponBean> filterCoupons(List<ScoreMallCouponBean> couponList) {
        List<ScoreMallCouponBean> finalList = new ArrayList<ScoreMallCouponBean>();
        if (couponList != null && couponList.size() > 0) {
            for (ScoreMallCouponBean coupon : couponList) {
                // Coupon types other than "83" and "85" never reach the view.
                if ("83".equalsIgnoreCase(coupon.getCouponType())) {//立减，所有的都可用。
                    finalList.add(coupon);
                } else if ("85".equalsIgnoreCase(coupon.getCouponType())) {//满减，满足满减条件可用
                    addUsableCoupon(coupon, finalList);
                }
            }
        }
        return finalList;
    }

    /**
     * 添加满减券
     */
    private void addUsableCoupon(ScoreMallCouponBean coupon, List<ScoreMallCouponBean> finalList) {
        // The threshold is scaled by 5 in the same way as coupon amounts. Limit "100" becomes 500
        // points: usable at score 600, or at score 300 plus cash "0.5" (250). No coupon is added
        // for payment types outside the three handled here.
        long couponLimitAmt = Long.valueOf(coupon.getCouponLimitAmt()) * 5;
        if (ScoreMallPayMentType.ALL_SCORE.getPayment().equalsIgnoreCase(payType)) {//必要积分模式下，如果优惠券的满减值 小于等于 商品总积分值，则可用
            if (couponLimitAmt <= Long.valueOf(priceView.getAllScore())) {
                finalList.add(coupon);
            }
        } else if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {//积分+现金模式下
            if (couponLimitAmt <= Long.valueOf(priceView.getAllScore()) + Float.valueOf(priceView.getStableCash()) * 500) {//如果优惠券的满减值 小于等于 商品总分值+现金*500值，则可用
                finalList.add(coupon);
            }
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {//如果优惠券的满减值 小于等于 售价*500值，则可用
            if (couponLimitAmt <= Float.valueOf(priceView.getSalePrice()) * 500) {
                finalList.add(coupon);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page label is passed to startTrack here and to endTrack in onPause, so each
        // visible period is recorded as one span.
        EventTracker.startTrack(this, "#商品名称#提交订单页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endTrack(this, "#商品名称#提交订单页");
    }
}
