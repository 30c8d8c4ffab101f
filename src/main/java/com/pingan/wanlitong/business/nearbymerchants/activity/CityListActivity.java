/*
 * City picker screen: it receives a city list through the launching intent, adds section titles
 * and a duplicated hot-city block, and shows the result in a pinned-header list with a letter
 * index bar and a floating letter overlay. Typing in the search box swaps the list for name or
 * pinyin matches, and clearing it restores the full list. Picking a city either returns it as an
 * activity result or opens NearbyMerchantsActivity, depending on the requested type. process
 * relies on the views and adapter built in initPageView, so initPageView must have run first.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.PinnedHeadListAdapter;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.PinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 */
public class CityListActivity extends BaseTitleBarActivity implements HttpDataHandler {
    /**
     * Section title given to the hot-city copies; search skips items with this title so each hot
     * city is matched only once.
     */
    private final String hotCity = "热门城市";     //热门城市
    public static final int TYPE_NEARBYMERCHANTS = 1;   //附近优惠
    public static final int TYPE_GEWARA = 2;            //电影选座

    /**
     * Overwritten in process from the "type" extra, which defaults to TYPE_NEARBYMERCHANTS; any
     * value other than TYPE_GEWARA leads to NearbyMerchantsActivity.
     */
    private int fromType = 0;

    /**
     * Index bar entries; "#" reaches the hot-city copies because their pinyin is prefixed with
     * "#", and letters are matched case-sensitively against pinyin.
     */
    private final String[] character = new String[]{"#", "a", "b", "c", "d", "e", "f", "g", "h",
            "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y",
            "z"};
    /**
     * Compared by exact equality with each city's name in initCityIndex.
     */
    private final String[] hotCities = new String[]{"上海市", "深圳市", "北京市", "广州市"};

    private PinnedHeaderListView cityListView = null;

    private PinnedHeadListAdapter cityListAdapter = null;

    /**
     * The list the adapter shows and that scrolling, item clicks and the index bar read; it refers
     * either to cityList itself or to a list of search results.
     */
    private List<City> currentCityDataList = null;//当前列表数据

    /**
     * Full city list, including the hot-city copies once initCityIndex has run.
     */
    private List<City> cityList = null;
    private EditText searchEditText = null;//查询文本框

    private LinearLayout popupLayout = null;
    private LinearLayout currentCityLayout = null;

    private TextView tvCurrentCity = null;
    private LinearLayout deleteBtn = null;//删除按钮

    private TextView txtOverlay = null;
    private RemoveWindow reWindow = null;
    private WindowManager windowManager = null;
    private InputMethodManager inputManager = null;

    private TextView citySearchNone;
    private ListView characterIndexList = null;
    private Handler handler = null;
    /**
     * Lets the overlay be shown only when the first visible section changes, not on every scroll
     * event.
     */
    private String preLetter = ""; // 保存前一个textview要显示的字母
    /**
     * Stays false until data is loaded, so layout-time scroll callbacks do not flash the overlay.
     */
    private boolean isShowReWindow = false; // 一开始进入不弹出窗口

    @Override
    protected void process(Bundle savedInstanceState) {
        handler = new Handler();
        reWindow = new RemoveWindow();
        inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        //初始化当前城市
        Intent intent = getIntent();
        if (intent != null) {
            String currentCity = intent.getStringExtra("nowCity"); //当前城市id
            fromType = intent.getIntExtra("type", TYPE_NEARBYMERCHANTS);
            // If the extra is absent, cityList keeps the empty list created in initPopupWindow and
            // nothing below runs.
            List<City> cities = (List<City>) intent.getSerializableExtra("cityList");
            if (cities != null) {
                cityList = cities;
            }
            if (!GenericUtil.isEmpty(cityList)) {
                //设置用户当前所处城市
                if (!TextUtils.isEmpty(intent.getStringExtra("nowCityName"))) {
                    // A supplied display name takes priority over looking up the "nowCity" id.
                    tvCurrentCity.setText(intent.getStringExtra("nowCityName"));
                } else {
                    // The loop does not stop at a match, so if several entries share the id, the
                    // last one sets the text.
                    for (City city : cityList) {
                        if (TextUtils.equals(currentCity, city.getCityId())) {
                            tvCurrentCity.setText(city.getCityName());
                        }
                    }
                }
                // Shares the same list object, so the hot-city entries that initCityIndex appends
                // are visible through both fields.
                currentCityDataList = cityList;
                initCityIndex(cityList);
                cityListAdapter.setListData(currentCityDataList);
                cityListAdapter.notifyDataSetChanged();
                // Overlay popups are enabled only after real data is in the adapter.
                isShowReWindow = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityManagerTool.getActivityManager();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        // Returning false reports the key event as not consumed.
        return false;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("选择城市");
        //当前选择的城市
        currentCityLayout = (LinearLayout) findViewById(R.id.lv_currentCity);
        tvCurrentCity = (TextView) findViewById(R.id.tv_currentCity);
        // Runs before initPopupWindow, which uses citySearchNone looked up here.
        initPinnedHeaderListView();
        initTextOverlay();
        initCharacterIndexListView();
        initPopupWindow();
    }

    /**
     * 初始化城市显示
     */
    private void initPopupWindow() {
        // Empty lists give the adapter something to bind before process supplies data.
        currentCityDataList = new ArrayList<City>();
        cityList = new ArrayList<City>();

        citySearchNone.setVisibility(View.GONE);
        cityListView = (PinnedHeaderListView) findViewById(R.id.listview_city);
        //设置headerview
        View headerView = getLayoutInflater().inflate(R.layout.pinnedhedaerlistview_item_header, cityListView, false);
        cityListView.setPinnedHeader(headerView);

        cityListAdapter = new PinnedHeadListAdapter(this, currentCityDataList);
        cityListView.setAdapter(cityListAdapter);
        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ((PinnedHeaderListView) view).controlPinnedHeaderLocation(firstVisibleItem);
                if (!GenericUtil.isEmpty(currentCityDataList)) {
                    if (isShowReWindow && txtOverlay != null) {
                        // The first visible row's title is its section letter or the hot-city
                        // title, and that text is shown in the overlay.
                        String currentLetter = currentCityDataList.get(firstVisibleItem).getTitle();
                        if (!TextUtils.isEmpty(currentLetter) && !currentLetter.equals(preLetter)) {
                            txtOverlay.setText(currentLetter);
                            txtOverlay.setVisibility(View.VISIBLE);
                            // Cancelling and re-posting keeps the overlay up for 1000 ms after the
                            // most recent section change.
                            handler.removeCallbacks(reWindow);
                            handler.postDelayed(reWindow, 1000);
                            preLetter = currentLetter;
                        }
                    }
                }
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!GenericUtil.isEmpty(currentCityDataList) && currentCityDataList.size() >= position) {
                    hideInputFromWind();
                    // For seat booking the chosen city goes back to the caller under "city";
                    // otherwise the same extra starts the merchants screen. Both paths close this
                    // picker.
                    if (fromType == TYPE_GEWARA) {
                        Intent data = new Intent();
                        data.putExtra("city", (Serializable) currentCityDataList.get(position));
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), NearbyMerchantsActivity.class);
                        intent.putExtra("city", (Serializable) currentCityDataList.get(position));
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    private void hideInputFromWind() {
        searchEditText.clearFocus();
        // Any view attached to this window supplies a usable token for hiding the keyboard.
        inputManager.hideSoftInputFromWindow(deleteBtn.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * A single instance is kept so removeCallbacks can cancel a pending hide before reposting it.
     */
    private class RemoveWindow implements Runnable {
        public void run() {
            removeWindow();
        }
    }

    private void removeWindow() {
        if (txtOverlay != null) {
            txtOverlay.setVisibility(View.INVISIBLE);
        }
    }

    private void initPinnedHeaderListView() {
        searchEditText = (EditText) findViewById(R.id.search_text);
        popupLayout = (LinearLayout) findViewById(R.id.pop_layout);
        deleteBtn = (LinearLayout) findViewById(R.id.delete_img);
        // The clear button stays hidden until the search box holds text.
        deleteBtn.setVisibility(View.INVISIBLE);
        citySearchNone = (TextView) findViewById(R.id.citylist_none);
    }

    @SuppressLint("InflateParams")
    private void initTextOverlay() {
        // No parent is given because the view is added directly to the window manager.
        txtOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.character_popup, null);
        txtOverlay.setVisibility(View.INVISIBLE);
        // A non-focusable, non-touchable overlay window lets touches fall through to the list
        // underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // Guards against adding the overlay a second time.
        if (windowManager == null) {
            windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(txtOverlay, lp);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addView in initTextOverlay so the overlay window does not outlive the
        // activity.
        windowManager.removeView(txtOverlay);
    }

    private void initCharacterIndexListView() {
        characterIndexList = (ListView) findViewById(R.id.character_index);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.character_index_item, character);
        characterIndexList.setAdapter(arrayAdapter);
        characterIndexList.setDivider(null);
        characterIndexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The letter is read from the tapped row's text and also stored as preLetter, so
                // the scroll that follows does not re-trigger the overlay.
                String characterStr = ((TextView) view).getText().toString();

                txtOverlay.setText(characterStr);
                txtOverlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(reWindow);
                handler.postDelayed(reWindow, 1000);
                preLetter = characterStr;
                int listPosition;
                // Linear scan for the first entry whose pinyin starts with the letter, in the
                // current list (search results while searching). For example, tapping "#" stops at
                // the first hot-city copy. If nothing matches, the list does not move.
                for (listPosition = 0; listPosition < currentCityDataList.size(); listPosition++) {
                    String pinyinName = currentCityDataList.get(listPosition).getPinyin();
                    if (pinyinName.startsWith(characterStr)) {
                        break;
                    }
                }
                if (listPosition < currentCityDataList.size()) {
                    cityListView.setSelection(listPosition);
                }
            }
        });
    }

    /**
     * Used while searching: results are not grouped, so the index bar and current-city row are
     * hidden.
     */
    private void hideOverLay() {
        characterIndexList.setVisibility(View.GONE);
        currentCityLayout.setVisibility(View.GONE);
    }

    private void showOverLay() {
        characterIndexList.setVisibility(View.VISIBLE);
        currentCityLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_citylist;
    }

    @Override
    protected void initPageViewListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and rebuilds the results from the full cityList, not from the
                // previous results.
                hideOverLay();
                String searchStr = searchEditText.getText().toString().trim();

                List<City> searchResultList = new ArrayList<City>();
                if (!TextUtils.isEmpty(searchStr)) {
                    // With no city data loaded, a non-empty query leaves the display unchanged.
                    if (!GenericUtil.isEmpty(cityList)) {
                        for (City item : cityList) {
                            if (!hotCity.equals(item.getTitle())) {
                                // Matches a substring of the Chinese name, or a lowercased query
                                // inside the pinyin. For example, "Sh" becomes "sh" and matches a
                                // pinyin such as "shanghai".
                                if (item.getCityName().indexOf(searchStr) != -1 || item.getPinyin().indexOf(searchStr.toLowerCase()) != -1) {
                                    searchResultList.add(item);
                                }
                            }
                        }

                        currentCityDataList = searchResultList;
                        if (!GenericUtil.isEmpty(searchResultList)) {
                            citySearchNone.setVisibility(View.GONE);
                            cityListView.setVisibility(View.VISIBLE);
                            cityListAdapter.setListData(currentCityDataList);
                            // Section titles and the pinned header are removed because filtered
                            // results are a flat list.
                            cityListAdapter.setTitleIsHidden(true);
                            cityListView.setPinnedHeader(null);
                            cityListAdapter.notifyDataSetChanged();
                        } else {
                            // With no matches, the list is hidden and the "no results" message is
                            // shown instead.
                            cityListView.setVisibility(View.GONE);
                            citySearchNone.setVisibility(View.VISIBLE);
                            citySearchNone.setText("抱歉，无搜索结果！");
                        }
                    }
                } else {
                    // An empty or whitespace-only query restores the full grouped list.
                    showAllList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchStr = searchEditText.getText().toString().trim();
                // Trimming means whitespace alone counts as empty and keeps the clear button
                // hidden.
                if (searchStr == null || searchStr.equals("")) {
                    deleteBtn.setVisibility(View.INVISIBLE);
                } else {
                    deleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the clear button appears only if the box already holds
                // non-blank text.
                if (hasFocus) {
                    deleteBtn.setVisibility(View.VISIBLE);
                    String searchStr = searchEditText.getText().toString().trim();
                    if (searchStr == null || searchStr.length() == 0) {
                        deleteBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
    }

    /**
     * 取消查询
     */
    private void cancelSearch() {
        deleteBtn.setVisibility(View.INVISIBLE);
        // Clearing the text fires onTextChanged with an empty query, which restores the full list
        // through showAllList.
        searchEditText.setText("");
        hideInputFromWind();
        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            showAllList();
        }
    }

    /**
     * 显示所有城市列表
     */
    private void showAllList() {
        showOverLay();
        cityListView.setVisibility(View.VISIBLE);
        // A new header is inflated because searching set the pinned header to null.
        View headerView = getLayoutInflater().inflate(R.layout.pinnedhedaerlistview_item_header, cityListView, false);
        cityListView.setPinnedHeader(headerView);
        // Points back at the full list object, the same one initCityIndex extended.
        currentCityDataList = cityList;
        cityListAdapter.setListData(currentCityDataList);
        if (currentCityDataList != null)
            citySearchNone.setVisibility(View.GONE);
        cityListAdapter.setTitleIsHidden(false);
        cityListAdapter.notifyDataSetChanged();
    }

    @Override
    public void response(Object json, int connectionId) {

    }

    /**
     * Gives each city a section title from the first character of its pinyin, and appends a
     * "#"-prefixed copy of each hot city under the hot-city title. The loop runs backwards from
     * the original size, so appended copies are never revisited. For example, three cities
     * including 上海市 become four entries before sorting.
     */
    private void initCityIndex(List<City> list) {
        int size = list.size();
        City city;
        for (int i = size - 1; i >= 0; i--) {
            city = list.get(i);
            // An empty pinyin would make substring throw.
            city.setTitle(city.getPinyin().substring(0, 1));
            for (String hotCitie : hotCities) {
                if (hotCitie.equals(city.getCityName())) {
                    City cityBean = new City();
                    cityBean.setCityName(city.getCityName());
                    cityBean.setCityId(city.getCityId());
                    cityBean.setPinyin("#" + city.getPinyin());
                    cityBean.setTitle(hotCity);
                    list.add(cityBean);
                }
            }
        }
        // Ordering comes from City's own compareTo; titles and the "#" prefix are set beforehand
        // so they can take part in it.
        Collections.sort(list);
    }
}
