/*
 * Shows a paged, filterable list of stores, loaded by a signed request that is first sent once a
 * single location lookup returns. onActivityCreated sets up the list, footer, filter tabs and
 * popup, and the location callback makes the first call to requestMerchants. The shared
 * dataHanlder parses each reply, appends stores, refills the popup lists and syncs the city state.
 * The filter fields (classifiedId, distanceId, cityId, search) and the paging fields (pageNo,
 * pageCount, whoRequestNet) are shared state that requestMerchants reads, so each caller sets them
 * before calling it. A filter change also clears the list and restarts at page 1.
 */
package com.pingan.wanlitong.business.storefront.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontConsumeActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontDetailActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontResultAcitivity;
import com.pingan.wanlitong.business.storefront.bean.StoreFrontMerchantResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreFrontFragment extends Fragment {

    /**
     * Request code handed to the net helper; it is the only code the response switch acts on.
     */
    private final int REQUEST_MERCHANT_LIST = 1;// 商户列表

    /**
     * whoRequestNet value that makes requestMerchants show the full-screen loading dialog.
     */
    private final int REQUEST_NORMAL = 2;// 普通请求

    /**
     * whoRequestNet value used for scroll paging; requestMerchants then shows the footer spinner
     * instead of the dialog.
     */
    private final int REQUEST_LIST = 3;// 分页加载

    private DialogTools dialogTools;

    private ListView lvMerchant;

    private StoreFrontConsumeAdapter storeAdapter;

    private CommonNetHelper netHelper;

    private FooterViewBuilder footerBuilder;

    /**
     * Set to REQUEST_LIST only by the scroll listener, and back to REQUEST_NORMAL on every filter
     * or city change.
     */
    private int whoRequestNet = REQUEST_NORMAL;

    /** 用来标识下滑刷新，防止连续滚动事件 */
    private boolean isRefresh = false;

    /**
     * 0 means unknown; requestMerchants sends an empty string instead of 0 for either coordinate.
     */
    private double myLongitude = 0;

    private double myLatitude = 0;

    /**
     * rangeName of the chosen distance; empty means no distance limit.
     */
    private String distanceId = "";

    /**
     * City sent with each request; if still empty when the first successful response arrives,
     * setCurrentCity fills it from that response.
     */
    private String cityId = "";

    /** 当前页数 */
    private int pageNo = 1;

    /** 总页数 */
    private int pageCount = 0;

    /** 每页请求的数据数 */
    private final int pageSize = 15;

    /**
     * Category id sent as storeClassifyId; empty means all categories, matching popup row 0.
     */
    private String classifiedId = "";

    /**
     * Selects which list the popup adapter renders and how popup clicks are read; dismissPopWindow
     * resets it to CITY.
     */
    private State dialogState = State.CLASSIFY;

    /**
     * Adapter position of the chosen distance row, where 0 is the no-limit row; it is compared
     * directly with row positions when drawing check marks.
     */
    private int popselect = 0;// 记录pop位置

    /**
     * City the distance filter applies to; the distance tab is enabled only while cityId equals
     * it.
     */
    private String currentId = "";

    /**
     * Store-name filter, taken from the result activity's title; empty when hosted elsewhere.
     */
    private String search = "";

    private PopupWindow ppwClassify;

    private Drawable arrowUp;

    private Drawable arrowDown;

    private TextView tvClassify;

    private TextView tvDistance;

    /**
     * The same list object is handed to the adapter, so clear and addAll here become visible after
     * notifyDataSetChanged.
     */
    public List<StoreFrontMerchantResponse.StoreBean> storeList = new ArrayList<StoreFrontMerchantResponse.StoreBean>();

    public List<StoreFrontMerchantResponse.CityBean> cityList = new ArrayList<StoreFrontMerchantResponse.CityBean>();

    public List<StoreFrontMerchantResponse.StoreClassifyBean> classifyList = new ArrayList<StoreFrontMerchantResponse.StoreClassifyBean>();

    public List<StoreFrontMerchantResponse.RangeBean> rangeList = new ArrayList<StoreFrontMerchantResponse.RangeBean>();

    /**
     * Last parsed merchant response; setCurrentCity reads it and getResponse exposes it to the
     * host.
     */
    private StoreFrontMerchantResponse response;

    private PopListAdapter popListAdapter;

    private static final String KEY_CONTENT = "StoreFrontFragment:Content";

    private String mContent = "???";

    /**
     * Create a new instance of StoreFrontFragment whose content is the given text repeated 20 times.
     */
    public static StoreFrontFragment newInstance(String content) {
        // Builds the content text from 20 copies of the argument joined by single spaces.
        StoreFrontFragment fragment = new StoreFrontFragment();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(content).append(" ");
        }
        // Removes the trailing space left by the last append; for content "ab" the result is 40
        // letters plus 19 spaces, 59 characters.
        builder.deleteCharAt(builder.length() - 1);
        fragment.mContent = builder.toString();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复保存的内容
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
        // Created here because onActivityCreated and the response handler use both helpers.
        dialogTools = new DialogTools(getActivity());
        // Replies are routed to dataHanlder, a field initialised at construction and so already
        // set at this point.
        netHelper = new CommonNetHelper(dataHanlder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; all views are looked up later through getView in
        // onActivityCreated.
        return inflater.inflate(R.layout.activity_storefront_consume, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Global flag the store adapter reads to show or hide each row's distance; stays true
        // unless location fails or the city differs from currentId.
        Constants.hasRange = true;

        Activity act = getActivity();
        // Only the result activity supplies search text, city and currentId; under other hosts
        // they stay empty and the first response supplies the city.
        if (act instanceof StoreFrontResultAcitivity) {
            search = ((StoreFrontResultAcitivity) getActivity()).title;
            cityId = ((StoreFrontResultAcitivity) getActivity()).cityId;
            currentId = ((StoreFrontResultAcitivity) getActivity()).currentId;
        }

        // 商户列表
        lvMerchant = (ListView) getView().findViewById(R.id.lv_merchant);
        footerBuilder = FooterViewBuilder.create(getActivity());
        footerBuilder.setCallback(new FooterViewBuilder.Callback() {

            @Override
            public void afterDismissEmpty() {
                isRefresh = true;
            }
        });
        // Footer is added before setAdapter, the order older ListView versions require for
        // footers.
        lvMerchant.addFooterView(footerBuilder.build());
        // Footer stays hidden until a page load or the end-of-list state shows it.
        footerBuilder.hiddenLoadingFooter();
        storeAdapter = new StoreFrontConsumeAdapter(storeList);
        lvMerchant.setAdapter(storeAdapter);

        lvMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past storeList.size() are the footer row and open nothing.
                if (position < storeList.size()) {
                    Intent intent = new Intent(getActivity(), StoreFrontDetailActivity.class);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("storeId", storeList.get(position).storeId);
                    startActivity(intent);
                }
            }
        });

        lvMerchant.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem equals totalItemCount once the last row, the footer, is on screen; e.g.
                // first 10 + visible 6 = total 16.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    // 防止下滑时连续多次请求数据
                    if (isRefresh) {
                        isRefresh = false;
                        // E.g. 40 stores at 15 per page gives pageCount 3, so pages 2 and 3 are
                        // fetched; at page 3 the empty footer appears instead, but only if the
                        // list is longer than the screen.
                        if (pageNo < pageCount) {
                            pageNo++;
                            whoRequestNet = REQUEST_LIST;
                            requestMerchants();
                        } else if (totalItemCount > visibleItemCount) {
                            footerBuilder.showEmptyFooter();
                        }
                    }
                }
            }
        });

        // 距离、分类选择视图
        tvDistance = (TextView) getView().findViewById(R.id.tv_distance);
        tvClassify = (TextView) getView().findViewById(R.id.tv_classify);

        getView().findViewById(R.id.lyt_tab_distance).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // 下拉菜单显示
                if (ppwClassify != null) {
                    if (ppwClassify.isShowing()) {
                        dismissPopWindow();
                    } else {
                        ppwClassify.showAsDropDown(v, 0, 0);
                        getView().findViewById(R.id.lyt_tab_distance).setSelected(true);
                        getView().findViewById(R.id.lyt_tab_classify).setSelected(false);
                        tvDistance.setCompoundDrawables(null, null, arrowUp, null);
                    }
                }
                // Records that the popup serves the distance filter; its adapter and click handler
                // branch on this state.
                dialogState = State.DISTANCE;
            }
        });
        getView().findViewById(R.id.lyt_tab_classify).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // 下拉菜单显示
                if (ppwClassify != null) {
                    if (ppwClassify.isShowing()) {
                        dismissPopWindow();
                    } else {
                        ppwClassify.showAsDropDown(v, 0, 0);
                        getView().findViewById(R.id.lyt_tab_distance).setSelected(false);
                        tvClassify.setCompoundDrawables(null, null, arrowUp, null);
                        getView().findViewById(R.id.lyt_tab_classify).setSelected(true);
                    }
                }
                // Records that the popup serves the category filter for the adapter and click
                // handler.
                dialogState = State.CLASSIFY;
            }
        });

        // Needs tvDistance and tvClassify already found, because setArrowDown draws on both.
        initArrowUpAndDown();
        initPopWindow();
        // The dialog stays up through the location lookup and the first request until the handler
        // dismisses it.
        dialogTools.showLoading();
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {

            @Override
            public void onLocationChanged(BDLocation location) {
                // The callback can arrive after the view is gone; returning early avoids using a
                // null view.
                if (getView() == null) {
                    return;
                }
                // With a location, the coordinates go into the request and the distance tab is
                // enabled; without one, the distance tab is disabled, currentId is set to a fixed
                // id and hasRange turns off row distances.
                if (location != null) {
                    myLatitude = location.getLatitude();
                    myLongitude = location.getLongitude();
                    ((TextView) getView().findViewById(R.id.tv_user_location))
                            .setText(location.getAddrStr());
                    tvDistance.setTextColor(Color.rgb(0x4f, 0x52, 0x57));
                    getView().findViewById(R.id.lyt_tab_distance).setEnabled(true);
                    Constants.hasRange = true;
                } else {
                    ((TextView) getView().findViewById(R.id.tv_user_location))
                            .setText("无法定位您当前的位置");
                    currentId = "00000000";
                    tvDistance.setTextColor(Color.GRAY);
                    getView().findViewById(R.id.lyt_tab_distance).setEnabled(false);
                    Constants.hasRange = false;
                }
                // The first request is sent in both cases; without a location the coordinates stay
                // 0 and are sent empty.
                requestMerchants();
            }
        });

    }

    /** 初始化下拉筛选弹窗 */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_storefront,
                null);
        // A focusable popup with a non-null background drawable, so touches outside it and the
        // back key can dismiss it.
        ppwClassify = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ppwClassify.setOutsideTouchable(true);
        ppwClassify.setFocusable(true);
        ppwClassify.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        // By the time this runs the popup is no longer showing, so dismissPopWindow only resets
        // the tabs, arrows and state, and does not dismiss again.
        ppwClassify.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissPopWindow();
            }
        });

        ListView lvStatus = (ListView) contentView.findViewById(R.id.lv_classify);
        popListAdapter = new PopListAdapter();
        lvStatus.setAdapter(popListAdapter);
        lvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the added all/no-limit row, so the real entries sit at position - 1 in
                // their lists.
                if (dialogState == State.CLASSIFY) {
                    TCAgent.onEvent(getActivity(), "10502", "积分店面消费_商户选择");
                    if (position == 0) {
                        classifiedId = "";
                        tvClassify.setText("全部商户");
                    } else {
                        classifiedId = classifyList.get(position - 1).storeClassifyIdId;
                        tvClassify.setText(classifyList.get(position - 1).storeClassifyIdName);
                    }
                } else if (dialogState == State.DISTANCE) {
                    TCAgent.onEvent(getActivity(), "10503", "积分店面消费_距离选择");
                    if (position == 0) {
                        distanceId = "";
                        tvDistance.setText("不限距离");
                    } else {
                        distanceId = rangeList.get(position - 1).rangeName;
                        tvDistance.setText(rangeList.get(position - 1).rangeName + "m");
                    }
                    // Only the distance choice is kept by position; the category choice is tracked
                    // through classifiedId instead.
                    popselect = position;
                }
                // Any filter choice clears the list and reloads from page 1 behind the full
                // loading dialog.
                resetStoreList();
                whoRequestNet = REQUEST_NORMAL;
                pageNo = 1;
                dismissPopWindow();
                requestMerchants();
            }
        });

        // A touch on the popup's content area closes it; returning false lets the touch continue
        // to other handlers.
        contentView.findViewById(R.id.rlyt_content).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopWindow();
                return false;
            }
        });
    }

    /** 初始化箭头图标 */
    private void initArrowUpAndDown() {
        Resources res = getResources();
        arrowUp = res.getDrawable(R.drawable.icon_storefront_up);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set or the
        // arrow is not drawn at the intended size.
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown = res.getDrawable(R.drawable.icon_storefront_down);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        setArrowDown();
    }

    private void setArrowDown() {
        tvDistance.setCompoundDrawables(null, null, arrowDown, null);
        tvClassify.setCompoundDrawables(null, null, arrowDown, null);
    }

    /**
     * Can be called whether or not the popup is showing; it always resets the state to CITY,
     * deselects both tabs and points both arrows down.
     */
    private void dismissPopWindow() {
        if (ppwClassify.isShowing()) {
            ppwClassify.dismiss();
        }
        dialogState = State.CITY;
        getView().findViewById(R.id.lyt_tab_distance).setSelected(false);
        getView().findViewById(R.id.lyt_tab_classify).setSelected(false);
        setArrowDown();
    }

    /**
     * Hides both the list and the empty view, so neither shows until the next response decides
     * which one to show.
     */
    private void resetStoreList() {
        if (storeList != null) {
            storeList.clear();
            if (storeAdapter != null)
                storeAdapter.notifyDataSetChanged();
            lvMerchant.setVisibility(View.GONE);
            getView().findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host switch city: it keeps the category and search filters but clears the distance
     * filter and restarts paging from page 1.
     */
    public void refreshUI(StoreFrontMerchantResponse.CityBean city) {
        this.cityId = city.cityId;
        // The distance filter is cleared on every city change. It only applies in the city held in
        // currentId; for any other city its tab is disabled.
        distanceId = "";
        popselect = 0;
        if (!cityId.equals(currentId)) {
            tvDistance.setText("不限距离");
            tvDistance.setTextColor(Color.GRAY);
            getView().findViewById(R.id.lyt_tab_distance).setEnabled(false);
        } else {
            getView().findViewById(R.id.lyt_tab_distance).setEnabled(true);
            tvDistance.setTextColor(Color.rgb(0x4f, 0x52, 0x57));
            tvDistance.setText("不限距离");

        }

        resetStoreList();
        whoRequestNet = REQUEST_NORMAL;
        pageNo = 1;
        dismissPopWindow();
        requestMerchants();
    }

    /** 请求商户列表 */
    private void requestMerchants() {
        // Paging shows the footer spinner, other requests the dialog; the handler hides both on
        // every reply.
        if (whoRequestNet == REQUEST_LIST) {
            footerBuilder.showLoadingFooter();
        } else {
            dialogTools.showLoading();
        }

        // 签名：排序后的参数串拼接秘钥后计算
        HashMap<String, String> maps = new HashMap<String, String>();

        maps.put("longitude", myLongitude == 0 ? "" : String.valueOf(myLongitude)); // 经度
        maps.put("latitude", myLatitude == 0 ? "" : String.valueOf(myLatitude)); // 纬度
        maps.put("storeClassifyId", classifiedId);
        maps.put("storeName", search);
        maps.put("rangeName", distanceId);
        maps.put("cityId", cityId);
        maps.put("authType", "SHA1");
        maps.put("pageNo", String.valueOf(pageNo)); // 当前页数
        maps.put("pageSize", String.valueOf(pageSize));

        // sign is put into the map last, so it is not part of the string it signs; any new
        // parameter must be added before this line.
        String sign = CommonHelper.sortParameters(getActivity(), maps)
                + "SIGN_KEY_PLACEHOLDER";
        sign = EncryptUtils.encrypt(sign);
        maps.put("sign", sign);
        // The reply comes back to dataHanlder with REQUEST_MERCHANT_LIST as its request code.
        netHelper.requestNetData(maps, CmsUrl.SCORE_INDEX.getUrl(),
                REQUEST_MERCHANT_LIST, getActivity());
    }

    /**
     * Appends rather than replaces, so callers clear the list through resetStoreList before
     * loading page 1. If the response holds no stores, the stores already loaded are kept, and the
     * empty view shows only when none have loaded.
     */
    private void setMerchantListData(StoreFrontMerchantResponse response) {
        // 组装数据
        if (response.getStoreList() != null) {
            storeList.addAll(response.getStoreList());
        }
        if (storeList == null || storeList.size() == 0) {
            lvMerchant.setVisibility(View.GONE);
            getView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            lvMerchant.setVisibility(View.VISIBLE);
            storeAdapter.notifyDataSetChanged();
            getView().findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Refills the city, category and distance lists wholesale from each response that holds
     * stores, then redraws the popup.
     */
    private void setPopWindowList(StoreFrontMerchantResponse response) {
        cityList.clear();
        cityList.addAll(response.getCityList());

        classifyList.clear();
        classifyList.addAll(response.getStoreClassfyList());

        rangeList.clear();
        rangeList.addAll(response.getRangeList());

        if (popListAdapter != null) {
            popListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first time (cityId empty) it adopts the response's city as both cityId and currentId and
     * writes its name to the host's city label; cityName stays null if no city in the list
     * matches. Later calls enable the distance tab and hasRange only when currentId matches the
     * response's city.
     */
    private void setCurrentCity() {
        if (TextUtils.isEmpty(cityId)) {
            cityId = response.getCityId();
            currentId = response.getCityId();

            String cityName = null;
            for (StoreFrontMerchantResponse.CityBean city : cityList) {
                if (city.cityId.equals(cityId)) {
                    cityName = city.cityName;
                    break;
                }
            }
            if (getActivity() instanceof StoreFrontConsumeActivity) {
                ((StoreFrontConsumeActivity) getActivity()).tvCity.setText(cityName);
            }
        } else {
            if (currentId.equals(response.getCityId())) {
                tvDistance.setTextColor(Color.rgb(0x4f, 0x52, 0x57));
                getView().findViewById(R.id.lyt_tab_distance).setEnabled(true);
                Constants.hasRange = true;
            } else {
                tvDistance.setTextColor(Color.GRAY);
                getView().findViewById(R.id.lyt_tab_distance).setEnabled(false);
                Constants.hasRange = false;
            }
        }
    }

    private enum State {
        CITY, CLASSIFY, DISTANCE
    }

    private HttpDataHandler dataHanlder = new HttpDataHandler() {

        /** @see HttpDataHandler#response */
        @Override
        public void response(Object resultObj, int requestCode) {
            // A reply that arrives after the fragment is detached is dropped before any view is
            // touched.
            if (getActivity() == null) {
                return;
            }
            dialogTools.dismissLoading();
            footerBuilder.hiddenLoadingFooter();
            // The raw reply bytes are decoded with the platform default charset.
            String infoboard = new String((byte[]) resultObj);
            switch (requestCode) {
            case REQUEST_MERCHANT_LIST:// 请求商户列表
                CommonCmsBodyBean bean = JsonUtil.fromJson(
                        infoboard, CommonCmsBodyBean.class);
                // A statusCode of "-1" shows the empty view without parsing the store response.
                if ("-1".equals(bean.statusCode)) {
                    lvMerchant.setVisibility(View.GONE);
                    getView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                } else {
                    try {
                        response = JsonUtil.fromJson(infoboard, StoreFrontMerchantResponse.class);
                        if (response.isResultSuccess()) {
                            // A page with stores re-arms scroll paging, takes the page number from
                            // the server and recomputes pageCount.
                            if (response.getStoreList() != null && response.getStoreList().size() > 0) {
                                isRefresh = true;
                                pageNo = response.getCurPage(); // 当前页数
                                if (!"".equals(response.getPageCount())) {
                                    // E.g. a total of 31 stores gives 31 / 15 = 2.07, rounded up
                                    // to 3 pages.
                                    pageCount = (int) Math.ceil(response.getTotalCount() / (double) pageSize);// 总页数
                                }

                                // 初始化商户列表数据
                                setMerchantListData(response);

                                setPopWindowList(response);

                                // 设置当前城市至顶部
                                setCurrentCity();
                            } else {
                                // An empty page still updates the view, so the empty view appears
                                // when nothing has loaded; the popup lists and city state stay as
                                // they were.
                                setMerchantListData(response);
                            }
                        } else {
                            // An unsuccessful result shows the server's message in a confirm
                            // dialog.
                            dialogTools.showConfirmDialog(
                                    response.getMessage(), getActivity(), true);
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or applying the response shows the same
                        // generic network message.
                        dialogTools.showConfirmDialog("网络连接异常", getActivity(), true);
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Lets the host read the last response, for example its city list.
     */
    public StoreFrontMerchantResponse getResponse() {
        return response;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCurrentId() {
        return currentId;
    }

    /**
     * Renders store rows from the fragment's own storeList, held by reference.
     */
    private class StoreFrontConsumeAdapter extends BaseAdapter {

        private List<StoreFrontMerchantResponse.StoreBean> datas = new ArrayList<StoreFrontMerchantResponse.StoreBean>();

        public StoreFrontConsumeAdapter(List<StoreFrontMerchantResponse.StoreBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final StoreFrontMerchantResponse.StoreBean bean = datas.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_storefront_list, null);
                holder = new ViewHolder();
                holder.ivMerchant = (RemoteImageView) convertView.findViewById(R.id.iv_merchant);
                holder.tvMerchantName = (TextView) convertView.findViewById(R.id.tv_merchant_name);
                holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.rlytMap = convertView.findViewById(R.id.rlyt_map);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row's image, texts and map target are rebound on every call, because rows are
            // recycled through ViewHolder.
            holder.ivMerchant.setImageUrl(bean.iamgeUrl);
            holder.tvMerchantName.setText(bean.storeName); // 商户名称
            holder.tvMessage.setText(bean.giftExchangeInfo); // 商户信息
            holder.tvAddress.setText(bean.storeAddress); // 商户地址
            // 无距离信息时隐藏距离
            if (!Constants.hasRange) {
                holder.tvDistance.setVisibility(View.GONE);
            } else {
                holder.tvDistance.setVisibility(View.VISIBLE);
            }
            // A range that is not a number leaves the distance text blank instead of failing the
            // row.
            try {
                double distance = Double.parseDouble(bean.range);
                holder.tvDistance.setText(CommonHelper.formatDistance(distance)); // 距离
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvDistance.setText("");
            }
            final String storeName = bean.storeName;
            double longitude = 0;
            double latitude = 0;
            // If either coordinate fails to parse, both end at 0: latitude is never parsed when
            // longitude fails, and longitude is reset when latitude fails.
            try {
                longitude = Double.parseDouble(bean.longitude);
                latitude = Double.parseDouble(bean.latitude);
            } catch (Exception e) {
                longitude = 0;
            }
            final double longitudeTemp = longitude;
            final double latitudeTemp = latitude;
            // The listener is replaced on each bind, so a recycled row opens the map for its
            // current store.
            holder.rlytMap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MyMapActivity.class);
                    intent.putExtra("longitude", longitudeTemp);
                    intent.putExtra("latitude", latitudeTemp);
                    if (storeName != null) {
                        intent.putExtra("storeName", storeName);
                    } else {
                        intent.putExtra("storeName", "");
                    }
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public RemoteImageView ivMerchant = null;
            public TextView tvMerchantName = null;
            public TextView tvMessage = null;
            public TextView tvAddress = null;
            public TextView tvDistance = null;
            public View rlytMap = null;

        }
    }

    /**
     * Serves all three popup lists from one adapter, chosen by dialogState. Category and distance
     * get a leading all/no-limit row, so 4 ranges give 5 rows; an empty source list gives 0 rows,
     * leading row included.
     */
    class PopListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        private StoreFrontMerchantResponse.StoreClassifyBean storeClassify;

        private StoreFrontMerchantResponse.RangeBean range;

        private StoreFrontMerchantResponse.CityBean city;

        ViewHolder holder;

        public PopListAdapter() {
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            int count = 0;
            if (dialogState == State.CITY) {
                if (cityList != null && cityList.size() > 0) {
                    count = cityList.size();
                }
            } else if (dialogState == State.CLASSIFY) {
                if (classifyList != null && classifyList.size() > 0) {
                    count = classifyList.size() + 1;
                }
            } else if (dialogState == State.DISTANCE) {
                if (rangeList != null && rangeList.size() > 0) {
                    count = rangeList.size() + 1;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Clicks are resolved by position against the fragment's lists, so no item object is
            // returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pop_listitem, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_content);
                holder.selectImg = (ImageView) convertView.findViewById(R.id.iv_selected);
                // 将view 与ViewHolder关联
                convertView.setTag(holder);
            } else {
                // 如果不为null，说明布局文件 已经加载过了，重新利用 ，
                // 无需再次加载。同时取出 之前用setTag()方法保存的 布局，用于复用。
                holder = (ViewHolder) convertView.getTag();
            }
            // The check mark is hidden first, because a recycled row may still show one.
            holder.selectImg.setVisibility(View.GONE);
            if (dialogState == State.CLASSIFY) {
                if (position == 0) {
                    holder.name.setText("全部商户");
                    if ("".equals(classifiedId)) {
                        holder.selectImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectImg.setVisibility(View.GONE);
                    }
                } else {
                    storeClassify = classifyList.get(position - 1);
                    holder.name.setText(storeClassify.storeClassifyIdName.trim());
                    if (classifiedId.equals(storeClassify.storeClassifyIdId)) {
                        holder.selectImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectImg.setVisibility(View.GONE);
                    }
                }
            } else if (dialogState == State.DISTANCE) {
                if (position == 0) {
                    holder.name.setText("不限距离");
                } else {
                    range = rangeList.get(position - 1);
                    holder.name.setText(range.rangeName + "m");
                }
                // The check mark follows the saved position, so row 0 is marked when no distance
                // is set.
                if (position == popselect) {
                    holder.selectImg.setVisibility(View.VISIBLE);
                } else {
                    holder.selectImg.setVisibility(View.GONE);
                }
            } else if (dialogState == State.CITY) {
                // City rows have no leading row; the one whose id equals cityId is marked.
                city = cityList.get(position);
                holder.name.setText(city.cityName);
                if (cityId.equals(city.cityId)) {
                    holder.selectImg.setVisibility(View.VISIBLE);
                } else {
                    holder.selectImg.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            TextView name = null;
            ImageView selectImg = null;
        }
    }
}
