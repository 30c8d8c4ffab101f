/*
 * Turns a nearby-merchants JSON response into a NearbyMerchantsBean holding a paged merchant
 * listing and its filter options. The parsed head goes to the inherited setHead. The body's scalar
 * fields (city, paging counts, and the category, pref, rangeId and sort values) are copied as
 * strings. Six arrays are then walked in turn: range, category, city, preference and sort options,
 * and finally the merchants. Each array element becomes a small bean appended to the matching
 * list. Malformed JSON yields null, while a missing body yields a bean with only the head.
 */
package com.pingan.wanlitong.business.nearbymerchants.parser;

import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.business.nearbymerchants.bean.NearbyMerchantsBean;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近商户Parser
 * 
 */
public class NearbyMerchantsParser extends DefaultJSONDataHelper {

    /**
     * File input is not supported and returns null.
     */
    @Override
    public Object parse(File file) {
        return null;
    }

    /**
     * Returns null only for text that is not a JSON object; every other input, even one with no
     * body, yields a bean.
     */
    @Override
    public Object parse(String jsonData) {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        NearbyMerchantsBean bean = new NearbyMerchantsBean();

        JSONObject headJson = jsonObject.optJSONObject("head");
        setHead(bean.getHeadBean(), headJson);
        JSONObject bodyJson = jsonObject.optJSONObject("body");

        // All list parsing sits inside this check, so a response without a body adds nothing to
        // any list on the bean.
        if (bodyJson != null) {
            // optString substitutes an empty string for missing keys, so these setters never
            // receive null, and counts such as totalCount and pageCount stay textual.
            bean.setStatusCode(bodyJson.optString("statusCode"));
            bean.setMessage(bodyJson.optString("message"));
            bean.setCityId(bodyJson.optString("cityId"));
            bean.setNowCity(bodyJson.optString("nowCity"));
            bean.setTotalCount(bodyJson.optString("totalCount"));
            bean.setPageCount(bodyJson.optString("pageCount"));
            bean.setPage(bodyJson.optString("page"));
            bean.setCategory(bodyJson.optString("category"));
            bean.setPref(bodyJson.optString("pref"));
            bean.setRangeId(bodyJson.optString("rangeId"));
            bean.setSort(bodyJson.optString("sort"));

            // Each of the arrays below follows the same pattern. A missing or non-array value is
            // skipped entirely, and elements that are not JSON objects are dropped, so an array
            // like [{...}, 5, {...}] adds two entries.
            JSONArray rangeFilterList = bodyJson.optJSONArray("rangeFilterList");

            if (rangeFilterList != null && rangeFilterList.length() > 0) {
                for (int i = 0; i < rangeFilterList.length(); i++) {
                    JSONObject json = rangeFilterList.optJSONObject(i);

                    if (json != null) {
                        NearbyMerchantsBean.Range range = new NearbyMerchantsBean.Range();

                        range.setRangeName(json.optString("rangeName"));
                        range.setRangeId(json.optString("rangeId"));

                        bean.getRangeFilterList().add(range);
                    }
                }
            }

            JSONArray categoryList = bodyJson.optJSONArray("categoryList");

            if (categoryList != null && categoryList.length() > 0) {
                for (int i = 0; i < categoryList.length(); i++) {
                    JSONObject json = categoryList.optJSONObject(i);

                    if (json != null) {
                        // The JSON keys categoryId and categoryName feed the setters spelled
                        // setCatetoryId and setCatetoryName; a rename on either side must keep
                        // this mapping.
                        NearbyMerchantsBean.Category category = new NearbyMerchantsBean.Category();

                        category.setCatetoryId(json.optString("categoryId"));
                        category.setCatetoryName(json.optString("categoryName"));

                        bean.getCategoryList().add(category);
                    }
                }
            }

            JSONArray cityFilterList = bodyJson.optJSONArray("cityFilterList");

            if (cityFilterList != null && cityFilterList.length() > 0) {
                for (int i = 0; i < cityFilterList.length(); i++) {
                    JSONObject json = cityFilterList.optJSONObject(i);

                    if (json != null) {
                        // City options reuse the City bean from the movie package, filling only
                        // id, name and pinyin.
                        City city = new City();

                        city.setCityId(json.optString("cityId"));
                        city.setCityName(json.optString("cityName"));
                        city.setPinyin(json.optString("pinyin"));

                        bean.getCityFilterList().add(city);
                    }
                }
            }

            JSONArray prefType = bodyJson.optJSONArray("prefType");

            if (prefType != null && prefType.length() > 0) {
                for (int i = 0; i < prefType.length(); i++) {
                    JSONObject json = prefType.optJSONObject(i);

                    if (json != null) {
                        // Java forbids redeclaring a local, and prefType already names the array,
                        // so each element is built as prefType2 before it goes into the bean's
                        // getPrefType() list.
                        NearbyMerchantsBean.PrefType prefType2 = new NearbyMerchantsBean.PrefType();

                        prefType2.setPrefId(json.optString("prefId"));
                        prefType2.setPrefName(json.optString("prefName"));

                        bean.getPrefType().add(prefType2);
                    }
                }
            }

            JSONArray sortType = bodyJson.optJSONArray("sortType");

            if (sortType != null && sortType.length() > 0) {
                for (int i = 0; i < sortType.length(); i++) {
                    JSONObject json = sortType.optJSONObject(i);

                    if (json != null) {
                        // Sort options are read the same way, with sortType2 for each element
                        // because sortType names the array.
                        NearbyMerchantsBean.SortType sortType2 = new NearbyMerchantsBean.SortType();

                        sortType2.setSortId(json.optString("sortId"));
                        sortType2.setSortName(json.optString("sortName"));

                        bean.getSortType().add(sortType2);
                    }
                }
            }

            // Merchants are read with the same 23-field mapping that AboutMerchantsParser applies
            // to its rows array; every field stays a string, with "" for a missing key.
            JSONArray merchantList = bodyJson.optJSONArray("merchantList");

            if (merchantList != null && merchantList.length() > 0) {
                for (int i = 0; i < merchantList.length(); i++) {
                    JSONObject json = merchantList.optJSONObject(i);

                    if (json != null) {
                        NearbyMerchantsBean.Merchant merchant = new NearbyMerchantsBean.Merchant();

                        merchant.setMerchant_id(json.optString("merchant_id"));
                        // Each image size has a plain key and a _cdn key. Both are stored as
                        // given, and no choice between them is made here.
                        merchant.setMerchant_img_320x480(json.optString("merchant_img_320x480"));
                        merchant.setMerchant_img_320x480_cdn(json.optString("merchant_img_320x480_cdn"));
                        merchant.setMerchant_img_480x800(json.optString("merchant_img_480x800"));
                        merchant.setMerchant_img_480x800_cdn(json.optString("merchant_img_480x800_cdn"));
                        merchant.setMerchant_img_640x960(json.optString("merchant_img_640x960"));
                        merchant.setMerchant_img_640x960_cdn(json.optString("merchant_img_640x960_cdn"));
                        merchant.setMerchant_img_1280x800(json.optString("merchant_img_1280x800"));
                        merchant.setMerchant_img_1280x800_cdn(json.optString("merchant_img_1280x800_cdn"));
                        merchant.setMerchant_name(json.optString("merchant_name"));
                        merchant.setMerchant_address(json.optString("merchant_address"));
                        merchant.setMerchant_coupon(json.optString("merchant_coupon"));
                        merchant.setMerchant_discount(json.optString("merchant_discount"));
                        merchant.setJingdu(json.optString("jingdu"));
                        merchant.setWeidu(json.optString("weidu"));
                        merchant.setGd_jingdu(json.optString("gd_jingdu"));
                        merchant.setGd_weidu(json.optString("gd_weidu"));
                        merchant.setAvg_money(json.optString("avg_money"));
                        merchant.setLocationLength(json.optString("locationLength"));
                        merchant.setZhe(json.optString("zhe"));
                        merchant.setZhuan(json.optString("zhuan"));
                        merchant.setHui(json.optString("hui"));
                        merchant.setDui(json.optString("dui"));

                        // Merchants keep the array order, minus skipped entries, so list position
                        // follows the order in the response.
                        bean.getMerchantList().add(merchant);
                    }
                }
            }
        }

        // The bean is returned even if no element was added or the status code signals an error,
        // so callers inspect statusCode themselves.
        return bean;
    }

}
