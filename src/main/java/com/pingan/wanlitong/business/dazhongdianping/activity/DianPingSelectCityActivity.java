/*
 * Shows the city picker: a DianPingSelectCityFragment with the full list, a search box whose text
 * filters cities from the cached city-list JSON, and a current-city label filled from location.
 * The JSON comes from the launching intent's "city_list" extra or from a type-101 response, and
 * each new copy goes through refreshCurrentCity, which reloads the fragment's list. While AppPrefs
 * holds no selected city, leaving with back is held by a confirm dialog.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.adapter.CityAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityListResponse;
import com.pingan.wanlitong.business.dazhongdianping.fragment.DianPingSelectCityFragment;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 大众点评团购选城市界面
 */
public class DianPingSelectCityActivity extends BaseTitleBarActivity implements ResponseCallback {
    private EditText searchEdit;
    TextView currentCityText;
    private ImageView gpsIcon;
    private DianPingSelectCityFragment cityFragment;

    // 收索结果
    private ListView searchResultList;
    /**
     * Backing list of cityAdapter, which filterCities clears and refills.
     */
    List<DianPingCityBean> searchResults = new ArrayList<DianPingCityBean>();
    CityAdapter cityAdapter;

    // 无结果提示view
    TextView noSearchDataText;
    LinearLayout searchResultContainer;

    /**
     * Raw city-list JSON. filterCities parses it on every call, and deliver compares new responses
     * against it.
     */
    public String cityListJson = "";
    /**
     * Last full list parsed from cityListJson. It is replaced only when a parse reports success
     * and a changed result; otherwise the previous list is searched.
     */
    private List<DianPingCityBean> allCities = new ArrayList<DianPingCityBean>();

    double latitude = 0;
    double longitude = 0;
    /**
     * Shown in the current-city label when non-empty. Otherwise initPageView starts a location
     * request.
     */
    public String currentCity = "";

    private TextWatcher textWatcher = new CitySearchTextWatcher(this);

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_dianping_selectcity;
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("切换城市");
        // 加载输入框搜索结果
        searchResultContainer = (LinearLayout) findViewById(R.id.ll_searchdatalist);
        searchResultContainer.setOnClickListener(new SelectCityNoopClickListener(
                this));
        searchResultList = (ListView) findViewById(R.id.lv_searchdatalist);
        cityAdapter = new CityAdapter(DianPingSelectCityActivity.this,
                searchResults);
        searchResultList.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();

        noSearchDataText = (TextView) findViewById(R.id.tv_no_search_data);


        searchResultList.setOnItemClickListener(new CityItemClickListener(this));
        // 搜索框
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(textWatcher);

        // GPS定位
        currentCityText = (TextView) findViewById(R.id.tv_current_city);
        // A known currentCity is shown at once; otherwise location is requested without retry.
        if (!TextUtils.isEmpty(currentCity)) {
            currentCityText.setText(currentCity);
        } else {
            locateCity(false);
        }
        currentCityText.setOnClickListener(new CityLocateClickListener(this));
        gpsIcon = (ImageView) findViewById(R.id.iv_gps);
        gpsIcon.setOnClickListener(new CityRefreshClickListener(this));

        // 加载城市列表
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        cityFragment = new DianPingSelectCityFragment();
        // The list fragment replaces whatever is in ll_listbody.
        fragmentTransaction.replace(R.id.ll_listbody, cityFragment);
        fragmentTransaction.commit();

        Intent intent = getIntent();
        if (intent != null) {

            // An empty city-list extra triggers a location request with retry. A provided list is
            // shown straight away through refreshCurrentCity.
            cityListJson = intent.getStringExtra("city_list");
            if (TextUtils.isEmpty(cityListJson)) {
                locateCity(true);
            } else {
                refreshCurrentCity();
            }
        }
    }

    void locateCity(final boolean retry) {
        BaiduLocationManager.INSTANCE.getLocation(new CityLocationListener(this, retry));
    }

    /**
     * Matches cityString in three passes over allCities, in priority order: the abbreviation
     * contains it, the pinyin starts with it, the name contains it. A city already added by an
     * earlier pass is skipped. So a city matching both by abbreviation and by name appears once,
     * at its position from the abbreviation pass.
     */
    void filterCities(String cityString) {
        try {
            DianPingCityListResponse dianPingCityListResponse = JsonParser.fromJson(cityListJson, DianPingCityListResponse.class);

            // Both success flags and the changed flag must be set before allCities is replaced.
            if (dianPingCityListResponse.isSuccess()
                    && dianPingCityListResponse.isResultSuccess()) {
                if (dianPingCityListResponse.isResultChanged()) {
                    allCities = dianPingCityListResponse.getALLList();
                }
            }

            List<DianPingCityBean> cities = new ArrayList<DianPingCityBean>();
            // 在城市缩写库中搜索
            for (int i = 0; i < allCities.size(); i++) {
                if (allCities.get(i).getAbbr().contains(cityString)) {
                    if(!cities.contains(allCities.get(i))){
                    	cities.add(allCities.get(i));
                    }
                }
            }
            // 在拼音中搜索
            for (int i = 0; i < allCities.size(); i++) {
                if (allCities.get(i).getPinyin().startsWith(cityString)) {
                    if(!cities.contains(allCities.get(i))){
                    	cities.add(allCities.get(i));
                    }
                }
            }
            // 在城市名称中搜索
            for (int i = 0; i < allCities.size(); i++) {
                if (allCities.get(i).getName().contains(cityString)) {
                    if(!cities.contains(allCities.get(i))){
                    	cities.add(allCities.get(i));
                    }
                }
            }

            // 显示搜索结果
            if (cities != null && cities.size() > 0) {
                noSearchDataText.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
                searchResults.clear();
                searchResults.addAll(cities);
                cityAdapter.notifyDataSetChanged();
            } else {
                noSearchDataText.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    public void deliver(Object result, int requestType) {
        if (result == null) {
            return;
        }
        switch (requestType) {
        case 101:
            try {
				byte[] data = (byte[]) result;
                String jsonString = new String(data);
                // Only a response whose text differs from the cached JSON replaces it and reloads
                // the list; an identical reply does nothing. Bytes are decoded with the platform
                // default charset.
                if (!jsonString.equals(cityListJson)) {
                    cityListJson = jsonString;
                    refreshCurrentCity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Reloads the fragment's list if the fragment exists. Then shows either currentCity or a fixed
     * message asking the user to try again later.
     */
    private void refreshCurrentCity(){
        if (null != cityFragment) {
            cityFragment.loadCityList();
        }

        if (!TextUtils.isEmpty(currentCity)) {
            currentCityText.setText(currentCity);
        } else {
            currentCityText.setText("无法定位城市，请稍后再试");
        }
    }

    /**
     * Builds a two-button dialog. The left button, the right button and dismissal each get their
     * own listener tied to this dialog.
     */
    public void showConfirmDialog(String message, String cancelText,
                                  String confirmText) {
        final ButtonDialog dialog = new ButtonDialog(this,
                R.layout.layout_confirm_dialog, R.style.dialog, true);
        dialog.setMessage(message);
        dialog.setLeftText(cancelText);
        dialog.setRightText(confirmText);
        dialog.setLeftClickListener(new CityDialogCancelClickListener(this, dialog));
        dialog.setRightClickListener(new CityDialogDismissClickListener(this, dialog));
        dialog.setOnDismissListener(new CityDialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the search-result overlay. The missing-city check applies only
            // when the overlay is hidden. The key is consumed in every case, so the default
            // handling in super.onKeyDown does not run.
            if (searchResultContainer.getVisibility() == View.VISIBLE) {
                searchResultContainer.setVisibility(View.GONE);
                searchEdit.clearFocus();
            } else {
                if (TextUtils.isEmpty(AppPrefs.getInstance().getSelectCity())) {
                    showConfirmDialog("您暂未选中城市，请选择。", "取消",
                            "确认");
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same guard as onKeyDown: without a selected city, the confirm dialog is shown instead of
        // leaving.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getSelectCity())) {
            showConfirmDialog("您暂未选中城市，请选择。", "取消", "确认");
        } else {
            super.onBackPressed();
        }
    }
}
