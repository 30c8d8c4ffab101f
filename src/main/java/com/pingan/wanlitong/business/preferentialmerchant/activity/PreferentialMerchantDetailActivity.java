/*
 * Shows the details of one discount merchant, identified by the "merchantId" intent extra.
 * process() and onNewIntent() read that id and call requestNetData(), which builds a signed
 * parameter map and passes it to CommonNetHelper with this activity as the callback. response()
 * parses the returned bytes into merchantDetailsBean and posts message 0 on success or 5 on
 * failure. The handler then fills the views or shows an error dialog. merchantDetailsBean is
 * shared by response(), the handler, findImageUrl() and onClick(), so clicks that arrive before a
 * response see whatever bean is currently held, possibly null. Clicks open the dialer, a map
 * screen, or the other-merchants list with a type of 1 or 2.
 */
package com.pingan.wanlitong.business.preferentialmerchant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.preferentialmerchant.bean.PreferentialMercantDetailBean;
import com.pingan.wanlitong.business.preferentialmerchant.parser.PreferentialMerchantDetailParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.HashMap;
import java.util.Locale;

public class PreferentialMerchantDetailActivity extends BaseNavigateActivity implements View.OnClickListener,
        HttpDataHandler {
    /**
     * Created in initPageView(), so initPageView() must run before process() calls
     * requestNetData().
     */
    private CommonNetHelper netHelper;
    private ImageView storeImage;
    private TextView storeName;
    private TextView storeAddress;
    private TextView phoneNumber;
    private TextView specialDetail;
    private TextView merchantCoupon;
    private TextView specialDeadline;
    private TextView specialAverage;

    /**
     * getStringExtra returns null when the extra is absent, so this empty default can be replaced
     * by null, which then goes into the request map as is.
     */
    private String merchantId = "";
    private PreferentialMercantDetailBean merchantDetailsBean;

    /** 电话的url */
    private Uri uri;
    String message = "";

    /**
     * Strips the time part of a value shaped like date digits, a space, then time digits. A
     * date-only value is returned unchanged, and so is anything that matches neither pattern. The
     * caller must pass a non-null string; the handler checks for empty input before calling.
     */
    private String formatDate(String date) {

        String regex1 = "\\d{4}-\\d{1,2}-\\d{1,2} "
                + "\\d{1,2}:\\d{1,2}:\\d{1,2}";
        String regex2 = "\\d{4}-\\d{1,2}-\\d{1,2}";

        // matches() tests the whole string, so the date-only pattern cannot accept a value that
        // has a time part; the two branches never overlap.
        if (date.matches(regex2)) {
            return date;
        } else if (date.matches(regex1)) {
            return date.split(" ")[0];
        }

        return date;
    }

    /**
     * Message 0 means a parsed bean is ready and 5 means the request or the parse failed. Updates
     * are skipped once mIsExit is set, so views are not touched after the page is exiting.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!mIsExit) {
                switch (msg.what) {
                    case 0:
                        // Empty values, and the literal text "null", blank out the deadline and
                        // the average-spend fields. Otherwise the deadline goes through
                        // formatDate() and the average gets separator formatting plus a yuan
                        // suffix.
                        if (merchantDetailsBean != null) {
                            storeName.setText(merchantDetailsBean.merchantName);
                            storeAddress.setText(merchantDetailsBean.merchantAddress);
                            // 没有电话时禁用拨号
                            if (TextUtils.isEmpty(merchantDetailsBean.merchantMobile)) {
                                findViewById(R.id.callLayout).setEnabled(false);
                            }
                            // Dialing is re-enabled explicitly because onNewIntent() does not
                            // reset the enabled state, which may still be off from a previous
                            // merchant.
                            if (!TextUtils.isEmpty(merchantDetailsBean.merchantMobile)) {
                                findViewById(R.id.callLayout).setEnabled(true);
                                phoneNumber.setText(merchantDetailsBean.merchantMobile);
                            }
                            merchantCoupon.setText(merchantDetailsBean.merchantCoupon);
                            // The coupon divider and row are shown only when a coupon text exists;
                            // onNewIntent() hides them until this runs.
                            if (TextUtils.isEmpty(merchantDetailsBean.merchantCoupon)) {
                                findViewById(R.id.line3).setVisibility(View.GONE);
                                findViewById(R.id.rl4).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.line3).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl4).setVisibility(View.VISIBLE);
                            }
                            // 优惠截止
                            specialDeadline
                                    .setText(TextUtils.isEmpty(merchantDetailsBean.specialEndTime)
                                            || TextUtils.equals("null",
                                                    merchantDetailsBean.specialEndTime) ? "" : formatDate(merchantDetailsBean.specialEndTime));
                            // 人均消费
                            specialAverage
                                    .setText(TextUtils.isEmpty(merchantDetailsBean.specialPerCapitaConsump)
                                            || TextUtils.equals("null",
                                                    merchantDetailsBean.specialPerCapitaConsump) ? "" : CommonHelper
                                            .formatWithWanSeparator(merchantDetailsBean.specialPerCapitaConsump)
                                            + "元");

                            getSupportActionBar().setTitle(merchantDetailsBean.merchantName);
                            specialDetail.setText(merchantDetailsBean.specialDetail);
                            // 加载图片
                            inflateImage(findImageUrl(), storeImage, R.drawable.imgloding);
                        }
                        break;
                    // Also reached when the parser returns null, not only when the network fails.
                    case 5:
                        // 连接失败
                        dialogTools.showOneButtonAlertDialog(
                                getString(R.string.network_error_connect_failed),
                                PreferentialMerchantDetailActivity.this, false);
                        break;
                }
            }
        };
    };

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_preferentialmerchantdetail;
    }

    /**
     * Binds every view field and creates the network helper; both must exist before process() or
     * onNewIntent() use them.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        storeImage = (ImageView) findViewById(R.id.storeImage);
        storeName = (TextView) findViewById(R.id.storeName);
        storeAddress = (TextView) findViewById(R.id.storeAddress);
        phoneNumber = (TextView) findViewById(R.id.phone_value);
        specialDetail = (TextView) findViewById(R.id.tv_special_detial);
        merchantCoupon = (TextView) findViewById(R.id.merchant_coupon);
        specialDeadline = (TextView) findViewById(R.id.tv_special_deadline);
        specialAverage = (TextView) findViewById(R.id.tv_special_average);
        netHelper = new CommonNetHelper(this);
    }

    /**
     * Each of these four ids has a case in onClick().
     */
    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        findViewById(R.id.addressLayout).setOnClickListener(this);
        findViewById(R.id.callLayout).setOnClickListener(this);

        findViewById(R.id.btnSurround).setOnClickListener(this);
        findViewById(R.id.btnOther).setOnClickListener(this);
    }

    /**
     * Scrolls to the top, takes the merchant id from the launching intent, then starts the
     * request.
     */
    @Override
    protected void process(Bundle arg0) {
        ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        if (getIntent() != null) {
            merchantId = getIntent().getStringExtra("merchantId");
        }
        requestNetData();
    }

    /**
     * Resets the screen to its loading state and drops the old bean, so clicks before the new
     * response cannot act on the previous merchant. The id is read from the intent passed in,
     * because getIntent() still returns the intent that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        storeImage.setBackgroundResource(R.drawable.imgloding);
        storeName.setText("");
        storeAddress.setText("");
        phoneNumber.setText("");
        specialDetail.setText("");
        merchantCoupon.setText("");
        findViewById(R.id.line3).setVisibility(View.GONE);
        findViewById(R.id.rl4).setVisibility(View.GONE);
        // With the bean null, the map click does nothing and the list buttons pass null until the
        // new response arrives.
        merchantDetailsBean = null;
        // 特惠截止日期
        specialDeadline.setText("");
        // 人均消费
        specialAverage.setText(" 元");
        getSupportActionBar().setTitle("");
        if (intent != null) {
            merchantId = intent.getStringExtra("merchantId");
        }
        requestNetData();
    }

    /**
     * 请求网络数据
     */
    @Override
    public void requestNetData() {
        // Dismissed at the start of response(), whether the request succeeds or fails.
        dialogTools.showModelessLoadingDialog();
        HashMap<String, String> maps = null;
        maps = new HashMap<String, String>();
        maps.put("authType", "SHA1");
        maps.put("act", "api");
        // "st" names the server operation, and "merchant_id" selects the merchant.
        maps.put("st", "get_special_merchant_info");
        maps.put("merchant_id", merchantId);

        // The signature is computed over the sorted parameters present so far plus a key, so any
        // parameter added after this line is not covered by it.
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps)
                        + "YOUR_SIGN_KEY"));

        // Request code 0 is passed, but response() ignores requestCode.
        netHelper.requestNetData(maps, CmsUrl.MERCHANT_URL.getUrl(), 0, this, true);
    }

    /**
     * 获取商户图片的URL
     */
    private String findImageUrl() {
        // Stays empty when there is no bean, no image map, or no 480x800 entry; no other size is
        // tried.
        String url = "";
        if (merchantDetailsBean != null && merchantDetailsBean.merchantImgPaths != null
                && merchantDetailsBean.merchantImgPaths.size() > 0) {
            String imgKey = null;
            String imgUrl = null;
            String format = "merchant_img_%dx%d";
            // Locale.US keeps the digits ASCII, producing the key "merchant_img_480x800".
            imgKey = String.format(Locale.US, format, 480, 800);
            if (merchantDetailsBean.merchantImgPaths.containsKey(imgKey)) {
                imgUrl = merchantDetailsBean.merchantImgPaths.get(imgKey);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                url = WLTTools.getCMSURL(this, imgUrl);
            }
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.callLayout:
                // 点击拨号
                if (!TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    uri = Uri.parse("tel:" + phoneNumber.getText().toString());
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                break;
            case R.id.addressLayout:
                // 点击跳转到商户坐标
                if (merchantDetailsBean != null && !TextUtils.isEmpty(merchantDetailsBean.merchantName)
                        && !TextUtils.isEmpty(merchantDetailsBean.jingdu) && !TextUtils
                        .isEmpty(merchantDetailsBean.weidu)) {
                    intent = new Intent(PreferentialMerchantDetailActivity.this,
                            MyMapActivity.class);
                    // Parsing failures are only logged and the map is still opened. If longitude
                    // parses but latitude does not, only the longitude extra is set.
                    try {
                        intent.putExtra("longitude", Double.parseDouble(merchantDetailsBean.jingdu));
                        intent.putExtra("latitude", Double.parseDouble(merchantDetailsBean.weidu));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("storeName", merchantDetailsBean.merchantName);

                    startActivity(intent);
                }
                break;
            // btnOther sends type 1 and btnSurround type 2. The bean is passed as is, which is
            // null before a response arrives or right after onNewIntent().
            case R.id.btnOther:
                intent = new Intent(PreferentialMerchantDetailActivity.this,
                        OtherPreferentialMerchantsActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("merchantDetailBean", merchantDetailsBean);
                startActivity(intent);
                break;
            case R.id.btnSurround:
                intent = new Intent(PreferentialMerchantDetailActivity.this,
                        OtherPreferentialMerchantsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("merchantDetailBean", merchantDetailsBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A null result, or a body the parser cannot turn into a bean, both lead to message 5; views
     * are updated only through the handler.
     */
    @Override
    public void response(Object result, int requestCode) {
        dialogTools.dismissLoadingdialog();
        if (result == null) {
            handler.sendEmptyMessage(5);
        } else {
            // The bytes are decoded with the platform default charset. The text then goes through
            // Html.fromHtml once before parsing, with its angle brackets kept as they are.
            String info = Html.fromHtml(
                    new String((byte[]) result).replace(">", "&gt;").replace("<", "&lt;")).toString();
            merchantDetailsBean = (PreferentialMercantDetailBean) new PreferentialMerchantDetailParser()
                    .parse(info);
            if (merchantDetailsBean != null) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(5);
            }
        }

    }

}
