/*
 * Home screen for the deal section: it shows deals for the city saved in preferences, with a
 * header view above the deal list. On start it loads data at once if a city is already saved, and
 * always starts city location. A return from another screen rereads the saved city; onResume only
 * updates the label. Replies with the home request code that report success on both flags fill the
 * list and the header.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.adapter.DealsAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.business.dazhongdianping.view.DianpingHomeHeaderView;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public class DianPingHomeActivity extends DianpingBaseCustomTitleActivity {

    DealsAdapter dealAdapter;
    private DianpingHomeHeaderView headerView;
    private String city;
    private final int REQUEST_HOME_DATA = 1;
    ListView dealListView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_dianping_home;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        dealListView = (ListView) findViewById(R.id.lv_deals);
        headerView = new DianpingHomeHeaderView(this);
        dealListView.addHeaderView(headerView);
        dealAdapter = new DealsAdapter(this);
        dealListView.setAdapter(dealAdapter);
        setClickListener(new HomeTitleBarListener(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // With no saved city yet, nothing is loaded here; the data load waits for a city to be
        // chosen.
        city = AppPrefs.getInstance().getSelectCity();
        if (!TextUtils.isEmpty(city)) {
            cityTextView.setText(city);
            loadHomeData();
        }
        locateCity();
    }

    @Override
    protected void initPageViewListener() {
        dealListView.setOnItemClickListener(new HomeItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the title label is refreshed here; the data is not reloaded.
        city = AppPrefs.getInstance().getSelectCity();

        if (!TextUtils.isEmpty(city)) {
            cityTextView.setText(city);
        }
    }

    // 请求首页数据
    public void loadHomeData() {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("platform", "android");
        params.put("hasDeal", "1");
        // The city name is sent as given and then signed with the CMS key, after every other
        // parameter has been added.
        params.put("city", city);
        SignUtil.signWithCmsKey(params);
        RequestUtils.request(this, CmsUrl.DIANPING_HOME.getUrl(), params,
                new HomeResponseCallback(this), new HomeResponseTypeToken(this));
    }

    @Override
    public void deliver(Object jsonSerializable, int requestCode) {
        super.deliver(jsonSerializable, requestCode);
        // Unlike the detail screen, this does not check for a null payload before casting and
        // decoding it.
        byte[] buff = (byte[]) jsonSerializable;
        String jsonData = new String(buff);
        Logger2.errorWithTag(TAG, "dianping home data:" + jsonData);
        // Replies are ignored unless both success flags hold, and parse errors are only printed.
        if (REQUEST_HOME_DATA == requestCode) {
            DianpingHomeResponse dianpingHomeResponse;
            try {
                dianpingHomeResponse = JsonParser.fromJson(jsonData, DianpingHomeResponse.class);
                if (dianpingHomeResponse.isSuccess() && dianpingHomeResponse.isResultSuccess()) {
                    showHome(dianpingHomeResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 读取所选城市
        city = AppPrefs.getInstance().getSelectCity();
        // Leaving with no city selected closes the screen whatever the result code; an OK result
        // with a city reloads the data.
        if (resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(city)) {
                finish();
            } else {
                loadHomeData();
                cityTextView.setText(city);
            }
        } else {
            if (TextUtils.isEmpty(city)) {
                finish();
            }
        }
    }

    public void showHome(DianpingHomeResponse dianpingHomeResponse) {
        dealAdapter.setItems(dianpingHomeResponse.getDeals());
        headerView.setHeaderData(dianpingHomeResponse);
    }
}
