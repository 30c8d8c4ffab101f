/*
 * Shows one preferential merchant's details, fetched from the server by the merchant id passed in
 * the launching intent. initView binds the views and creates the HTTP requester, and initData or
 * onNewIntent then calls requestData, which signs the query and sends it. The reply arrives in
 * response, which unescapes and parses it into merchantDetail and passes the outcome to handler as
 * a message code. onClick reads the same merchantDetail to open the map, the dialer or the two
 * related-merchant lists.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.MerchantDetailBean;
import com.pingan.wanlitong.helper.ImageUrlHelper;
import com.pingan.wanlitong.parser.MerchantDetailParser;

import java.util.HashMap;

public class PreferentialMerchantDetailActivity extends BaseActivity implements View.OnClickListener,
        ResponseCallback {

    /**
     * Id of the merchant being shown. It is replaced from each incoming intent, and if that intent
     * has no "merchantId" extra getStringExtra returns null, which then goes into the request.
     */
    private String merchantId = "";
    private HttpRequest dataRequester;
    String imageUrl = "";
    ImageView merchantImage;
    TextView nameView;
    TextView addressView;
    TextView phoneView;
    TextView hoursView;
    TextView discountView;
    TextView pointsView;
    TextView unitView;
    private Uri telUri;

    /**
     * The handler is created when the activity object is constructed, so response can post to it
     * before any view setup has run.
     */
    Handler handler = new MerchantDetailHandler(this);
    /**
     * Stays null until a reply parses successfully. The click cases and getMerchantImageUrl each
     * check it or pass it on as it is.
     */
    MerchantDetailBean merchantDetail;

    // Keeps only the date part of a "yyyy-M-d H:m:s" value; other values are returned unchanged
    static String trimTime(String dateTime) {
        // A value with only a date fails the second pattern as well, so it comes back unchanged. A
        // value with a time part returns the text before the first space. A null argument throws
        // NullPointerException, because matches is called on it.
        return !dateTime.matches("\\d{4}-\\d{1,2}-\\d{1,2}")
                && dateTime.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}")
                ? dateTime.split(" ")[0] : dateTime;
    }

    /**
     * Returns "" unless merchantDetail exists and has at least one image. The URL is then looked
     * up under the fixed 480x800 key and passed through ImageUrlHelper.
     */
    static String getMerchantImageUrl(PreferentialMerchantDetailActivity activity) {
        if (activity.merchantDetail != null && activity.merchantDetail.images != null
                && activity.merchantDetail.images.size() > 0) {
            int widthPixels = activity.screenMetrics.widthPixels;
            int heightPixels = activity.screenMetrics.heightPixels;
            if ((Math.abs(widthPixels - 720) >= 100 || Math.abs(heightPixels - 1280) >= 100)
                    && (Math.abs(widthPixels - 640) >= 100 || Math.abs(heightPixels - 960) >= 100)) {
                widthPixels -= 480;
                if (Math.abs(widthPixels) < 100) {
                    Math.abs(heightPixels - 800);
                }
            }
            String url = null;
            // The 480x800 image is always requested, whatever the screen size
            String key = String.format("merchant_img_%dx%d", Integer.valueOf(480), Integer.valueOf(800));
            // A missing key leaves url null, and TextUtils.isEmpty treats null like "", so the
            // method falls through to return "".
            if (activity.merchantDetail.images.containsKey(key)) {
                url = activity.merchantDetail.images.get(key);
            }
            if (!TextUtils.isEmpty(url)) {
                return ImageUrlHelper.getImageUrl(activity, url);
            }
        }
        return "";
    }

    @Override
    protected final void initData() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Scrolls back to the top so a reused layout does not open part-way down.
        scrollView.smoothScrollTo(0, 0);
        if (getIntent() != null) {
            merchantId = getIntent().getStringExtra("merchantId");
        }
        // Relies on dataRequester, which is created in initView, so initView must have run before
        // this.
        requestData();
    }

    @Override
    public final void requestData() {
        // The dialog is dismissed at the start of response, whether or not data arrived.
        LoadingDialog.show();
        // 组装URL
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> urlParams = new HashMap<String, String>();
        // The signature is computed over every parameter put before it. A parameter added after
        // the "sign" line would not be covered by the signature.
        urlParams.put("authType", "md5");
        urlParams.put("act", "api");
        urlParams.put("st", "get_special_merchant_info");
        urlParams.put("merchant_id", merchantId);
        SignUtil signUtil = new SignUtil();
        // The signature is the MD5 of the joined parameters with a fixed key string appended.
        // "sign" itself is added only after the join, so it is not part of what gets hashed.
        urlParams.put(
                "sign",
                SignUtil.md5(CommonUtils.joinParams(urlParams)
                        + "SIGN_KEY_PLACEHOLDER"));
        // Request id 0 and the cache file name "merchant_url.txt" go with the request, and this
        // activity receives the reply through response.
        dataRequester.requestWithOption(urlParams,
                UrlBuilder.getUrl(getApplicationContext(), "merchant_url"), 0,
                "merchant_url.txt", this, true);

    }

    @Override
    protected final void initView() {
        merchantImage = (ImageView) findViewById(R.id.imageView_merchant);
        nameView = (TextView) findViewById(R.id.textView_merchantName);
        addressView = (TextView) findViewById(R.id.textView_address);
        phoneView = (TextView) findViewById(R.id.textView_tel);
        hoursView = (TextView) findViewById(R.id.textView_businessHours);
        discountView = (TextView) findViewById(R.id.textView_discount);
        pointsView = (TextView) findViewById(R.id.textView_points);
        unitView = (TextView) findViewById(R.id.textView_unit);
        findViewById(R.id.button_goBack).setVisibility(View.VISIBLE);
        // Must exist before requestData is first called from initData.
        dataRequester = new HttpRequest(this);
    }

    @Override
    protected final void initListener() {
        findViewById(R.id.button_goBack).setOnClickListener(this);
        findViewById(R.id.rl_merchant_address).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_same_city).setOnClickListener(this);
        findViewById(R.id.rl_nearby_preferentia_msg)
                .setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_prefrential_merchant_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_goBack:
            finish();
            break;
        case R.id.rl_merchant_address:
            // Opening the map needs all three of name, longitude and latitude. Without them the
            // tap does nothing.
            if (merchantDetail != null
                    && !TextUtils.isEmpty(merchantDetail.name)
                    && !TextUtils.isEmpty(merchantDetail.longitude)
                    && !TextUtils.isEmpty(merchantDetail.latitude)) {
                Intent detailsintent = new Intent(
                        PreferentialMerchantDetailActivity.this,
                        MyMapActivity.class);
                // If either coordinate is not a number, the remaining extras are skipped but the
                // map activity still starts, with the store name only.
                try {
                    detailsintent.putExtra("longitude",
                            Double.parseDouble(merchantDetail.longitude));
                    detailsintent.putExtra("latitude",
                            Double.parseDouble(merchantDetail.latitude));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                detailsintent.putExtra("storeName", merchantDetail.name);
                startActivity(detailsintent);
            }
            break;
        case R.id.rl_phone:
            // The number comes from the text shown on screen, not from merchantDetail. An empty
            // field means nothing to dial.
            if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                telUri = Uri.parse("tel:" + phoneView.getText().toString());
                // ACTION_DIAL only opens the dialer with the number filled in. The user must still
                // place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, telUri));
            }
            break;
        case R.id.rl_same_city:
            Intent preferentia = new Intent(
                    PreferentialMerchantDetailActivity.this,
                    OtherPreferentialMerchantsActivity.class);
            preferentia.putExtra("type", 2);
            // type 2 opens the same-city list and type 1 the nearby list. Both pass merchantDetail
            // even if it is still null.
            preferentia.putExtra("merchantDetailBean", merchantDetail);
            startActivity(preferentia);
            break;
        case R.id.rl_nearby_preferentia_msg:
            Intent nearByPreferentia = new Intent(
                    PreferentialMerchantDetailActivity.this,
                    OtherPreferentialMerchantsActivity.class);
            nearByPreferentia.putExtra("type", 1);
            nearByPreferentia.putExtra("merchantDetailBean", merchantDetail);
            startActivity(nearByPreferentia);
            break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);
        // Clears the fields left over from the previous merchant while the new one loads, since
        // this activity instance is reused for the new intent.
        merchantImage.setBackgroundResource(R.drawable.img70_90);
        nameView.setText("");
        addressView.setText("");
        phoneView.setText("");
        hoursView.setText("");
        pointsView.setText("");
        // The unit label is reset to its default text rather than cleared.
        unitView.setText(" 元");
        TextView titleView = (TextView) findViewById(R.id.textView_goBack);
        titleView.setText("");
        if (intent != null) {
            // A null intent keeps the previous merchantId, so the old merchant is fetched again.
            merchantId = intent.getStringExtra("merchantId");
        }
        requestData();
    }

    @Override
    public void response(int resultCode, Object data, int resultType, int requestId) {
        // Dismissed before the result is checked, so a failed request also clears the dialog.
        LoadingDialog.dismiss();
        if (data == null) {
            // Message 5 is posted both when nothing arrived and when parsing produced no bean.
            // Message 0 means merchantDetail is ready.
            handler.sendEmptyMessage(5);
        } else {
            byte[] bytes = (byte[]) data;
            // Decodes the bytes with the platform default charset.
            String str = new String(bytes);
            // Spaces are inserted after every '>' and before every '<' before Html.fromHtml runs.
            // These spaces stay in the text the parser receives.
            String temp = str.replace(">", "> ").replace("<", "< ");
            CharSequence charSequence = Html.fromHtml(temp)
                    .toString();
            str = charSequence.toString();
            MerchantDetailParser parser = new MerchantDetailParser();
            // Html.fromHtml is applied a second time here, so doubly escaped entities such as
            // "&amp;lt;" end up as plain characters before parsing.
            Object obj = parser.parse(Html.fromHtml(str).toString());
            merchantDetail = (MerchantDetailBean) obj;
            if (merchantDetail != null) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    }
}
