/*
 * Runs a merchant search screen in two phases: while nearbyMode is true it asks for the device
 * location and loads the first page of merchants around those coordinates, then it chains a second
 * request for the city, class and distance options that fill the filter panels. When that option
 * data parses, nearbyMode turns false, and from then on keyword searches, filter choices and
 * paging call requestMerchants with the full parameter set. Every request is signed the same way
 * and answered through response, which tells the reply kinds apart by the tag packed into
 * extraData: 2 carries an address, 3 a merchant page and 1 the filter options. Merchant replies
 * carry a sequence number, and only the one matching requestSeq is applied. Failures are passed to
 * responseHandler as Message codes, while successful replies update the views directly. searchData
 * holds all parsed lists and is shared by the parsers, the adapters and the tab panels.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.wanlitong.adapter.MerchantAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.model.City;
import com.pingan.wanlitong.model.ClassItem;
import com.pingan.wanlitong.model.DistanceItem;
import com.pingan.wanlitong.model.Merchant;
import com.pingan.wanlitong.model.MerchantClass;
import com.pingan.wanlitong.model.RegionItem;
import com.pingan.wanlitong.model.SearchData;
import com.pingan.wanlitong.util.AppUtils;
import com.pingan.wanlitong.util.LoadMoreFooter;
import com.pingan.wanlitong.view.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠商家搜索
 */
public class PreferentialMerchantActivity extends BaseActivity implements
        View.OnClickListener, ResponseCallback {
    /**
     * requestMerchants and the nearby request put the literal "15" in the num parameter, so the
     * page size sent to the server is set there rather than read from this field.
     */
    private final int pageSize = 15; // 每页结果数
    /**
     * Values stored in filterType when a tab opens its panel; the class tab stores the literal 4
     * and the distance tab the literal 5 instead of these constants.
     */
    private final int cityTabType = 1; // 城市下拉选项
    private final int classTabType = 2; // 类别下拉选项
    private final int regionTabType = 3; // 区域下拉选项
    private final int distanceTabType = 4; // 距离下拉选项
    /**
     * Message.what codes for responseHandler: an address reply sets 5 on success and
     * addressMessage - 1, that is 4, when the status is not "0000" or the JSON fails to parse.
     */
    private final int addressMessage = 5; // 地址信息解析
    /**
     * Sent when the filter-option reply (type 1) has a bad status, fails to parse, or any of its
     * three parsers returns false.
     */
    private final int locationErrorMessage = 6;
    /**
     * Set on a successful merchant reply, but that path always returns before sendMessage, so
     * merchant replies reach the handler only as failMessage.
     */
    private final int merchantMessage = 8; // 优惠商家信息解析
    private final int failMessage = 9; // 失败的消息

    /**
     * In loadingMode the footer shows the progress spinner instead of the loading dialog, and the
     * list is kept so the next page is appended to it.
     */
    private final int loadingMode = 16; // 加载模式
    /**
     * searchMode clears the merchant list before the request and shows the no-results view when
     * the reply is empty.
     */
    private final int searchMode = 17; // 搜索模式

    private final int cityTabIndex = 1; // 城市下拉选项
    private final int classTabIndex = 2; // 类别下拉选项
    private final int regionTabIndex = 3; // 区域下拉选项
    private final int distanceTabIndex = 4; // 距离下拉选项
    private final int allTabIndex = 5; // 全部选项

    private TextView backButton = null;
    private TextView searchToggle = null; // 搜索按钮
    private ListView merchantList = null; // 商家列表
    TextView cityLabel = null; // 城市
    TextView regionLabel = null; // 区域
    TextView districtLabel = null; // 商圈
    TextView classLabel = null; // 类别
    private EditText searchInput = null; // 搜索框

    private View popupPanel = null; // 弹出面板
    private View filterPanel = null; // 距离面板
    RadioGroup distanceGroup = null; // 距离组
    private RelativeLayout radioLayout = null;
    /**
     * Filled from a type-2 reply and shown in the location title only when it is non-empty, not
     * the text "null", and at least one coordinate is nonzero.
     */
    String address = null; // 地址
    String merchantName = null; // 商家名称
    String classId = null; // 分类Id
    String cityId = null; // 城市Id
    String distance = null; // 距离
    String defaultCityId = null; // 默认城市Id
    String regionId = null; // 区域Id
    String districtId = null; // 商圈Id
    /**
     * Set to the number of rows in the most recently parsed page, not to a server-wide total.
     */
    int totalCount = 0; // 一共多少条记录
    /**
     * Sent as the page parameter only outside nearbyMode; each new keyword search resets it to 1.
     */
    int pageIndex = 1; // 当前页
    int filterType = 0; // 筛选类型
    /**
     * Chooses how requestMerchants and response treat the list; compared against loadingMode and
     * searchMode.
     */
    int requestMode = 0; // 请求模式
    int pendingCount = 0;
    int selectedCount = 0;
    boolean searchOpen = false;// 搜索面板是否打开
    /**
     * Only while this is true does parseMerchantList copy the first merchant's city id into
     * defaultCityId.
     */
    boolean cityLocked = false;// 城市锁定
    /**
     * Starts true; while true, onResume requests a location, the search button is refused and
     * requestMerchants sends only coordinates with page 1. It turns false once the filter options
     * have been parsed.
     */
    boolean nearbyMode = true; // 附近模式
    boolean searchDataLoaded = false; // 搜索数据加载
    private boolean panelOpen = false; // 面板是否打开
    /**
     * Keeps the distance radio buttons from being filled more than once; it is cleared on the
     * first distance-tab tap that finds a non-empty distance list.
     */
    private boolean firstDistanceLoad = true; // 首次加载距离
    /**
     * Set after a keyword search is sent, so that closing the search bar reloads the list without
     * the keyword.
     */
    private boolean searchSubmitted = false;

    /**
     * Zero means the coordinates are unknown: locationLength is read only when both are nonzero,
     * and the address title needs at least one nonzero.
     */
    double longitude = 0.0D; // 经度
    double latitude = 0.0D; // 纬度
    private CustomTextView locationText = null;// 位置
    /**
     * Stays null until the filter options arrive, so tab taps before then change filterType but
     * open no panel.
     */
    private DropdownAdapter mAdapter = null; // 下拉适配器
    SearchData searchData = null; // 搜索数据
    /**
     * Per-city lists looked up by city id from searchData when the first merchant page sets the
     * current city; null when that city has no entry.
     */
    ArrayList<ClassItem> classList = null;
    ArrayList<RegionItem> regionList = null;
    private MerchantAdapter merchantAdapter = null; // 商家适配器
    LoadMoreFooter footerHelper;
    TextView tabThreeText;

    /**
     * Raised by one for each merchant request and packed into its tag together with type 3.
     * response applies a merchant reply only when its sequence equals the current value. For
     * example, if searches 1 and 2 are sent and reply 1 arrives after request 2 went out, reply 1
     * is ignored.
     */
    private int requestSeq = 0;

    /**
     * Creates empty containers for every list except distances, which parseDistanceList creates
     * only when the server sends at least one distance.
     */
    @Override
    protected final void initData() {
        searchData = new SearchData();
        searchData.cities = new ArrayList<City>();
        searchData.merchants = new ArrayList<Merchant>();
        searchData.classes = new ArrayList<MerchantClass>();
        searchData.classesByCity = new HashMap<String, ArrayList<ClassItem>>();
        searchData.regionsByCity = new HashMap<String, ArrayList<RegionItem>>();
    }

    /**
     * Binds the views and adds the load-more footer to the merchant list; the footer is added
     * before any adapter is set, which older Android versions require for addFooterView.
     */
    @Override
    protected final void initViews() {

        // 设置标题
        ((TextView) findViewById(R.id.topbar_title))
                .setText(R.string.preferential_merchant);// 优惠商家
        backButton = (TextView) findViewById(R.id.back_button); // 返回
        backButton.setVisibility(View.VISIBLE);
        searchToggle = (TextView) findViewById(R.id.function_button1); // 搜索
        searchToggle.setVisibility(View.VISIBLE);
        findViewById(R.id.function_button1).setBackgroundResource(
                R.drawable.keywordsearchbtn);
        searchInput = (EditText) findViewById(R.id.search_input); // 搜索输入框
        cityLabel = (TextView) findViewById(R.id.city_label); // 城市名称
        regionLabel = (TextView) findViewById(R.id.region_label); // 区域名称
        districtLabel = (TextView) findViewById(R.id.district_label); // 商圈名称
        classLabel = (TextView) findViewById(R.id.class_label); // 分类名称
        tabThreeText = (TextView) findViewById(R.id.distance_text); // 距离名称
        popupPanel = findViewById(R.id.popup_panel); // 下拉面板
        filterPanel = findViewById(R.id.filter_panel); // 距离筛选面板
        distanceGroup = (RadioGroup) findViewById(R.id.radio_group); // 单选按钮组
        radioLayout = (RelativeLayout) findViewById(R.id.radio_layout); // 单选按钮布局
        locationText = (CustomTextView) findViewById(R.id.location_text); // 地名
        merchantList = (ListView) findViewById(R.id.merchant_list); // 商家列表
        // The footer helper is created, given its listener and built before its view is taken and
        // added as the list footer; reset then returns it to its idle state.
        footerHelper = LoadMoreFooter.create(this);
        footerHelper.setListener(new LoadMoreListener(this));
        footerHelper.initView();
        merchantList.addFooterView(footerHelper.getView());
        footerHelper.reset();
        
    }

    /**
     * Sends every tab, the search button, the back button and the search toggle to onClick, and
     * hands scroll, item-click and touch events on the list and the panels to separate listener
     * objects.
     */
    @Override
    protected final void initListeners() {
        // 设置点击事件
        findViewById(R.id.city_tab).setOnClickListener(this);
        findViewById(R.id.region_tab).setOnClickListener(this);
        findViewById(R.id.district_tab).setOnClickListener(this);
        findViewById(R.id.class_tab).setOnClickListener(this);
        findViewById(R.id.distance_tab).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchToggle.setOnClickListener(this);
        merchantList.setOnScrollListener(new ScrollListener(this));
        merchantList.setOnItemClickListener(new ItemClickListener(this));
        merchantList.setOnTouchListener(new ListTouchListener(this));
        popupPanel.setOnTouchListener(new PanelTouchListener(this));
        filterPanel.setOnTouchListener(new TouchListener(this));
        findViewById(R.id.filter_panel_bottom).setOnTouchListener(
                new FilterBottomTouchListener(this));
        findViewById(R.id.filter_panel_footer).setOnTouchListener(
                new FilterFooterTouchListener(this));

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.preferential_list;
    }
    
	/**
	 * Null until parseMerchantList fills it from the first merchant, which happens only while
	 * cityLocked is true.
	 */
	public final String getDefaultCityId() {
    	return defaultCityId;
    }
	
    
    /**
     * Handles the taps routed here by view id; each filter tab toggles: a tap while any panel is
     * open only closes it.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.back_button: {
                onBackPressed();
                break;
            }
            case R.id.function_button1: {
                // Closing the search bar hides the input panel and the keyboard. If a keyword was
                // sent, the list is reloaded from page 1 with an empty merchant name, which drops
                // the keyword while keeping the other filters.
                if (searchOpen) { // 搜索面板打开状态
                    findViewById(R.id.input_panel).setVisibility(View.GONE);
                    searchOpen = false;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            searchInput.getApplicationWindowToken(), 0);

                    if (searchSubmitted) {
                        merchantName = "";
                        pageIndex = 1;
                        requestMode = searchMode;
                        requestMerchants();
                    }
                } else { // 搜索面板关闭状态
                    // Opening the bar clears searchSubmitted, so closing it again without a search
                    // does not trigger a reload.
                    findViewById(R.id.input_panel).setVisibility(View.VISIBLE);
                    searchOpen = true;
                    searchSubmitted = false;
                }
                break;
            }
            case R.id.search_button: {
                String sisv = searchInput.getText().toString().trim();

                // Keyword search is refused until nearbyMode is false, that is, until the filter
                // options have loaded.
                if (nearbyMode) {
                    loadingDialog.showMessage(getString(R.string.location_error), this,
                            false);
                    break;
                }

                if (sisv == null || sisv.length() == 0) { // 搜索内容为空
                    loadingDialog.showMessage(getString(R.string.keyword_needed), this,
                            false);
                    break;
                }

                // The keyword replaces merchantName and paging restarts at 1 before the request;
                // searchSubmitted is set after the request has been sent.
                merchantName = sisv;
                pageIndex = 1;
                requestMode = searchMode;
                requestMerchants();
                searchSubmitted = true;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        searchInput.getApplicationWindowToken(), 0);
                break;
            }
            case R.id.city_tab: {
                // A second tap closes the panel; otherwise the filter type is recorded, any typed
                // keyword is cleared, and the panel opens only if the dropdown adapter exists.
                if (panelOpen) {
                    closePanel();
                } else {
                    filterType = cityTabType;

                    // Opening a filter panel while the search bar is open empties the keyword box.
                    if (searchOpen) {
                        if (searchInput.getText() != null
                                && searchInput.getText().toString().length() != 0) {
                            searchInput.setText("");
                        }
                    }

                    if (searchData != null && searchData.cities != null) {
                        searchData.cities.size();
                    }

                    // Refreshing the adapter before opening makes the list show the rows for the
                    // filterType just set.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        openPanel(findViewById(R.id.city_tab));
                        break;
                    }
                }
                break;
            }
            case R.id.region_tab: {
                if (panelOpen) {
                    closePanel();
                } else {
                    filterType = classTabType;

                    if (searchOpen) {
                        if (searchInput.getText() != null
                                && searchInput.getText().toString().length() != 0) {
                            searchInput.setText("");
                        }
                    }

                    if (classList != null) {
                        classList.size();
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        openPanel(findViewById(R.id.region_tab));

                    }
                }

                break;
            }
            case R.id.district_tab: {
                if (panelOpen) {
                    closePanel();
                } else {
                    filterType = regionTabType;

                    if (searchOpen) {
                        if (searchInput.getText() != null
                                && searchInput.getText().toString().length() != 0) {
                            searchInput.setText("");
                        }
                    }

                    if (regionList != null) {
                        regionList.size();
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        openPanel(findViewById(R.id.district_tab));

                    }
                }

                break;
            }
            case R.id.class_tab: {
                if (panelOpen) {
                    closePanel();
                } else {
                    filterType = 4;

                    if (searchOpen) {
                        if (searchInput.getText() != null
                                && searchInput.getText().toString().length() != 0) {
                            searchInput.setText("");
                        }
                    }

                    if (searchData != null && searchData.classes != null) {
                        searchData.classes.size();
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        openPanel(findViewById(R.id.class_tab));

                    }
                }

                break;
            }
            // The distance tab uses filter_panel instead of popupPanel, so it sets panelOpen and
            // shows that panel itself before calling showPanel.
            case R.id.distance_tab: {
                if (panelOpen) {
                    closePanel();
                    break;
                }

                filterType = 5;

                if (searchData != null && searchData.distances != null) {
                    searchData.distances.size();
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    View tab = findViewById(R.id.distance_tab);
                    panelOpen = true;
                    findViewById(R.id.filter_panel).setVisibility(View.VISIBLE);
                    showPanel(tab);

                    // Fills the radio buttons only on the first tap that finds a non-empty
                    // distance list; later taps reuse the buttons already filled.
                    if (firstDistanceLoad && searchData != null
                            && searchData.distances != null
                            && searchData.distances.size() > 0) {
                        firstDistanceLoad = false;
                        distanceGroup.setVisibility(View.VISIBLE);
                        radioLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.filter_panel_header).setVisibility(
                                View.VISIBLE);
                        findViewById(R.id.filter_panel_bottom).setVisibility(
                                View.VISIBLE);

                        TextView radioLabel = null;
                        RadioButton radioButton = null;

                        // Entries 0 to 8 go to radio buttons 1 to 9 with "m" added to the label,
                        // and the last entry always goes to button 10 with its label as is. For
                        // example, server distances 500, 1000 and 2000 give buttons 1 to 3
                        // labelled 500m, 1000m and 2000m, plus button 10 with the all-distances
                        // text.
                        for (int i = 0; i < searchData.distances.size(); ++i) {
                            // 最后一项是“全部距离”，放在单独的选项上
                            if (i == searchData.distances.size() - 1) {
                                radioLabel = (TextView) findViewById(R.id.radio_text10);
                                radioButton = (RadioButton) findViewById(R.id.radio_button10);

                                if (radioLabel != null) {
                                    radioLabel.setText(
                                            searchData.distances.get(i).label);
                                }
                            }
                            else {
                                switch (i) {
                                    case 0: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text1);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button1);

                                        break;
                                    }
                                    case 1: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text2);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button2);

                                        break;
                                    }
                                    case 2: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text3);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button3);

                                        break;
                                    }
                                    case 3: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text4);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button4);

                                        break;
                                    }
                                    case 4: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text5);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button5);

                                        break;
                                    }
                                    case 5: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text6);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button6);

                                        break;
                                    }
                                    case 6: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text7);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button7);

                                        break;
                                    }
                                    case 7: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text8);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button8);

                                        break;
                                    }
                                    case 8: {
                                        radioLabel = (TextView) findViewById(R.id.radio_text9);

                                        radioButton = (RadioButton) findViewById(R.id.radio_button9);

                                        break;
                                    }
                                    // Any entry from index 9 up to the second-to-last gets no
                                    // button, so with eleven server distances (twelve items) items
                                    // 9 and 10 are not shown.
                                    default: {
                                        radioButton = null;
                                        radioLabel = null;

                                        break;
                                    }
                                }

                                if (radioLabel != null) {
                                    radioLabel.setText(searchData.distances
                                            .get(i).label
                                            + "m");
                                }
                            }

                            // The DistanceItem is stored as the button's tag so the checked-change
                            // listener can reach the chosen item from the button.
                            if (radioButton != null && radioLabel != null) {
                                radioButton
                                        .setTag(searchData.distances.get(i));
                                radioButton.setVisibility(View.VISIBLE);
                                radioLabel.setVisibility(View.VISIBLE);
                            }
                        }

                        // Forces a layout pass after the buttons become visible and adds a global
                        // layout listener, then attaches the checked-change listener.
                        distanceGroup.requestLayout();
                        distanceGroup.getViewTreeObserver()
                                .addOnGlobalLayoutListener(
                                        new GlobalLayoutListener(this));
                        distanceGroup
                                .setOnCheckedChangeListener(new CheckedChangeListener(
                                        this));
                    }
                }

                break;
            }
        }
    }

    /**
     * Every resume while still in nearbyMode retries the location lookup, or shows a network error
     * if there is no connection; after the options load, resuming fetches nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (nearbyMode) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                loadingDialog.showMessage(getString(R.string.network_error), this, false);
            }
            else {
                loadingDialog.showLoading();
                BaiduLocationManager.getInstance().getLocation(
                        new LocationCallback(this));
            }
        }
    }

    /**
     * 关闭面板
     */
    final void closePanel() {
        panelOpen = false;
        popupPanel.setVisibility(View.GONE);
        findViewById(R.id.filter_panel).setVisibility(View.GONE);
        findViewById(R.id.divider_distance).setVisibility(View.VISIBLE);
        findViewById(R.id.divider_area).setVisibility(View.VISIBLE);
        findViewById(R.id.city_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.distance_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.class_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.city_arrow).setBackgroundResource(
                R.drawable.switcher_tab);
        findViewById(R.id.distance_arrow).setBackgroundResource(
                R.drawable.switcher_tab);
        findViewById(R.id.class_arrow).setBackgroundResource(
                R.drawable.switcher_tab);
    }

    /**
     * 返回上一个Activity
     */
    @Override
    public void onBackPressed() {
        if (panelOpen) {
            closePanel();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * 商家搜索请求
     */
    final void requestMerchants() {
        if (searchMode == requestMode) {
            if (searchData.merchants != null) {
                searchData.merchants.clear();

                if (merchantAdapter != null) {
                    merchantAdapter.notifyDataSetChanged();
                }

                merchantList.setVisibility(View.GONE);
                findViewById(R.id.noresults).setVisibility(View.GONE);
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();

        if (nearbyMode) {
            params.put("act", "api");
            params.put("st", "get_special_merchant_list");
            params.put("lng", longitude + "");
            params.put("lat", latitude + "");
            params.put("page", "1");
            params.put("num", "15");
        }
        else {
            params.put("act", "api");
            params.put("st", "get_special_merchant_list");
            params.put("merchant_name", merchantName);
            params.put("classid", classId);
            params.put("cityid", cityId);
            params.put("regionid", regionId);
            params.put("districtid", districtId);
            params.put("distance", distance);
            params.put("lng", longitude + "");
            params.put("lat", latitude + "");
            params.put("scope", "search");
            params.put("page", pageIndex + "");
            params.put("num", "15");
        }

        // authType must be in the map before joinParams runs, since the signature covers it.
        params.put("authType", "md5");
        new SignUtil();
        String sign = SignUtil.md5(CommonUtils.joinParams(params) + "YOUR_SIGN_KEY");
        params.put("sign", sign);

        HttpRequest request = new HttpRequest(this);
        // A paging request shows progress in the footer; any other request uses the loading
        // dialog.
        if (requestMode == loadingMode) {
            footerHelper.showLoading();
        } else {
            loadingDialog.showLoading();
        }
        request.send(params, UrlBuilder.getUrl(getApplicationContext(), "merchant_url"),
                HttpRequest.makeTag(3, ++requestSeq), null, this, true);
    }

    @Override
    public void response(int requestId, Object obj, int statusCode, int extraData) {
        loadingDialog.dismissLoading();

        if (obj != null) {
            byte[] data = (byte[]) obj;
            String msg = new String(data);
            Message message = Message.obtain(responseHandler);
            int bindData = HttpRequest.getType(extraData);
            int seq = HttpRequest.getSequence(extraData);

            if (bindData != 0) {
                extraData = bindData;
            }

            // Address reply: result and data are nested JSON strings that are each parsed again
            // before address is read.
            if (extraData == 2) {
                try {
                    JSONObject resultObj = new JSONObject(msg);

                    if (resultObj.optString("statusCode").equals("0000")) {
                        String result2 = resultObj.optString("result");
                        JSONObject resultObj2 = new JSONObject(result2);
                        String result3 = resultObj2.optString("data");
                        JSONObject resultObj3 = new JSONObject(result3);
                        address = resultObj3.optString("address");
                        message.what = addressMessage;
                    }
                    else {
                        message.what = addressMessage - 1;
                    }
                } catch (JSONException ex) {
                    message.what = addressMessage - 1;
                    ex.printStackTrace();
                }
            }
            else if (extraData == 3 && requestSeq == seq) {
                if (requestMode == searchMode) {
                    loadingDialog.dismissLoading();
                }

                try {
                    JSONObject resultObj = new JSONObject(msg);

                    if (resultObj.optString("statusCode").equals("0000")) {
                        String result2 = resultObj.optString("result");
                        JSONObject resultObj2 = new JSONObject(result2);
                        String result3 = resultObj2.optString("data");
                        message.what = merchantMessage;
                        message.obj = result3;

                        // Parsing appends rows to searchData.merchants; on failure a network error
                        // is shown and the method returns without sending any message.
                        boolean success = parseMerchantList(result3);

                        if (!success) {
                            loadingDialog.showMessage(getString(R.string.network_error),
                                    this, false);
                            return;
                        }

                        searchDataLoaded = true;

                        // In nearbyMode the first page is followed at once by the filter-option
                        // request, which is tagged 1 with no sequence number, and the dialog is
                        // shown again until it answers.
                        if (nearbyMode) {
                            // 继续异步加载下拉选项
                            loadingDialog.showLoading();

                            HashMap<String, String>
                                    params = new HashMap<String, String>();
                            params.put("act", "api");
                            params.put("st", "get_all_special_merchant_search_data");
                            params.put("if_reg_dis", "0");

                            params.put("authType", "md5");
                            new SignUtil();
                            String sign = SignUtil.md5(CommonUtils.joinParams(params)
                                    + "YOUR_SIGN_KEY");
                            params.put("sign", sign);

                            HttpRequest request2 = new HttpRequest(this);
                            request2.send(params, UrlBuilder.getUrl(
                                    getApplicationContext(), "merchant_url"),
                                    1,
                                    null, this, true);
                        } else {
                            // The merchant adapter is created and attached only once, with
                            // searchData.merchants; later pages update it through
                            // notifyDataSetChanged in parseMerchantList.
                            if (searchData.merchants != null
                                    && searchData.merchants.size() > 0) {
                                footerHelper.reset();
                                if (merchantAdapter == null) {
                                    merchantAdapter = new MerchantAdapter(this,
                                            searchData.merchants);
                                    merchantList.setAdapter(merchantAdapter);
                                }
                                merchantList.setVisibility(View.VISIBLE);
                                findViewById(R.id.noresults).setVisibility(
                                        View.GONE);
                            }
                            else {
                                // An empty page resets the footer; only in searchMode is the
                                // no-results view shown, so an empty next page leaves the existing
                                // list visible.
                                footerHelper.reset();
                                
                                // 显示“没有商家信息”提示语
                                if (requestMode == searchMode) {
                                    merchantList.setVisibility(View.GONE);
                                    findViewById(R.id.noresults).setVisibility(
                                            View.VISIBLE);
                                }
                            }
                        }

                        // A successful merchant reply never goes to responseHandler.
                        return;

                    }
                    else {
                        message.what = failMessage;
                    }
                } catch (JSONException ex) {
                    message.what = failMessage;
                    ex.printStackTrace();
                }
            }
            else if (extraData == 1) {
                try {
                    JSONObject resultObj = new JSONObject(msg);

                    if (resultObj.optString("statusCode").equals("0000")) {
                        String result2 = resultObj.optString("result");
                        JSONObject resultObj2 = new JSONObject(result2);
                        String result3 = resultObj2.optString("data");
                        resultObj2 = new JSONObject(result3);

                        boolean success = parseClassList(resultObj2);

                        if (success) {
                            success = parseCityList(resultObj2);
                        }

                        if (success) {
                            success = parseDistanceList(resultObj2);
                        }

                        if (success) {
                            // 创建下拉适配器
                            ListView listview = (ListView) findViewById(R.id.filter_panel_list);
                            mAdapter = new DropdownAdapter(this);
                            listview.setAdapter(mAdapter);

                            // 设置点击事件
                            listview.setOnItemClickListener(new DropdownItemListener(this));
                            loadingDialog.dismissLoading();
                            // From here on, keyword search is allowed and requestMerchants sends
                            // the full filter set.
                            nearbyMode = false;

                            // 设置地址标题信息
                            if ((longitude != 0 || latitude != 0)
                                    && address != null
                                    && address.length() != 0
                                    && !address.equals("null")) {
                                locationText.setText(getString(R.string.keyword_item)
                                        + address);
                            }
                            else {
                                locationText.setText(getString(R.string.current_location));
                            }

                            if (searchData.merchants != null
                                    && searchData.merchants.size() > 0) {
                                if (merchantAdapter == null) {
                                    merchantAdapter = new MerchantAdapter(this,
                                            searchData.merchants);
                                    merchantList.setAdapter(merchantAdapter);
                                    merchantList.setVisibility(View.VISIBLE);
                                }
                                else {
                                    merchantAdapter.notifyDataSetChanged();
                                }

                                // The first merchant's city becomes the current city; its name is
                                // found in the parsed city list and shown on the city label, which
                                // is left empty when no city id matches.
                                String cityId2 = searchData.merchants.get(0).cityId;
                                cityId = cityId2;
                                String cityTitle = null;

                                for (City city : searchData.cities) {
                                    if (city.cityId.equals(cityId2)) {
                                        cityTitle = city.cityName;
                                        break;
                                    }
                                }

                                cityLabel.setText(cityTitle);

                                if (searchData.classesByCity != null) {
                                    classList = new ArrayList<ClassItem>();
                                    classList = searchData.classesByCity
                                            .get(cityId2);
                                }

                                // Region, district and class are reset to empty ids with their
                                // "all" labels, so the next request is filtered by city only.
                                regionLabel
                                        .setText(getString(R.string.all_regions));
                                regionId = "";

                                if (searchData.regionsByCity != null) {
                                    regionList = new ArrayList<RegionItem>();
                                    regionList = searchData.regionsByCity
                                            .get(cityId2);
                                }

                                districtLabel
                                        .setText(getString(R.string.all_districts));
                                districtId = "";
                                classLabel
                                        .setText(getString(R.string.all_classes));
                                classId = "";
                            }
                            else {
                                // With no merchants from the nearby search, the list is hidden and
                                // the no-results view shown.
                                merchantList.setVisibility(View.GONE);
                                findViewById(R.id.noresults).setVisibility(
                                        View.VISIBLE);
                            }

                            return;
                        }
                        else {
                            message.what = locationErrorMessage;
                        }
                    }
                    else {
                        message.what = locationErrorMessage;
                    }
                } catch (JSONException ex) {
                    message.what = locationErrorMessage;
                    ex.printStackTrace();
                }
            }

            // Only failures and ignored merchant replies get here; the message goes to
            // responseHandler with its what code.
            responseHandler.sendMessage(message);
        }
    }

    /**
     * 打开面板
     * @param syncView 同步视图
     */
    private void openPanel(View syncView) {
        panelOpen = true;
        popupPanel.setVisibility(View.VISIBLE);
        showPanel(syncView);
    }

    /**
     * 显示面板
     * @param syncView 同步视图
     */
    private void showPanel(View syncView) {
        findViewById(R.id.divider_distance).setVisibility(View.GONE);
        findViewById(R.id.divider_area).setVisibility(View.GONE);
        findViewById(R.id.city_tab).setVisibility(View.GONE);
        findViewById(R.id.distance_tab).setVisibility(View.GONE);
        findViewById(R.id.class_tab).setVisibility(View.GONE);
        findViewById(R.id.city_arrow).setBackgroundResource(
                R.drawable.switcher_tab);
        findViewById(R.id.distance_arrow).setBackgroundResource(
                R.drawable.switcher_tab);
        findViewById(R.id.class_arrow).setBackgroundResource(
                R.drawable.switcher_tab);
        syncView.setVisibility(View.VISIBLE);

        switch (syncView.getId()) {
            case R.id.distance_tab: { // 距离标签
                findViewById(R.id.distance_arrow).setBackgroundResource(
                        R.drawable.switcher_tab_down);
                break;
            }
            case R.id.class_tab: { // 分类标签
                findViewById(R.id.class_arrow).setBackgroundResource(
                        R.drawable.switcher_tab_down);
                break;
            }
            case R.id.city_tab: { // 城市标签
                findViewById(R.id.city_arrow).setBackgroundResource(
                        R.drawable.switcher_tab_down);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 解析商家列表
     * @param content 解析内容
     * @return true：解析成功，false：解析失败
     */
    private boolean parseMerchantList(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            JSONArray merchantCollection = (JSONArray) obj.opt("rows");
            totalCount = merchantCollection.length();

            for (int i = 0; i < merchantCollection.length(); ++i) {
                JSONObject object = (JSONObject) merchantCollection.get(i);
                Merchant merchant = new Merchant();
                merchant.cityId = object.optString("city_id");

                // Only the first merchant parsed while defaultCityId is empty and cityLocked is
                // set provides the default city.
                if (TextUtils.isEmpty(defaultCityId) && cityLocked) {
                	defaultCityId = merchant.cityId;
                }

                merchant.id = object.optString("merchant_id");
                merchant.name = object.optString("merchant_name");
                merchant.specialSummary = object.optString("special_summary");
                merchant.coupon = object.optString("merchant_coupon");
                merchant.address = object.optString("merchant_address");
                merchant.thumbnail = AppUtils
                        .getImageUrl(object, "merchant_thumbnail");
                merchant.longitude = object.optString("jingdu");
                merchant.latitude = object.optString("weidu");

                if (latitude != 0 && longitude != 0) {
                    merchant.locationLength = object.optString("locationLength");
                }

                merchant.imageMap = new HashMap<String, String>();
                Iterator<String> keys = object.keys();

                while (keys.hasNext()) {
                    String key = keys.next();

                    if (key.startsWith("merchant_img_")) {
                        merchant.imageMap.put(key,
                                AppUtils.getImageUrl(object, key));
                    }
                }

                searchData.merchants.add(merchant);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (merchantAdapter != null) {
            merchantAdapter.notifyDataSetChanged();
        }

        return true;
    }

    /**
     * 解析分类列表
     * @param jsonObj JSON对象
     * @return true：解析成功，false：解析失败
     */
    private boolean parseClassList(JSONObject jsonObj) {
        String classStr = jsonObj.optString("class_list");
        JSONArray classArray = null;

        try {
            classArray = new JSONArray(classStr);

            for (int i = 0; i < classArray.length(); ++i) {
                JSONObject jsonObject = (JSONObject) classArray.get(i);
                String str_classId = jsonObject.optString("class_id");
                String str_className = jsonObject.optString("class_name");
                MerchantClass merchantClass = new MerchantClass();
                merchantClass.classId = str_classId;
                merchantClass.className = str_className;
                searchData.classes.add(merchantClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 解析城市列表
     * @param jsonObj JSON对象
     * @return true：解析成功，false：解析失败
     */
    private boolean parseCityList(JSONObject jsonObj) {
        String cityStr = jsonObj.optString("city_list");
        JSONArray cityArray = null;
        City city = null;

        try {
            cityArray = new JSONArray(cityStr);

            for (int i = 0; i < cityArray.length(); ++i) {
                JSONObject jsonObject = (JSONObject) cityArray.get(i);
                String str_cityId = jsonObject.optString("city_id");
                String str_cityName = jsonObject.optString("city_name");
                city = new City();
                city.cityId = str_cityId;
                city.cityName = str_cityName;
                searchData.cities.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 解析距离列表
     * @param jsonObj JSON对象
     * @return true：解析成功，false：解析失败
     */
    private boolean parseDistanceList(JSONObject jsonObj) {
        String distanceStr = jsonObj.optString("distanceList");
        JSONArray locationArray = null;

        try {
            locationArray = new JSONArray(distanceStr);

            if (locationArray.length() > 0) {
                for (int i = 0; i < locationArray.length(); ++i) {
                    DistanceItem dm = new DistanceItem();
                    dm.value = locationArray.getString(i);
                    dm.label = dm.value;

                    if (searchData.distances == null) {
                        searchData.distances = new ArrayList<DistanceItem>();
                    }

                    searchData.distances.add(dm);
                }

                DistanceItem otherItem = new DistanceItem();
                otherItem.value = "";
                otherItem.label = getString(R.string.all_distances);
                searchData.distances.add(otherItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 响应处理回调
     */
    final Handler responseHandler = new Handler(new ResponseHandlerCallback(this));

}
