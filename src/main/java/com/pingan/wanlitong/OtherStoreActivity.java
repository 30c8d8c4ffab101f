/*
 * Loads the stores for the city and store ids passed in the launching intent and sends the user's
 * current location with the request. initView creates the HTTP helper, initData reads the extras
 * and calls loadStores, and loadStores signs the parameters with MD5 and sends them. response
 * closes the loading dialog and tells StoreHandler the result through a message number.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.net.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.StoreBean;
import com.pingan.wanlitong.parser.StoreParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他门店
 */
public class OtherStoreActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    ListView listView;
    StoreAdapter adapter;
    private HttpRequest footerHelper;
    StoreBean storeBean;
    Handler handler = new StoreHandler(this);
    /**
     * getStringExtra returns null for an absent extra, so these empty defaults are replaced by
     * null when the intent lacks them.
     */
    private String cityId = "", storeId = "";
    private double longitude = 0.0, latitude = 0.0;

    /*--------------------override methods-----------*/
    @Override
    protected final void initData() {
        if (getIntent() != null) {
            cityId = getIntent().getStringExtra("cityId");
            storeId = getIntent().getStringExtra("storeId");
        }
        loadStores();
    }

    @Override
    public final void loadStores() {
        loadingDialog.show();
        // Reads the shared UserLocation fields at call time; string concatenation sends them as
        // decimal text, so 121.5 becomes "121.5".
        longitude = com.pingan.common.common.UserLocation.longitude;
        latitude = com.pingan.common.common.UserLocation.latitude;
        Map<String, String> paramsMap = new HashMap<String, String>();
        Map<String, String> newparamsMap = new HashMap<String, String>();
        newparamsMap.put("cityId", cityId);
        newparamsMap.put("storeId", storeId);
        newparamsMap.put("longitude", longitude + "");
        newparamsMap.put("latitude", latitude + "");
        SignUtil signUtil = new SignUtil();
        // Signed over the four joined parameters plus a fixed key, before "sign" itself is added.
        String sign = signUtil.md5(CommonUtils.joinParams(newparamsMap) + "YOUR_SIGN_KEY");
        newparamsMap.put("sign", sign);
        // Always uses request id 0, and response checks no id, so every reply is handled.
        footerHelper.request(newparamsMap, UrlBuilder.getUrl(this.getApplicationContext(), "merchant_list"), 0, "otherstore.txt", this);

    }

    @Override
    protected final void initView() {
        ((TextView) findViewById(R.id.com_title_name)).setText("其它门店");
        findViewById(R.id.top_divider_btn_left).setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.merchant_listview);
        // Must exist before loadStores sends through it.
        footerHelper = new HttpRequest(this);
    }

    @Override
    protected final void initListener() {
        findViewById(R.id.top_divider_btn_left).setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.other_store_activity;
    }

    /*--------------------------------overrides---------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_divider_btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void response(int methodId, Object response, int resultCode, int disId) {
        // Closes the dialog before the reply is checked, so it closes on success and on failure.
        loadingDialog.dismiss();
        if (response == null) {
            // Message 1000 reports a null response; message 0 reports a parsed store list.
            handler.sendEmptyMessage(1000);
        } else {
            byte[] data = (byte[]) response;
            String html = new String(data);

            html = html.replace(">", "> ");
            html = html.replace("<", "< ");
            String s = Html.fromHtml(html).toString();
            // fromHtml runs once, so a double-escaped "&amp;amp;"
            // ends as "&amp;".
            storeBean = (StoreBean) new StoreParser().parse(s);
            // A null parse result sends no message at all.
            if (storeBean != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
