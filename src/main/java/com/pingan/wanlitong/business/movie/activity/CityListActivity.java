/*
 * Lets the user pick a city from a list handed in through the launching intent ("cityList", plus
 * "nowCity" or "nowCityName" for the current city). initPageView builds the views, the letter
 * index and a floating letter popup window. process then fills the adapter, after addHotCities
 * tags every city with its initial and appends hot-city copies before sorting. Search text, focus,
 * the clear button, scrolling, index taps and city taps are handled by listener classes in the
 * same package, which call back into the package-visible methods here. The popup window is added
 * once in initPopup and removed in onDestroy.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.tools.ActivityStack;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.CityAdapter;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.util.CollectionUtils;
import com.pingan.wanlitong.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市页
 */
public class CityListActivity extends BaseTitleBarActivity implements ResponseCallback {
    /**
     * filteredCities is what the adapter shows; after process or showSearchResults it is the same
     * list object as allCities, so a change to one shows in the other.
     */
    PinnedHeaderListView cityListView = null;
    CityAdapter cityAdapter = null;
    List<City> filteredCities = null;
    List<City> allCities = null;

    EditText searchEditText = null;// 搜索框

    private LinearLayout popLayout = null; // 弹出布局
    private LinearLayout currentCityLayout = null; // 当前城市
    private TextView currentCityText = null; // 当前城市名称

    LinearLayout deleteButton = null; // 删除按钮

    TextView emptyHint;// 空提示

    TextView letterPopup = null; // 窗口内字母
    /**
     * Created in process; running it only makes the letter popup invisible, leaving it attached to
     * the window manager.
     */
    HidePopupRunnable hidePopupTask = null;

    private WindowManager windowManager = null; // 操作windows对象
    private InputMethodManager inputMethodManager = null;
    private ListView indexListView = null; // 拼音索引列表

    Handler handler = null;

    String searchKeyword = ""; // 搜索文字

    private final String hotCityTitle = "热门城市";

    /**
     * "#" heads the index, matching the "#" prefix that addHotCities puts on hot-city pinyin; the
     * remaining entries are single lowercase letters.
     */
    private final String[] indexLetters = new String[] { "#", "a", "b", "c", "d", "e", "f", "g", "h",
            "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

    /**
     * Matched against getCityName by exact string equality, so a city spelled differently in the
     * list gets no hot-city copy.
     */
    private final String[] hotCities = new String[] { "上海市", "深圳市", "北京市", "广州市" };

    /**
     * Set only when a non-empty list arrived through the intent.
     */
    boolean cityListLoaded = false;

    @Override
    protected void process(Bundle arg0) {
        // This uses currentCityText and cityAdapter, which initPageView creates, so it relies on
        // initPageView having run first.
        handler = new Handler();
        hidePopupTask = new HidePopupRunnable();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        if (intent != null) {
            String nowCity = intent.getStringExtra("nowCity"); // 当前城市code，若无，则为空
            // The intent list replaces the empty list from initCityList only when present; a null
            // extra keeps the empty list and skips all the setup below.
            List<City> cities = (List<City>) intent.getSerializableExtra("cityList"); // 城市列表
            if (cities != null) {
                allCities = cities;
            }

            if (!CollectionUtils.isEmpty(allCities)) {
                // A supplied display name wins. Otherwise the city whose id equals nowCity is
                // shown, and if several match, the last one wins because the loop does not stop
                // early.
                if (!TextUtils.isEmpty(intent.getStringExtra("nowCityName"))) {
                    currentCityText.setText(intent.getStringExtra("nowCityName"));
                } else {
                    for (City city : allCities) {
                        if (TextUtils.equals(nowCity, city.getCityId())) {
                            currentCityText.setText(city.getCityName());
                        }
                    }
                }

                filteredCities = allCities;
                // addHotCities changes this same list in place, which is also filteredCities, so
                // the adapter receives the augmented, sorted list.
                addHotCities(allCities); // 城市列表中添加热门城市title
                cityAdapter.setCityList(filteredCities);
                cityAdapter.notifyDataSetChanged();
                cityListLoaded = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes on the first press, and repeats from a held key are ignored; every key
        // first notifies ActivityStack, and false is returned for all of them.
        ActivityStack.onKeyEvent();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("选择城市");

        currentCityLayout = (LinearLayout) findViewById(R.id.lv_currentCity);
        currentCityText = (TextView) findViewById(R.id.tv_currentCity);

        // findSearchViews must run before initCityList, which touches emptyHint found there.
        findSearchViews();
        initPopup();
        initIndexList();
        initCityList();
    }

    private void initCityList() {
        filteredCities = new ArrayList<City>();
        allCities = new ArrayList<City>();

        emptyHint.setVisibility(View.GONE);
        cityListView = (PinnedHeaderListView) findViewById(R.id.listview_city);
        View firstHeader = getLayoutInflater().inflate(
                R.layout.pinnedhedaerlistview_item_header, cityListView, false);
        cityListView.setPinnedHeader(firstHeader);
        cityAdapter = new CityAdapter(this, filteredCities);
        cityListView.setAdapter(cityAdapter);

        cityListView.setOnScrollListener(new CityListScrollListener(this));

        CityItemClickListener listener = new CityItemClickListener(this);

        cityListView.setOnItemClickListener(listener);
    }

    /**
     * Any view's window token serves to close the keyboard; the delete button's token is used.
     */
    final void hideSoftInput() {
        searchEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(deleteButton.getWindowToken(), 0);
    }

    private void hidePopup() {
        if (letterPopup != null) {
            letterPopup.setVisibility(View.INVISIBLE);
        }
    }

    private void findSearchViews() {
        searchEditText = (EditText) findViewById(R.id.search_text);
        popLayout = (LinearLayout) findViewById(R.id.pop_layout);
        deleteButton = (LinearLayout) findViewById(R.id.delete_img);
        deleteButton.setVisibility(View.INVISIBLE);
        emptyHint = (TextView) findViewById(R.id.citylist_none);
    }

    @SuppressLint("InflateParams")
    private void initPopup() {
        // Inflated with no parent because it becomes its own window. FLAG_NOT_TOUCHABLE and
        // FLAG_NOT_FOCUSABLE let touches and key input pass through to the activity beneath.
        letterPopup = (TextView) LayoutInflater.from(this).inflate(R.layout.character_popup, null);
        letterPopup.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // The null check keeps the popup from being added twice; each add needs the matching
        // removeView in onDestroy, or the window leaks.
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(letterPopup, lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        windowManager.removeView(letterPopup);
    }

    /**
     * 字母索引列表
     */
    private void initIndexList() {
        indexListView = (ListView) findViewById(R.id.character_index);

        ArrayAdapter<String> indexAdapter1 = new ArrayAdapter<String>(this,
                R.layout.character_index_item,
                indexLetters);
        indexListView.setAdapter(indexAdapter1);
        indexListView.setDivider(null);

        indexListView.setOnItemClickListener(new CharacterIndexClickListener(this));
    }

    /**
     * 隐藏字母列表
     */
    final void hideIndex() {
        // Hides the current-city row together with the index; showIndex restores both.
        indexListView.setVisibility(View.GONE);
        currentCityLayout.setVisibility(View.GONE);
    }

    /**
     * 显示拼音列表
     */
    private void showIndex() {
        indexListView.setVisibility(View.VISIBLE);
        currentCityLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPageViewListener() {
        // 输入过滤条件
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // 搜索框焦点变化事件监听器
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));

        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * 清空搜索关键字
     */
    final void clearSearch() {
        deleteButton.setVisibility(View.INVISIBLE);
        searchEditText.setText(""); // 清空搜索框
        hideSoftInput();

        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            showSearchResults();
        }
    }

    /**
     * Restores the full list in browse mode: a fresh pinned header is set, filteredCities points
     * back at allCities, and the adapter leaves search mode.
     */
    final void showSearchResults() {
        showIndex();
        cityListView.setVisibility(View.VISIBLE);
        View firstHeader = getLayoutInflater().inflate(
                R.layout.pinnedhedaerlistview_item_header, cityListView, false);
        cityListView.setPinnedHeader(firstHeader);
        filteredCities = allCities;
        cityAdapter.setCityList(filteredCities);
        if (filteredCities != null) {
            emptyHint.setVisibility(View.GONE);
        }
        cityAdapter.setSearchMode(false);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_citylist;
    }

    @Override
    public void deliver(Object response, int requestId) {

    }

    // ——————————————————————辅助方法——————————————————————
    /**
     * 城市列表中添加热门城市title
     * 
     * @param lists 城市列表
     */
    private void addHotCities(List<City> lists) {
        // Iterates from the end, so copies appended during the loop lie past the starting index
        // and are never visited. Each city needs a non-empty pinyin for substring(0, 1). For
        // example, a 2-city list whose second entry is a hot city ends with 3 entries; the third
        // is titled 热门城市, and its pinyin is "#" plus the original's.
        for (int i = lists.size() - 1; i >= 0; i--) {
            City cityInfo = lists.get(i);
            cityInfo.setTitle(cityInfo.getPinyin().substring(0, 1));
            for (String hotCity : hotCities) {
                if (hotCity.equals(cityInfo.getCityName())) {
                    City city = new City();
                    city.setCityName(cityInfo.getCityName());
                    city.setCityId(cityInfo.getCityId());
                    city.setPinyin("#" + cityInfo.getPinyin());
                    city.setTitle(hotCityTitle);
                    lists.add(city);
                }
            }
        }
        // Sorting uses City's natural order, so where the hot copies and letter sections land
        // depends on City.compareTo.
        Collections.sort(lists);
    }

    // ——————————————————————内部类——————————————————————
    /**
     * 隐藏字母提示框
     */
    class HidePopupRunnable implements Runnable {

        private HidePopupRunnable() {
        }

        @Override
        public void run() {
            hidePopup();
        }
    }

}
