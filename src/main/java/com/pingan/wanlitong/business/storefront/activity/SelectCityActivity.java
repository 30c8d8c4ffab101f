/*
 * Lists the cities carried by a StoreFrontMerchantResponse in the "data" intent extra, grouped
 * under index letters. initPageView turns each CityBean into a CatalogItem, sorts the items with
 * CatalogComparator and hands them to a CatalogAdapter. Item clicks go to a CityItemClickListener
 * built with this activity. Without the extra, the list stays empty.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.storefront.bean.StoreFrontMerchantResponse;
import com.pingan.wanlitong.business.storefront.catalog.CatalogAdapter;
import com.pingan.wanlitong.business.storefront.catalog.CatalogComparator;
import com.pingan.wanlitong.business.storefront.catalog.CatalogItem;
import com.pingan.wanlitong.business.storefront.catalog.CityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseTitleBarActivity {
    private ListView cityListView;
    /**
     * Starts as an empty list, so the screen shows no cities rather than failing when the intent
     * has no response.
     */
    private List<StoreFrontMerchantResponse.CityBean> cities = new ArrayList<StoreFrontMerchantResponse.CityBean>();
    private StoreFrontMerchantResponse merchantResponse;
    private CityHelper cityHelper;
    private List<CatalogItem> cityItems;
    private CatalogComparator cityComparator;
    CatalogAdapter cityAdapter;
    @Override
    protected void process(Bundle bundle) {

    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("选择城市");
        Intent intent = getIntent();
        if(intent!=null){
            merchantResponse = (StoreFrontMerchantResponse) intent.getSerializableExtra("data");
            if(merchantResponse!=null){
                cities = merchantResponse.getCityList();
            }
        }
        cityHelper = CityHelper.getInstance();
        cityComparator = new CatalogComparator();
        cityItems = toCityItems(cities);
        Collections.sort(cityItems, cityComparator);
        cityListView = (ListView) findViewById(R.id.lv_city);
        cityAdapter = new CatalogAdapter(this, cityItems);
        cityListView.setAdapter(cityAdapter);

        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Copies name, id and coordinates into the generic CatalogItem fields: alias holds the city
     * id, extra the latitude and extraInfo the longitude. The index letter is the first pinyin
     * letter in upper case; for example, a pinyin starting with "b" gives "B". Anything outside A
     * to Z, such as a digit, goes under "#".
     */
    private List<CatalogItem> toCityItems(List<StoreFrontMerchantResponse.CityBean> cities){
        List<CatalogItem> catalogItems = new ArrayList<CatalogItem>();
        for(int i=0;i<cities.size();i++) {
            CatalogItem item = new CatalogItem();
            item.name=cities.get(i).cityName;            //城市名称
            item.alias=cities.get(i).cityId;               //城市代码
            item.extra = cities.get(i).Latitude;
            item.extraInfo = cities.get(i).Longitude;
            String chaKey = cityHelper.toPinyin(cities.get(i).cityName).substring(0, 1).toUpperCase();
            if (chaKey.matches("[A-Z]")) {
                item.catalog = chaKey.toUpperCase();
            }else
                item.catalog="#";
            catalogItems.add(item);
        }
        return catalogItems;

    }


    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_storefront_select_city;
    }
}
