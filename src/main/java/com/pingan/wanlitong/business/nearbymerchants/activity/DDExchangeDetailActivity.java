/*
 * Shows the detail page for one coupon named by the couponId and merchantId extras, and runs the
 * exchange flow that ends in PayActivity. On start, process asks the server for the coupon. The
 * reply is parsed into couponBean and shown by refreshUI, which also stores the payment flags.
 * Pressing the exchange button (after login if needed) fetches the user's points; parserScore then
 * picks the price, type and product id. Type 5 coupons first re-check their point price through
 * requestDDPrice and parseDDPrice; the others go straight to gotoPayActivity. Every network reply
 * comes back through response, routed by request id, and btnIsLocked blocks repeated taps until a
 * path releases it.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.view.CustomDialog;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.PixelBean;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.nearbymerchants.bean.DDGetExchangeCouponBean;
import com.pingan.wanlitong.business.nearbymerchants.bean.DDGetExchangeCouponBean.ExchangeCouponBean;
import com.pingan.wanlitong.business.nearbymerchants.parser.DDParser;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.parser.MyAccountUtil;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吆喝兑换详情
 */
public class DDExchangeDetailActivity extends BaseActivity implements HttpDataHandler {

    /**
     * REQUEST_LOGIN is the startActivityForResult code for the login screen; the other three ids
     * are passed to the net helper and come back as the id argument of response, which uses them
     * to pick the parser.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_EXCHANGE_COUPONINFO = 2;
    private static final int REQUEST_SCORE = 3;
    private static final int REQUEST_DDPRICE = 4;
    
    /**
     * Both ids come from the launching intent in process and may become null there; they are sent
     * as coupon_id and merchant_id in the detail request.
     */
    private String couponId = "";
    private String merchantId = "";
    private CommonNetHelper netHelper;
    private DDGetExchangeCouponBean couponBean;
    /**
     * Set on the first exchange tap so further taps are ignored while the login, points and price
     * steps run; released by onResume, handleResponseFail and the failure or cancel branches
     * below.
     */
    private boolean btnIsLocked = false;
    private double balanceAmount = 0.0;// 可用积分
    /**
     * 5 for a coupon whose couponIsDd is "1", 6 otherwise; set in parserScore and sent to
     * PayActivity as "type".
     */
    private int type = -1;
    private String productId = "";
    /**
     * Cash price chosen in parserScore from the first non-empty of WLT price, sale price and
     * original price; if all are empty it keeps its earlier value, at first "".
     */
    private String money = "";
    /**
     * Points the coupon costs, taken from couponWltScore and overwritten by the server's current
     * point value in parseDDPrice when status is "0000".
     */
    private double needScore;
    private int cashFlag;//是否允许现金或者钱包余额支付
    /**
     * Not read by this class; copied from the coupon body in refreshUI and passed on to
     * PayActivity.
     */
    private int newInterfaceFlag;

    @Override
    protected void initPageView() {
        // requestNetData and requestDDPrice send through this field, so it must exist before
        // either runs.
        netHelper = new CommonNetHelper(this);
        findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.dd_exchange_detail));
    }

    @Override
    protected void initPageViewListener() {

        findViewById(R.id.leftBtn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DDExchangeDetailActivity.this.finish();
            }
        });

        // 兑换按钮
        findViewById(R.id.btnExchange).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first tap acts; the lock stays set until a later step releases it.
                if (!btnIsLocked) {
                    btnIsLocked = true;
                    // A logged-in user goes straight to the points request; otherwise the login
                    // screen opens and onActivityResult resumes the flow on RESULT_OK.
                    if (UserInfoCommon.getInstance().isLogined()) 
                    {
                        requestUserScoreForAccount();
                    } else 
                    {
                        Intent intent = new Intent();
                        intent.setClass(DDExchangeDetailActivity.this, LoginHomeActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN);
                    }
                }
            }
        });

        findViewById(R.id.usable_merchant).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips the store list when the coupon id is missing or "0".
                if (!TextUtils.isEmpty(couponId) && !"0".equals(couponId)) {
                    Intent intent = new Intent();
                    intent.setClass(DDExchangeDetailActivity.this, UsableMerchantsListActivity.class);
                    // type 2 and the coupon id tell UsableMerchantsListActivity which stores to
                    // list.
                    intent.putExtra("type", 2);
                    intent.putExtra("couponId", couponId);
                    startActivity(intent);
                    TCAgent.onEvent(getApplicationContext(), "12015", "附近特惠_可使用门店");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a successful login the flow continues with the points request, as if the button had
        // been pressed while logged in.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) 
        {
            requestUserScoreForAccount();
        }
        super.onActivityResult(requestCode, resultCode, data);
        
    }

    /**
     * 获取积分
     */
    private void requestUserScoreForAccount() {
        dialogTools.showModelessLoadingDialog();
        // Uses a local helper instead of the netHelper field; the reply still arrives in response
        // under REQUEST_SCORE.
        CommonNetHelper netHelper = new CommonNetHelper(this);
        netHelper.getUserInfo(ServerUrl.MY_ACCOUNT.getUrl(), DDExchangeDetailActivity.this, REQUEST_SCORE);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_dd_exchange_detail;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            couponId = intent.getStringExtra("couponId");
            merchantId = intent.getStringExtra("merchantId");

            // No detail request is made when either id is empty, and then the page keeps its
            // layout defaults.
            if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(merchantId)) {
                requestNetData();
            }
        }
    }

    @Override
    public void requestNetData() {

        // Offline, only an alert is shown and nothing is requested.
        if (!CommonHelper.isNetworkAvailable(this)) {
            dialogTools.showOneButtonAlertDialog(
                    getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showModelessLoadingDialog();
            Map<String, String> arguments = WLTTools.newDefaultHeaderMap();
            arguments.put("authType", "SHA1");//验证方式
            arguments.put("coupon_id", couponId);
            arguments.put("merchant_id", merchantId);
            // The signature is the encrypted form of the sorted parameter string with a fixed
            // suffix appended, and it is added after all the other parameters are in the map.
            arguments.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, arguments)
                    + "YOUR_SIGN_KEY"));
            netHelper.requestNetData(arguments, CmsUrl.GET_DDEXCHANGE_COUPON_INFO.getUrl(),
                    REQUEST_EXCHANGE_COUPONINFO, this);
        }
    }

    @Override
    public void response(Object result, int id) {

        // The helper hands back the raw body bytes, which are decoded with the platform default
        // charset.
        byte[] resultTemp = (byte[]) result;
        String string = new String(resultTemp);
        // Each angle bracket gets a space added, and the text then passes through Html.fromHtml,
        // which turns HTML entities into characters; the parsers therefore see these spaces.
        String response = Html.fromHtml(string.replace(">", "> ").replace("<", "< ")).toString();
        LogsPrinter.debugError("DDExchangeDetailActivity", response);
        switch (id) {
            case REQUEST_EXCHANGE_COUPONINFO:
                dialogTools.dismissLoadingdialog();
                LogsPrinter.debugError("GET_EXCHANGE_COUPONINFO:" + response);
                // couponBean is kept because parserScore and parseDDPrice later read its body for
                // price, score and product id.
                couponBean = (DDGetExchangeCouponBean) new DDParser().parse(response);
                refreshUI(couponBean);
                break;
            case REQUEST_SCORE:
                dialogTools.dismissLoadingdialog();
                parserScore(response);
                break;
            case REQUEST_DDPRICE:
                dialogTools.dismissLoadingdialog();
                parseDDPrice(response);
                break;
            default:
                break;
        }

    }

    @Override
    public void handleResponseFail(int id) {

        // Releasing the lock after a failed request lets the user tap exchange again.
        super.handleResponseFail(id);
        btnIsLocked = false;
    }

    @Override
    protected void onResume() {

        // Returning from PayActivity, the shake screen or login unlocks the button; this runs
        // after onActivityResult, so the login path keeps its own request going.
        btnIsLocked = false;
        super.onResume();
    }

    /**
     * 解析获取用户积分接口
     * 
     * @param response
     */
    public boolean parserScore(String response) {
    	// Ends true when a price request or pay step was started, or when the parsing below threw;
    	// it stays false for a failed account reply, empty points, or the too-few-points dialog.
    	boolean flag = false;
        AccountInfoResponse result = MyAccountUtil.parser(response);
        // result is checked for success before it is used, so a failed reply falls to the else
        // branch, which shows its message.
        if (result.isSuccess() && result.isResultSuccess()) 
        {
            String scoreTemp = result.getAvailPoints();
            if (!TextUtils.isEmpty(scoreTemp)) {
                
                try {
                    UserInfoCommon.getInstance().setUserScore(scoreTemp);
                    // A non-numeric points string, or a missing couponBean or body, throws here
                    // and lands in the catch that shows the failure dialog.
                    balanceAmount = Double.parseDouble(scoreTemp);
                    needScore = Double.parseDouble(couponBean.getBody().getCouponWltScore());
                    
                    DDGetExchangeCouponBean.ExchangeCouponBean bean = couponBean.getBody();
                    if(!TextUtils.isEmpty(bean.getCouponWltPrice())){
                        money = bean.getCouponWltPrice();
                    }else if(!TextUtils.isEmpty(bean.getCouponSale())){
                        money = bean.getCouponSale();
                    }else if(!TextUtils.isEmpty(bean.getCouponPrice())){
                        money = bean.getCouponPrice();
                    }
                    /* 来自优惠券列表
                    0：万里通优惠券
                    1：吆喝优惠券*/ 
                    if(TextUtils.equals(bean.getCouponIsDd(), "1")){//吆喝优惠券
                        // Type and productId go together: type 5 uses the DD coupon id, and type 6
                        // uses the WLT coupon id.
                        type = 5;
                        productId = bean.getDdCouponId();
                    }else{//万里通优惠券
                        type = 6;
                        productId = bean.getWlt_coupon_id();
                    }
                    
                    if(type == 5){//吆喝优惠券
                        // Type 5 coupons must have their current point price confirmed by the
                        // server before paying, so the flow continues in parseDDPrice.
                        requestDDPrice();
                        flag = true;
                    }else{//万里通优惠券
                        // 现金流量（0、仅允许积分支付  1、允许现金或钱包余额支付）
                        if(cashFlag == 1)
                        {
                            // 现金流量（0、仅允许积分支付  1、允许现金或钱包余额支付）
                            if (1d > balanceAmount) 
                            {
                                dialogTools.showTwoButtonAlertDialog(
                                        "抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。", 
                                        DDExchangeDetailActivity.this,
                                        "去摇一摇", "下次再说", 
                                        new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        dialogTools.dismissLoadingdialog();
                                        Intent intent = WLTTools.getResultIntent(
                                                DDExchangeDetailActivity.this, "shake");
                                        startActivity(intent);
                                    }
                                }, new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        dialogTools.dismissLoadingdialog();
                                    }
                                });
                                btnIsLocked = false;
                            }else {
                                gotoPayActivity(bean, money, needScore);
                                flag = true;
                            }
                            
                        }else 
                        {
                            // For points-only coupons, gotoPayActivity itself compares needScore
                            // with the balance.
                            gotoPayActivity(bean, money, needScore);
                            flag = true;
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure still counts as handled: the user sees an error and the
                    // button is unlocked.
                    flag = true;
                    dialogTools.showOneButtonAlertDialog("获取优惠券信息失败，请稍后再试", DDExchangeDetailActivity.this, false);
                    btnIsLocked = false;
                }
            }
        }else {
            // Dialogs shown with true here and in parseDDPrice and refreshUI differ only in that
            // boolean, whose meaning is inside dialogTools.
            if (result != null) {
                dialogTools.showOneButtonAlertDialog(result.getMessage(), DDExchangeDetailActivity.this, true);
            }
            btnIsLocked = false;
        }
        return flag;
    }
    
	/**
	 * 跳转到付款页面
	 * 
	 * @param bean
	 * @param money
	 * @param needScore
	 */
    private void gotoPayActivity(final DDGetExchangeCouponBean.ExchangeCouponBean bean, 
    		String money, double needScore) {
    	// 现金流量（0、仅允许积分支付  1、允许现金或钱包余额支付）
        if(cashFlag == 0 && needScore > balanceAmount)
        {
			// Points-only coupon that costs more than the balance, e.g. needScore 500 and balance
			// 300 with cashFlag 0: the left button closes this page and the right opens the shake
			// screen, and no payment starts.
			dialogTools.showTwoButtonAlertDialog(
							"亲，该商品仅支持积分兑换，您的余额不支持兑换。去看看别的商品，或先去摇一摇赚点积分吧",
							DDExchangeDetailActivity.this, "再去逛逛", "去摇一摇",
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									finish();
								}
							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogTools.dismissLoadingdialog();
									Intent intent = WLTTools.getResultIntent(
											DDExchangeDetailActivity.this,
											"shake");
									startActivity(intent);
								}
							});
        }else 
        {
        	// Either cash is allowed or the balance covers the points; the money and needScore
        	// arguments, not the fields, carry the price, so parseDDPrice can pass the server's
        	// adjusted values.
        	Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("type", type);// 5，吆喝优惠；6，万里通优惠
            intent.putExtra("productId", productId);
            intent.putExtra("productName", bean.getCouponTitle());
            intent.putExtra("yhjEndTime", bean.getCouponExpdate());
            intent.putExtra("money", money);
            intent.putExtra("score", needScore);
            intent.putExtra("newInterfaceFlag", newInterfaceFlag); 
            intent.putExtra("cashFlag", cashFlag);
            startActivity(intent);
        }
        
    }

    /**
     * 获取吆喝优惠券当前积分兑换价格
     */
    public void requestDDPrice() {
        // With no network the flow stops here and the button is unlocked.
        if(!CommonHelper.isNetworkAvailable(this))
        {
            dialogTools.showOneButtonAlertDialog(getString(
                    R.string.network_error_connect_failed), 
                    this, false);
            btnIsLocked = false;
        }else 
        {
        	dialogTools.showModelessLoadingDialog();
        	Map<String, String> maps = WLTTools.newDefaultHeaderMap();
            maps.put("os", "android");
            // userBean comes from BaseActivity; the request prices the product id chosen in
            // parserScore at the cash amount in money.
            maps.put("memberId", userBean.getMemberId());//用户Id
            maps.put("couponId", productId);//优惠券id
            maps.put("price", String.valueOf(money));//现金价格
            maps.put("authType", "SHA1");//验证方式
            maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps)
                    + "YOUR_SIGN_KEY"));
            netHelper.requestNetData(maps, ServerUrl.DDMAP_SEARCH_PRICE.getUrl(), REQUEST_DDPRICE, this);
        }
    }

    /**
     * 解析获取吆喝优惠券当前积分兑换价格
     * 
     * @param response
     */
    public void parseDDPrice(String response) {

        JSONObject jo = null;
        try {
            // Unparseable JSON leaves jo null, and the method then does nothing visible.
            jo = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // body对象
        if (jo != null) {
            jo = jo.optJSONObject("body");
        }
        if (jo != null) {
            String statusCode = jo.optString("statusCode");
            String message = jo.optString("message");
            final String price = jo.optString("price");
            final String point = jo.optString("point");
            // A missing couponBean here means bean is null when gotoPayActivity reads its title.
            final ExchangeCouponBean bean = couponBean.getBody();
            // "0003" means sold out: the user is told and the button is unlocked.
            if (TextUtils.equals("0003", statusCode)) {
                message = "本商品的优惠券码已经销售一空！建议您查看其他优惠信息。";
                dialogTools.showOneButtonAlertDialog(message, DDExchangeDetailActivity.this, true);
                btnIsLocked = false;
            } else if (TextUtils.equals("0001", statusCode)) {
                if (!TextUtils.isEmpty(price)) {
                    String msg = "本商品的兑换积分已经调整为%s分，是否需要继续下单?";
                    final CustomDialog msimpleDialog = new CustomDialog(
                            DDExchangeDetailActivity.this, R.layout.layout_confirm_dialog,
                            R.style.dialog, true);
                    message = String.format(msg, point);
                    msimpleDialog.setLeftButtonText("确认");
                    msimpleDialog.setRightButtonText("取消");
                    msimpleDialog.setMessage(message);
                    msimpleDialog.setLeftButtonListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            msimpleDialog.dismiss();
                            // Confirm pays with the server's price and point, or with needScore if
                            // point is empty; both buttons then close this page.
                            gotoPayActivity(bean, price, TextUtils.isEmpty(point) ? needScore : Double.parseDouble(point));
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
            	if(!TextUtils.isEmpty(point))
            	{
            		needScore = Double.parseDouble(point);
            	}
                gotoPayActivity(bean, money, needScore);
            } else {
                // Any other status shows the server message and unlocks the button.
                dialogTools.showOneButtonAlertDialog(message, DDExchangeDetailActivity.this, false);
                btnIsLocked = false;
            }
        }
    }

    /**
     * 刷新UI
     * 
     * @param bean
     */
    private void refreshUI(DDGetExchangeCouponBean bean) {

        if (bean != null) {

            ExchangeCouponBean body = bean.getBody();
            if (body != null && body.getStatusCode() != null) {

                // A non-"0000" body shows its message and stops before cashFlag is copied, so the
                // field keeps its default of 0.
                if (!body.getStatusCode().equals("0000")) {
                    dialogTools.showOneButtonAlertDialog(body.getMessage(),
                    		DDExchangeDetailActivity.this,
                            true);
                    return;
                }
                
                this.cashFlag = body.getCashFlag();
                this.newInterfaceFlag = body.getNewinterfaceFlag();

                // The DD badge and the preferential section are shown only for coupons whose
                // couponIsDd is "1".
                if (TextUtils.equals(body.getCouponIsDd(), "1")) {
                    findViewById(R.id.dd_img).setVisibility(View.VISIBLE);
                    findViewById(R.id.show_preferential).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.dd_img).setVisibility(View.GONE);
                    findViewById(R.id.show_preferential).setVisibility(View.GONE);
                }

                // 设置优惠券图片
                String url = getImageUrl(body);
                // getImageUrl returns null or "" when no image matches the screen, and then no
                // image is loaded.
                if (!TextUtils.isEmpty(url)) {
                    inflateImage(url, findViewById(R.id.img), R.drawable.imgloding);
                }

                // 优惠券主标题
                TextView tv = (TextView) findViewById(R.id.coupon_title);
                tv.setText(body.getCouponTitle());

                // 设置优惠券销售价格
                if (TextUtils.isEmpty(body.getCouponWltPrice())) {
                    if (TextUtils.isEmpty(body.getCouponSale())) {
                        tv = (TextView) findViewById(R.id.coupon_sale);
                        tv.setText("-");
                    } else {
                        String couponSale = "￥" + body.getCouponSale();
                        tv = (TextView) findViewById(R.id.coupon_sale);
                        tv.setText(couponSale);
                    }
                } else {
                    tv = (TextView) findViewById(R.id.left_1);
                    tv.setText(getString(R.string.dd_sales));
                    String couponSale = "￥" + body.getCouponWltPrice();
                    tv = (TextView) findViewById(R.id.coupon_sale);
                    tv.setText(couponSale);
                }

                // 设置优惠券销售原价
                tv = (TextView) findViewById(R.id.coupon_price);
                tv.setText("￥" + body.getCouponPrice());
                // The original price is drawn struck through by adding the strike flag to the
                // existing paint flags.
                tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // 设置优惠券兑换积分
                tv = (TextView) findViewById(R.id.wlt_points);
                tv.setText(body.getCouponWltScore());

                // 设置优惠券有效期
                if (TextUtils.isEmpty(body.getCouponExpdate())) {
                    tv = (TextView) findViewById(R.id.coupon_expdate);
                    tv.setText("-");
                    findViewById(R.id.coupon_expdate_count).setVisibility(View.GONE);
                }else {
                    tv = (TextView) findViewById(R.id.coupon_expdate);
                    tv.setText(body.getCouponExpdate());
                    int days = 0;
                    try {
                        // A missing or non-numeric day count stays 0 and shows as expired; "3"
                        // shows as "3天内可兑换".
                        days = Integer.parseInt(body.getCouponDays());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } 
                    
                    if (days <= 0) {
                        tv = (TextView) findViewById(R.id.coupon_expdate_count);
                        tv.setText("该优惠券已过期");
                    } else {
                        tv = (TextView) findViewById(R.id.coupon_expdate_count);
                        tv.setText(String.format("%d天内可兑换", days));
                    }
                }

                // 优惠券浏览人数
                String couponViews = "0";
                if (!TextUtils.isEmpty(body.getCouponViews())) {
                    couponViews = body.getCouponViews();
                }
                tv = (TextView) findViewById(R.id.coupon_views);
                tv.setText(String.format("%s人浏览", couponViews));
                
                // 可使用门店数

                int num = 0;
                try {
                    // A missing or non-numeric count becomes 0, and negatives are clamped to 0;
                    // with 0 stores the usage text reads "暂无" instead of the server's text.
                    num = Integer.parseInt(body.getCouponUseNum());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } 
                if (num < 0) {
                    num = 0;
                }

                if (num <= 0) {
                    tv = (TextView) findViewById(R.id.coupon_use_num);
                    tv.setText(String.format("可使用门店(%d家)", num));

                    tv = (TextView) findViewById(R.id.coupon_use_info);
                    tv.setText("暂无");
                } else {
                    tv = (TextView) findViewById(R.id.coupon_use_num);
                    tv.setText(String.format("可使用门店(%d家)", num));

                    tv = (TextView) findViewById(R.id.coupon_use_info);
                    tv.setText(body.getCouponUseInfo());
                }

                // 使用说明
                String html = null;
                if (TextUtils.isEmpty(body.getCouponInfo())) {
                    tv = (TextView) findViewById(R.id.coupon_info);
                    tv.setText("暂无");
                } else {
                    tv = (TextView) findViewById(R.id.coupon_info);
                    // Newlines become <br/> before Html.fromHtml, which otherwise treats them as
                    // plain whitespace and would lose the line breaks.
                    html = replaceNullTag(body.getCouponInfo());
                    tv.setText(Html.fromHtml(html));
                }
            }
        }
    }

    private String replaceNullTag(String str) {
        // Converts each newline into an HTML line break so the usage text keeps its line structure
        // once rendered as HTML.
        return str.replaceAll("\n", "<br/>");
    }

    /**
     * 根据屏幕分辨率获取优惠券图片
     * 
     * @param bean
     */
    private String getImageUrl(ExchangeCouponBean bean) {
        String couponImg = "";
        if (bean == null) {
            return null;
        }

        HashMap<String, String> map = bean.getCouponImg();

        // When GenericUtil reports the image map empty, "" is returned and refreshUI loads no
        // image.
        if (GenericUtil.isEmpty(map)) {
            return couponImg;
        }

        // 获取屏幕尺寸
        PixelBean pixelBean = WLTTools.getImagePixel(this);
        int widthTemp = pixelBean.getWidthPixels(); // 分辨率的宽度

        int width = 0;// 图片宽度
        int height = 0;// 图片高度
        // Screen width picks one of four image sizes: 1080 gives 1280x800, 720 or 640 give
        // 640x960, 600 gives 480x800, and 400 gives 320x480.
        if (widthTemp > 720) {
            width = 1280;
            height = 800;
        } else if (widthTemp <= 720 && widthTemp >= 640) {// 高分辨率屏幕
            width = 640;
            height = 960;
        } else if (widthTemp < 640 && widthTemp >= 480) {// 普通屏幕
            width = 480;
            height = 800;
        } else {// 低分辨率屏幕
            width = 320;
            height = 480;
        }
        // 图片的Key
        String imgKey = String.format(Locale.US, "coupon_img_%dx%d", width, height);
        // The "_cdn" variant of the key is preferred over the plain key; if neither exists the
        // result is "".
        if (map.containsKey(imgKey + "_cdn")) {// CDN地址
            couponImg = map.get(imgKey + "_cdn");
        } else if (map.containsKey(imgKey)) {
            couponImg = map.get(imgKey);
        }
        return couponImg;
    }

}
