/*
 * Shows a province, city and district picker as three wheels in a full-width popup. setCities
 * flattens the nested province to city to district map into one province list, a city list per
 * province and a district list per province-and-city pair, then fills the province wheel. Turning
 * a wheel cascades: a province change reloads the city wheel and then the district wheel, a city
 * change reloads only the districts, and each step records the selected strings. OK reports the
 * three current selections to the listener and dismisses the popup; Cancel only dismisses it.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.StringAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCitiesResponse;
import com.pingan.wanlitong.database.OnWheelChangedListener;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScoreMallCityPopup extends PopupWindow implements
        View.OnClickListener, OnWheelChangedListener {

    private ArrayList<String> provinces = new ArrayList<String>();// 省列表
    private Map<String, ArrayList<String>> cityMap = new HashMap<String, ArrayList<String>>();// 市列表
    /**
     * Keyed by province name and city name together, so a city name repeated under two provinces
     * keeps a separate list for each.
     */
    private Map<String, ArrayList<String>> areaMap = new HashMap<String, ArrayList<String>>();// 区列表
    private String selectedProvince;// 选中的省
    private String selectedCity;// 选中的市
    /**
     * Starts as an empty string rather than null, so pressing OK before any data is loaded still
     * passes a non-null district.
     */
    private String selectedArea = "";// 选中的区

    private WheelView wvProvince;// 省滚轮
    private WheelView wvCity;// 市滚轮
    private WheelView wvArea;// 区滚轮
    private TextView tvOk;
    private TextView tvCancel;
    private int textSize;

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    private OnCitySelectedListener listener;

    public interface OnCitySelectedListener {
        public void onCitySelected(String province, String city, String area);
    }

    public ScoreMallCityPopup(Context context) {

        super(context);
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.score_mall_city_widow,
                null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);

        setBackgroundDrawable(context.getResources().getDrawable(
                R.color.white));

        // Wheel text size steps down with screen width in pixels. For example, 720 gives 48, 400
        // gives 35, 300 gives 25, and 240 or less gives 11.
        int width = MyApplication.getScreenWidth();
        if (width > 480) {
            textSize = 48;
        } else if (width > 320) {
            textSize = 35;
        } else if (width > 240) {
            textSize = 25;
        } else
            textSize = 11;

        wvProvince = (WheelView) view.findViewById(R.id.wv_province);
        wvCity = (WheelView) view.findViewById(R.id.wv_city);
        wvArea = (WheelView) view.findViewById(R.id.wv_area);
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        wvArea.addChangingListener(this);
        wvProvince.setTextSize(textSize);
        wvCity.setTextSize(textSize);
        wvArea.setTextSize(textSize);
        wvProvince.setVisibleItems(5);
        wvCity.setVisibleItems(5);
        wvArea.setVisibleItems(5);

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Reads selectedProvince, so updateCities must set it before calling this. The city is
        // taken at the city wheel's current index within that province's list.
        selectedCity = cityMap.get(selectedProvince).get(wvCity.getCurrentItem());
        ArrayList<String> areas = areaMap.get(areaKey(selectedProvince, selectedCity));
        if (areas == null){
            areas.add("");
        }
        wvArea.setAdapter(new StringAdapter(areas));
        // Resets to the first district whenever the city changes, so selectedArea matches the
        // first entry the wheel now shows.
        wvArea.setCurrentItem(0);
        selectedArea = areas.get(wvArea.getCurrentItem());
    }

    /**
     * Joins the two names with a newline, e.g. province "P" and city "C" give "P\nC". setCities
     * and every lookup must build keys this same way, or the district list is not found.
     */
    private static String areaKey(String province, String city) {
        return province + "\n" + city;
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        selectedProvince = provinces.get(wvProvince.getCurrentItem());
        ArrayList<String> cities = cityMap.get(selectedProvince);
        if (cities == null){
            cities.add("");
        }
        wvCity.setAdapter(new StringAdapter(cities));
        // Jumps back to the first city before refreshing the districts, so the district wheel
        // follows the city now shown rather than an index left over from the previous province.
        wvCity.setCurrentItem(0);
        updateAreas();

    }

    /**
     * Tells the wheels apart by reference. The district wheel reads its entry at newValue from the
     * list stored for the current province and city.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wvProvince) {
            updateCities();
        } else if (wheel == wvCity) {
            updateAreas();
        } else if (wheel == wvArea) {
            selectedArea = areaMap.get(areaKey(selectedProvince, selectedCity)).get(newValue);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break here: after reporting the selection, control falls into the cancel
            // case, so OK also dismisses the popup.
            case R.id.tv_ok:
                if (listener != null) {
                    listener
                            .onCitySelected(selectedProvince, selectedCity, selectedArea);
                }
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each call appends to provinces and puts entries into both maps. Entries from an earlier call
     * stay alongside the new ones, and entries with matching keys are overwritten.
     */
    public void setCities(ScoreMallCitiesResponse citiesResponse) {
        // Any exception while reading the response, such as a null map, is printed and swallowed.
        // The popup keeps whatever data was loaded up to that point.
        try {
            LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> pcaList = citiesResponse.getPCAList();
            for (String provinceKey : pcaList.keySet()) {
                Logger2.errorWithTag("provinceKey", provinceKey);
                provinces.add(provinceKey);
                ArrayList<String> tempCityList = new ArrayList<String>();
                LinkedHashMap<String, ArrayList<String>> cityMapTemp = pcaList.get(provinceKey);
                for (String cityKey : cityMapTemp.keySet()) {
                    Logger2.errorWithTag("cityKey", cityKey);
                    tempCityList.add(cityKey);
                    ArrayList<String> tempAreaList = cityMapTemp.get(cityKey);
                    Logger2.errorWithTag("area", tempAreaList.toString());
                    areaMap.put(areaKey(provinceKey, cityKey), tempAreaList);
                }
                cityMap.put(provinceKey,tempCityList);
            }
            wvProvince.setAdapter(new StringAdapter(provinces));
            wvProvince.setCyclic(false);
            // Selecting the first province and cascading through updateCities fills the city and
            // district wheels with that province's first city and its districts.
            wvProvince.setCurrentItem(0);
            updateCities();
            updateAreas();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
