/*
 * Static helpers for these screens: they set up a custom action bar, compare city names, pick a
 * matching city out of a city-list response, and convert between sort labels and sort values. A
 * static initializer builds the sort tables once from the label fields. All the label and value
 * lookups read that shared list and map.
 */
package com.pingan.wanlitong.business.dazhongdianping.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityListResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DianPingHelper {


    /**
     * The context must be a BaseTitleBarActivity or the casts throw ClassCastException. The view
     * is inflated with no parent, so its size and placement come from the layout params passed to
     * setCustomView.
     */
    public static View createActionBarView(Context context) {

        View actionBarView = LayoutInflater.from(context)
                .inflate(R.layout.layout_tuangou_action_bar_custom_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RelativeLayout margins are in pixels, so this gap does not scale with screen density.
        layoutParams.rightMargin = 20;
        ((BaseTitleBarActivity) context).getSupportActionBar().setCustomView(actionBarView, layoutParams);
        ((BaseTitleBarActivity) context).getSupportActionBar().setTitle("团购");
        return actionBarView;
    }

    /**
     * Matches when either name contains the other. For example, ("Shanghai City", "Shanghai") and
     * ("ab", "abc") both return true. A null or empty name on either side returns false.
     */
    public static boolean isSameCity(String defaultCity, String city) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(defaultCity)) {
            return false;
        }

        if (defaultCity.equals(city) || defaultCity.contains(city)
                || city.contains(defaultCity)) {
            return true;
        }
        return false;
    }

    /**
     * 定位城市与当前选择城市是否匹配
     */
    public static boolean isLocatedCityMatched() {

        String currentCity = AppPrefs.getInstance().getSelectCity();
        String myCity = AppPrefs.getInstance().getMyCity();
        if(TextUtils.isEmpty(myCity)){
            return false;
        }

        return isSameCity(currentCity, myCity);

    }

    /**
     * Returns "" when parsing throws, when any of the three checks fails, or when no city matches.
     * The loop does not stop at a match, so the last match wins: with [Shanghai, Shanghai City]
     * and city "Shanghai", the result is "Shanghai City".
     */
    public static String findMatchingCity(String responseStr, String city) {
        String matchingCity = "";
        List<DianPingCityBean> cityBeans = new ArrayList<>();

        try {
            DianPingCityListResponse response = JsonParser.fromJson(responseStr, DianPingCityListResponse.class);
            if (response.isSuccess() && response.isResultSuccess() && response.isResultChanged()) {
                cityBeans = response.getALLList();
            }
        } catch (Exception e) {
            e.toString();
        }
        // getALLList returns null when the result is missing; an empty list simply falls through
        // and returns "".
        if (cityBeans == null) {
            return matchingCity;
        }
        for (int i = 0; i < cityBeans.size(); i++) {
            if (isSameCity(cityBeans.get(i).getName(), city)) {
                matchingCity = cityBeans.get(i).getName();
            }
        }
        return matchingCity;
    }

    //排序类型
    public static String sortNearbyLabel = "离我最近";
    public static String sortBestLabel = "最佳商户";
    public static String sortNewestLabel = "新品上架";
    public static String sortDiscountLabel = "折扣最大";
    public static String sortPriceLabel = "价格最低";
    public static String sortRatingLabel = "每周好评";
    public static String sortPopularityLabel = "人气最高";
    public static String sortSmartLabel = "智能排序";
    //排序与option对应
    private static List<String> sortLabels = new ArrayList<>();
    /**
     * Maps each label to its sort value. As a TreeMap it iterates in the labels' natural string
     * order, not in the order of sortLabels.
     */
    private static Map<String, String> sortValueMap;


    static {
        sortLabels.add(sortSmartLabel);
        sortLabels.add(sortNearbyLabel);
        sortLabels.add(sortBestLabel);
        sortLabels.add(sortNewestLabel);
        sortLabels.add(sortDiscountLabel);
        sortLabels.add(sortPriceLabel);
        sortLabels.add(sortRatingLabel);
        sortLabels.add(sortPopularityLabel);

        // Each label gets one value and no two values are the same, so a lookup in either
        // direction finds at most one entry. The keys are copied from the label fields when the
        // class loads, so reassigning a public label field later leaves the map unchanged.
        sortValueMap = new TreeMap<>();
        for (String sortLabel : sortLabels) {
            if (sortLabel.equals(sortNearbyLabel)) {
                sortValueMap.put(sortLabel, "distance_asc");
            } else if (sortLabel.equals(sortBestLabel)) {
                sortValueMap.put(sortLabel, "rating_desc");
            } else if (sortLabel.equals(sortNewestLabel)) {
                sortValueMap.put(sortLabel, "pub_desc");
            } else if (sortLabel.equals(sortDiscountLabel)) {
                sortValueMap.put(sortLabel, "discount_asc");
            } else if (sortLabel.equals(sortPriceLabel)) {
                sortValueMap.put(sortLabel, "price_asc");
            } else if (sortLabel.equals(sortRatingLabel)) {
                sortValueMap.put(sortLabel, "rate_count_desc");
            } else if (sortLabel.equals(sortPopularityLabel)) {
                sortValueMap.put(sortLabel, "purchase_count_desc");
            } else if (sortLabel.equals(sortSmartLabel)) {
                sortValueMap.put(sortLabel, "correlation_desc");
            }
        }
    }

    //排序类型
    public static String getSortValue(String sortLabel) {

        // Compares keys with TextUtils.equals, which also accepts null. An unknown or null label
        // falls back to "correlation_desc", the smart-sort value.
        if (sortValueMap != null) {
            for (Map.Entry<String, String> entry : sortValueMap.entrySet()) {
                if (TextUtils.equals(entry.getKey(), sortLabel)) {
                    return entry.getValue();
                }
            }
        }
        return "correlation_desc";
    }

    //排序类型
    public static String getSortLabel(String sortValue) {

        // Reverse lookup by value: getSortLabel("price_asc") gives sortPriceLabel, while an
        // unknown value gives the smart-sort label text.
        if (sortValueMap != null) {
            for (Map.Entry<String, String> entry : sortValueMap.entrySet()) {
                if (TextUtils.equals(entry.getValue(), sortValue)) {
                    return entry.getKey();
                }
            }
        }
        return "智能排序";
    }

    //排序类型
    public static String getSortLabelByIndex(int index) {

        // Counts positions while walking the list: index 0 gives the smart label and index 3 gives
        // sortNewestLabel. A negative index, or one of 8 or more, falls back to the smart label.
        if (sortLabels != null) {
            int i = 0;
            for (String sortLabel : sortLabels) {
                if (i == index) {
                    return sortLabel;
                }
                i++;
            }
            return "智能排序";
        }
        return "智能排序";
    }

    /**
     * Returns the shared map itself, so any change a caller makes affects every later lookup here.
     */
    public static Map<String, String> getSortValueMap() {
        return sortValueMap;
    }
}
