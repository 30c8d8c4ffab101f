/*
 * Shows a movie home screen with two tabs, movies now showing and nearby cinemas, both filled by
 * one signed index request. process gets a location fix and calls loadData(1). loadData builds and
 * signs the parameters and sends them through the RequestManager, and the answer arrives in
 * deliver. deliver parses it, appends rows to the list for the tab the server reports and, on a
 * full reload, refreshes the city label and the top ad and enables the controls. Tab buttons, the
 * city picker result and the list footer all go back through loadData after the switch methods
 * reset paging, while the inner adapter draws rows from the shared tabType and the two lists.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.bean.PixelBean;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.GewaraIndexParser;
import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.business.movie.bean.GewaraBean;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电影首页：正在热映与附近影院
 */
public class GewaraActivity extends BaseNavigateActivity implements ResponseCallback {
    /**
     * The tab buttons stay disabled until the first full reload succeeds in deliver.
     */
    private TextView onSaleBtn;
    private TextView nearCinemaBtn;
    /**
     * Footer under the list: its load callback advances page and requests the next page with
     * reqType 0, and deliver hides it on every response.
     */
    LoadMoreFooter footerLoader;
    ListView listView;
    MovieListAdapter adapter;

    /**
     * Created in process; it turns the cleaned response text into a GewaraIndexBean.
     */
    GewaraIndexParser parser;

    /**
     * Request code attached to the city picker launch, so onActivityResult reacts only to that
     * picker's result.
     */
    private final int cityRequestCode = 2;

    /**
     * Only the active tab's list holds rows: each tab switch empties the list being left, so the
     * list being entered is already empty when its first page arrives. Pages are appended, not
     * replaced.
     */
    List<GewaraBean.GewaraIndexBean.SaleMovieBean> saleMovies = new ArrayList<GewaraBean.GewaraIndexBean.SaleMovieBean>();
    List<GewaraBean.GewaraIndexBean.NearCinemaBean> nearCinemas = new ArrayList<GewaraBean.GewaraIndexBean.NearCinemaBean>();

    /**
     * Set from the tab code the server returns in deliver and directly by the switch methods; the
     * adapter and every listener read it to decide which list and row layout apply.
     */
    int tabType = 0;   //tab类型， 1 附近影院， 0 正在热映

    private final int TAB_NEAR = 1;
    private final int TAB_SALE = 0;
    private final int STATE_NORMAL = 100;
    private final int STATE_LOADING = 101;
    /**
     * The switch methods reset it to STATE_NORMAL, and the city button ignores taps while it is
     * STATE_LOADING.
     */
    int requestState = STATE_NORMAL;  //加载下一页时为STATE_LOADING，此时在列表底部显示加载状态

    /**
     * The tab sent to the server; tabType is the tab last shown, and the switch methods change
     * both together.
     */
    private int tabCode = TAB_SALE;  //0 正在热映, 1 附近影院
    /**
     * A coordinate of exactly 0.0 counts as unknown and is sent as an empty string.
     */
    double longitude = 0.0;   //经度
    double latitude = 0.0;   //纬度
    /**
     * Set in onDestroy so that loadData no longer touches the views of a finished screen; the
     * request itself is still sent.
     */
    private boolean destroyed = false;

    /**
     * page starts at 1 and is reset to 1, with pageCount 0, on every tab switch; the footer
     * increments it before each next-page request.
     */
    int pageCount = 0, page = 1; //pageCount当前tab的总页数，page当前请求的页数；
    private final int PAGE_SIZE = 15; //每页的数量

    /**
     * Becomes true once any response is parsed, even one with an error status; the city button
     * ignores taps until then.
     */
    boolean dataLoaded = false;//判断页面数据是否已经加载完成

    /**
     * Incremented for each request and packed into its request code, so deliver can drop any
     * response that is not the latest.
     */
    private int requestSeq = 0;

    /**
     * Empty until the first successful response picks a default city; the city button does nothing
     * while it is empty.
     */
    String cityCode = ""; //当前城市编码

    /**
     * Replaced on each full reload; openCityList and onActivityResult both need it non-empty.
     */
    private ArrayList<City> cityList = null;//电影城市列表

    //ListView滚动到指定Cell时取消对广告的显示
    boolean showAd = true;

    int loadCount = 0;
    int errorCount = 0;

    private TextView cityTextView;

    private View cityButton;

    /**
     * Set when a full reload finds the current city in the city list; it is passed to the city
     * picker and to the cinema page.
     */
    private String cityName = "";

    FrameLayout adContainer;

    /**
     * Target of the top ad, taken from the last full reload; taps on the ad do nothing while it is
     * empty.
     */
    String adLink = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_gewara;
    }

    @Override
    protected void initPageView() {

        super.initPageView();
        // 生成自定义界面

        View mCustomView = LayoutInflater.from(this).inflate(
                R.layout.action_bar_custom_view_city, null);

        // The custom action-bar view holds the city button. It wraps its content width, is centred
        // vertically and shows a placeholder label until a response names the city.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        getSupportActionBar().setCustomView(mCustomView, params);

        cityButton = mCustomView.findViewById(R.id.action_bar_city_btn);

        cityTextView = (TextView) mCustomView.findViewById(R.id.action_bar_city_text);

        cityTextView.setText(
                "城市");

        onSaleBtn = (TextView) findViewById(R.id.btn_onsale);
        nearCinemaBtn = (TextView) findViewById(R.id.btn_near_cinema);

        listView = (ListView) findViewById(R.id.gewaralistView);
        footerLoader = LoadMoreFooter.create(this);
        // Each footer load asks for the following page with reqType 0, which deliver treats as an
        // append that leaves the tabs, cities and ad alone.
        footerLoader.setOnLoadListener(new Runnable() {
            @Override
            public void run() {
                page++;
                GewaraActivity.this.loadData(0);
            }
        });
        listView.addFooterView(footerLoader.getView());
        // Hidden until a request needs it.
        footerLoader.hide();

        // All tab and city controls start disabled, and deliver enables them only after a
        // successful full reload. Because of this, no tap can run before the adapter and the city
        // list exist.
        findViewById(R.id.layout_tab).setEnabled(false);
        onSaleBtn.setEnabled(false);
        nearCinemaBtn.setEnabled(false);
        cityButton.setEnabled(false);

        adContainer = (FrameLayout) this
                .findViewById(R.id.layout_ad);

    }

    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    /**
     * Created in process, so process must run before any loadData call.
     */
    private RequestManager requester;

    /**
     * 加载首页数据
     *
     * @param reqType 请求类型
     */
    public void loadData(int reqType) {
        // Without a network connection the user only sees an alert and no request goes out.
        if (!CommonTools.isNetworkConnected(this)) {
            dialogTools.showAlertDialog(this.getString(R.string.network_error_connect_failed), this, false);
            return;
        }

        // UI feedback is skipped after onDestroy. In the next-page state the footer spinner shows;
        // otherwise the blocking progress dialog shows. The empty view is hidden while loading.
        if (!destroyed) {
            if (requestState == STATE_LOADING) {
                footerLoader.showLoading();
            } else {
                dialogTools.showProgressDialog();
            }
            this.findViewById(R.id.emptyView).setVisibility(View.GONE);
        }

        //构造请求参数
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("act", "dd");
        params.put("st", "get_index_data_list");
        params.put("os", "android");
        // For example, a longitude of 121.47 is sent as "121.47", while 0.0, meaning no location,
        // is sent as an empty string.
        if (0.0 != longitude) {
            params.put("lng", longitude + "");
        } else {
            params.put("lng", "");
        }
        if (0.0 != latitude) {
            params.put("lat", latitude + "");
        } else {
            params.put("lat", "");
        }
        params.put("page", String.valueOf(this.page)); //当前页码
        params.put("num", String.valueOf(PAGE_SIZE));  //每页数量
        params.put("cityCode", cityCode);              //电影城市
        params.put("tabCode", String.valueOf(tabCode));    //Tab编码
        // reqType is sent twice: as the ifUpdate parameter for the server, and inside the request
        // code, where deliver reads it back with getBaseType. A value of 1 marks a full reload and
        // 0 marks a next page.
        params.put("ifUpdate", String.valueOf(reqType));
        params.put("authType", "SHA1"); // 验签类型
        // Signing is done once every parameter, including authType, is in the map.
        RequestSigner.sign(params);
        //开始请求
        requester.sendRequest(params, CmsUrl.GET_GEWARA_INDEX.getUrl(), RequestManager.combineBits(reqType, ++requestSeq), this);

    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a city code is known, a response has arrived and no next
                // page is loading; openCityList also needs a non-empty city list.
                if (cityCode == null
                        || TextUtils.isEmpty(cityCode)
                        || !dataLoaded
                        || requestState == STATE_LOADING) {
                    return;
                }
                GewaraActivity.this.openCityList();

            }
        };

        cityButton.setOnClickListener(clickListener);

        onSaleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when leaving the nearby tab. It resets paging, sends a full reload for
                // the sale tab, hides the list and empties the nearby list so that list is blank
                // when next entered.
                if (tabType == TAB_NEAR) {
                    switchToSaleTab();
                    loadData(1);
                    listView.setVisibility(View.GONE);
                    nearCinemas.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        nearCinemaBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the sale button: it switches to the nearby tab, requests that tab's
                // first page and empties the sale list being left.
                if (tabType == TAB_SALE) {
                    switchToNearTab();
                    loadData(1);

                    listView.setVisibility(View.GONE);

                    saleMovies.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });


        findViewById(R.id.adclose).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the ad also clears showAd, so onScroll keeps the ad hidden until a short
                // tap at the top of the list sets the flag again.
                adContainer.setVisibility(View.GONE);
                showAd = false;
            }
        });

        findViewById(R.id.scaledLinearLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad opens only when the last full reload supplied a link; the page title is
                // left empty.
                if (!TextUtils.isEmpty(adLink)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AdEntity.TITLE,
                            "");
                    bundle.putString(AdEntity.URL, adLink);
                    gotoPage(AdActivity.class, bundle);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GewaraBean.MovieItem movieItem = null;
                GewaraBean.CinemaItem cinemaItem = null;

                // Rows with a missing bean or movie, and cinemas that are missing or have no id,
                // are ignored. As a result, the branch chosen below always has a usable item.
                if (tabType == TAB_SALE) {

                    GewaraBean.GewaraIndexBean.SaleMovieBean item = (GewaraBean.GewaraIndexBean.SaleMovieBean) adapter.getItem(position);
                    if (item != null) {
                        if (item.getMovieItem() == null) {
                            return;
                        }

                        movieItem = item.getMovieItem();
                    } else {
                        return;
                    }
                } else {
                    GewaraBean.GewaraIndexBean.NearCinemaBean item = (GewaraBean.GewaraIndexBean.NearCinemaBean) adapter.getItem(position);
                    if (null == item) {
                        return;
                    }

                    if (null == item.getCinemaItem()) {
                        return;
                    }

                    cinemaItem = item.getCinemaItem();

                    if (TextUtils.isEmpty(cinemaItem.getCinemaId())) {
                        return;
                    }
                }

                // A cinema opens the cinema page with the cinema item and the city name; a movie
                // opens the detail page with only the movie id.
                if (tabType == TAB_NEAR) {
                    Bundle bundle = new Bundle();

                    bundle.putString(GewaraCinemaActivity.START_TYPE, GewaraCinemaActivity.BY_CINEMA);
                    bundle.putSerializable(GewaraCinemaActivity.CINEMA_ITEM, cinemaItem);
                    bundle.putString(GewaraCinemaActivity.CITY_NAME, cityName);

                    gotoPage(GewaraCinemaActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(MovieDetailActivity.MOVIE_ID, movieItem.getGewaraId());
                    gotoPage(MovieDetailActivity.class, bundle);
                }
            }
        });

        //ListView滚动事件处理
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On the sale tab a fling counts as leaving the top, so the ad stays hidden
                // afterwards.
                if (tabType != TAB_SALE) {
                    return;
                }
                if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
                    showAd = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // On the nearby tab every scroll hides the ad. On the sale tab the ad hides once
                // the first visible row is past the top, and it shows only while showAd is still
                // set.
                if (tabType != TAB_SALE) {
                    adContainer.setVisibility(View.GONE);
                    return;
                }

                if (firstVisibleItem > 0) {
                    showAd = false;
                    adContainer.setVisibility(View.GONE);
                }
                if (showAd) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            // X coordinate of the latest down or move event.
            float lastpos = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tabType != TAB_SALE) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastpos = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastpos = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A lift at the top of the list that moved less than 6 pixels horizontally
                        // since the last move re-arms showAd. For example, a last move at x=100
                        // and a lift at x=103 differ by 3, so the next onScroll shows the ad
                        // again.
                        if (listView.getFirstVisiblePosition() == 0
                                && !showAd
                                && Math.abs(event.getX() - lastpos) < 6) {
                            showAd = true;
                        }
                        break;
                }
                // Returning false leaves normal scrolling and item clicks to the list.
                return false;
            }
        });
    }

    @Override
    protected void process(Bundle bundle) {


        // The requester and parser are created before the network check, so they exist for any
        // later loadData call.
        requester = new RequestManager(this);

        parser = new GewaraIndexParser();

        if (!CommonTools.isNetworkConnected(this)) {
            dialogTools.showAlertDialog(this.getString(R.string.network_error_connect_failed), this, false);
            return;
        } else {
            dialogTools.showProgressDialog();
            // The first load waits for a location fix. If permission is not granted, the user is
            // offered the settings prompt and nothing is loaded; a null location just closes the
            // dialog without sending a request.
            BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.BaiduLocationListener() {
                @Override
                public void finish(BaiduLocationManager.NoahLocation loc) {
                    if (BaiduLocationManager.OPEN == BaiduLocationManager.INSTANCE.checkLocationPermission()) {
                        if (loc != null) {
                            longitude = loc.longitude;
                            latitude = loc.latitude;
                            // 请求数据
                            loadData(1);

                        } else {
                            dialogTools.dismissProgressDialog();
                        }
                    } else {
                        BaiduLocationManager.INSTANCE.showMessage(GewaraActivity.this, "使用“附近影院”需要开启定位权限，是否前往设置？");
                        dialogTools.dismissProgressDialog();
                    }
                }
            });

        }

    }


    /***
     * 请求获取到数据的回调函数
     *
     * @param obj 返回数据数据对象
     * @param requestCode    相应请求的请求码
     */
    @Override
    public void deliver(Object obj, int requestCode) {
        // Both loading indicators are cleared first, so they close even when the response is
        // dropped below.
        dialogTools.dismissProgressDialog();

        footerLoader.hide();

        if (obj == null) {
            dialogTools.showAlertDialog(
                    "请求数据失败",
                    this, "确定",
                    false);
            return;

        } else if (RequestManager.extractLowBits(requestCode) != requestSeq) {
            return;
        }

        byte[] bytes = (byte[]) obj;
        // The bytes are decoded with the platform default charset and a space is put beside every
        // angle bracket. Html.fromHtml plus toString then turn the markup into plain text before
        // parsing.
        String result = Html.fromHtml(new String(bytes).replace(">", "> ").replace("<", " <")).toString();

        LogUtils.debug("gewara index result:", result);

        GewaraBean.GewaraIndexBean indexBean = (GewaraBean.GewaraIndexBean) parser.parse(result);

        dataLoaded = true;

        if (indexBean != null) {
            // Only status "0000" is processed; any other status shows the server's message, and a
            // null parse result shows the network error text.
            if (TextUtils.equals("0000", indexBean.getStatusCode())) {

                //处理默认城市
                if (TextUtils.isEmpty(cityCode)) {
                    String tmpNowCityCode = indexBean.getNowCityCode();
                    if (!TextUtils.isEmpty(tmpNowCityCode) && !TextUtils.equals("0", tmpNowCityCode)) {
                        cityCode = tmpNowCityCode;
                    } else {
                        cityCode = indexBean.getCityCode();
                    }
                }
                //判断请求类型， 如果是重新查询 则重新加载 Tab 、城市列表、顶部广告位
                if (1 == RequestManager.getBaseType(requestCode)) {
                    updateSaleTabStyle();

                    cityList = indexBean.getCityList();

                    // With an empty list the label keeps its previous text; if the current code is
                    // missing from a non-empty list, the label asks the user to choose.
                    if (!CollectionUtils.isEmpty(cityList)) {
                        boolean find = false;
                        for (City city : cityList) {
                            if (TextUtils.equals(cityCode, city.getCityId())) {
                                find = true;
                                cityName = city.getCityName();
                                cityTextView.setText(
                                        cityName);
                                break;
                            }
                        }
                        if (!find) {
                            cityTextView.setText(
                                    "选择");
                        }
                    }

                    //加载ActionBar下面的图片广告
                    if (showAd) {
                        GewaraBean.GewaraIndexBean.IndexAdBean indexAdBean = indexBean.getIndexAd();

                        if (indexAdBean != null) {
                            if (!TextUtils.isEmpty(indexAdBean.getCdn_src())) {
                                inflateImage(indexAdBean.getCdn_src(), (ImageView) findViewById(R.id.ad_pic), R.drawable.imgloding);
                            } else if (!TextUtils.isEmpty(indexAdBean.getSrc())) {
                                inflateImage(indexAdBean.getSrc(), (ImageView) findViewById(R.id.ad_pic), R.drawable.imgloding);
                            } else {
                                ((ImageView) findViewById(R.id.ad_pic)).setBackgroundResource(R.drawable.imgloding);
                            }

                            adLink = indexAdBean.getLink();
                        }
                    }

                    findViewById(R.id.layout_tab).setEnabled(true);
                    onSaleBtn.setEnabled(true);
                    nearCinemaBtn.setEnabled(true);
                    cityButton.setEnabled(true);

                }

                // The page count is parsed as a double and truncated, so "3" and "3.0" both give
                // 3; a non-numeric value makes Double.parseDouble throw.
                pageCount = (int) Double.parseDouble(indexBean.getPageCount());


                // The displayed tab follows the tab code in the response, not the one requested:
                // "1" selects nearby cinemas, and anything else selects the sale list.
                if (TextUtils.equals("1", indexBean.getTabCode())) {
                    tabType = TAB_NEAR;
                    if (!CollectionUtils.isEmpty(indexBean.getNearCinema())) {
                        nearCinemas.addAll(indexBean.getNearCinema());
                    }


                    // The adapter is created on the first successful response; later responses
                    // only notify it, because it reads the shared lists directly.
                    if (adapter == null) {
                        adapter = new MovieListAdapter(this);
                        listView.setAdapter(adapter);

                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // If the list is still empty after appending, the list is hidden, the empty
                    // view is shown and a dialog appears whose second button opens the city
                    // picker.
                    if (!CollectionUtils.isEmpty(nearCinemas)) {
                        listView.setVisibility(View.VISIBLE);
                        findViewById(R.id.emptyView).setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        findViewById(R.id.emptyView).setVisibility(View.VISIBLE);

                        dialogTools.showConfirmDialog(
                                "您目前所在城市还未覆盖，请手动选择其他城市", this, "取消", "切换", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openCityList();
                                    }
                                });
                    }
                } else {

                    tabType = TAB_SALE;

                    if (!CollectionUtils.isEmpty(indexBean.getSaleMovieIng())) {
                        saleMovies.addAll(indexBean.getSaleMovieIng());
                    }

                    if (adapter == null) {
                        adapter = new MovieListAdapter(this);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // Same empty-result handling as the nearby branch.
                    if (!CollectionUtils.isEmpty(saleMovies)) {

                        listView.setVisibility(View.VISIBLE);
                        findViewById(R.id.emptyView).setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        findViewById(R.id.emptyView).setVisibility(View.VISIBLE);

                        dialogTools.showConfirmDialog(
                                "您目前所在城市还未覆盖，请手动选择其他城市", this, "取消", "切换", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openCityList();
                                    }
                                });
                    }

                }
            } else {
                dialogTools.showAlertDialog(indexBean.getMessage(), this, false);
            }
        } else {
            dialogTools.showAlertDialog(this.getString(R.string.network_error_connect_failed), this, false);
        }
    }

    /**
     * 切换到【附近影院】TAB所需的操作
     */
    final void switchToNearTab() {
        // Paging is reset so the next request asks for page 1. tabType changes at once, so the
        // adapter switches to the nearby list and layout before any data arrives.
        requestState = STATE_NORMAL;

        tabType = TAB_NEAR;
        tabCode = TAB_NEAR;

        page = 1;                           //重置当前页码
        pageCount = 0;                      //重置总页码

        updateNearTabStyle();
    }

    /**
     * A red background with white text marks the selected tab; updateSaleTabStyle is its mirror.
     */
    private void updateNearTabStyle() {
        onSaleBtn.setBackgroundResource(R.drawable.btn_gewara_white_selector);
        onSaleBtn.setTextColor(this.getResources().getColor(R.color.textBlack));

        nearCinemaBtn.setBackgroundResource(R.drawable.btn_gewara_red_selector);
        nearCinemaBtn.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * 切换到【正在热映】TAB所需的操作
     */
    final void switchToSaleTab() {
        // Same reset as switchToNearTab, for the sale tab.
        requestState = STATE_NORMAL;

        tabType = TAB_SALE;
        tabCode = TAB_SALE;
        page = 1;
        pageCount = 0;

        updateSaleTabStyle();

    }

    private void updateSaleTabStyle() {
        onSaleBtn.setBackgroundResource(R.drawable.btn_gewara_red_selector);
        onSaleBtn.setTextColor(this.getResources().getColor(R.color.white));

        nearCinemaBtn.setBackgroundResource(R.drawable.btn_gewara_white_selector);
        nearCinemaBtn.setTextColor(this.getResources().getColor(R.color.textBlack));
    }

    /**
     * 打开城市列表
     */
    final void openCityList() {
        // Does nothing until a full reload has supplied a city list; the current code and name let
        // the picker mark the selection.
        if (!CollectionUtils.isEmpty(cityList)) {
            Intent cityListIntent = new Intent(getApplicationContext(), CityListActivity.class);
            cityListIntent.putExtra("cityList", cityList);
            cityListIntent.putExtra("nowCity", cityCode);
            cityListIntent.putExtra("nowCityName", cityName);
            this.startActivityForResult(cityListIntent, cityRequestCode);
        }
    }

    /**
     * 响应城市列表页返回的城市信息
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picked city is applied only if its id is in the known city list. The label is then
        // updated and the current tab is reloaded from page 1 with reqType 1, and its list is
        // emptied because deliver appends to it.
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK
                && data != null) {
            City city = (City) data.getSerializableExtra("city");
            if (city != null) {
                cityCode = city.getCityId();

                if (!CollectionUtils.isEmpty(cityList)) {
                    boolean find = false;
                    for (City tmpCity : cityList) {
                        if (TextUtils.equals(cityCode, tmpCity.getCityId())) {
                            cityTextView.setText(tmpCity.getCityName());
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        if (tabType == TAB_SALE) {
                            switchToSaleTab();
                            loadData(1);
                            listView.setVisibility(View.GONE);
                            saleMovies.clear();
                            adapter.notifyDataSetChanged();
                        } else {

                            switchToNearTab();
                            loadData(1);
                            listView.setVisibility(View.GONE);
                            nearCinemas.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 电影列表的adapter
     */
    class MovieListAdapter extends BaseAdapter {
        /**
         * Screen size from WLTTools, read by getPosterUrl to pick a poster size.
         */
        PixelBean pixelBean = null;
        LayoutInflater inflater;

        MovieListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            pixelBean = WLTTools.getImagePixel(context);
        }

        @Override
        public int getViewTypeCount() {
            // Two layouts, one per tab. getItemViewType gives every row of the current tab the
            // same type, so recycled rows never cross between the sale and nearby layouts.
            return 2;
        }

        public int getItemViewType(int position) {
            return tabType == TAB_NEAR ? 1 : 0;
        }

        @Override
        public int getCount() {
            // Counts only the active tab's list, and gives 0 for a null or empty list.
            int count = 0;
            if (tabType == TAB_NEAR) {
                if (!CollectionUtils.isEmpty(nearCinemas)) {
                    count = nearCinemas.size();
                }
            } else if (tabType == TAB_SALE) {
                if (!CollectionUtils.isEmpty(saleMovies)) {
                    count = saleMovies.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Type 1 rows come from nearCinemas and type 0 rows from saleMovies; the position must
            // be below getCount.
            return getItemViewType(position) == 1
                    ? nearCinemas.get(position)
                    : saleMovies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks a poster size from the screen width and returns the CDN url for that size, else
         * the plain url, else an empty string; it returns null only when movieItem is null. For
         * example, a 1080-pixel-wide screen picks 210x280 and looks up "movie_img_210x280_cdn"
         * first, while 540 pixels picks 120x160.
         */
        String getPosterUrl(GewaraBean.MovieItem movieItem) {
            String url = null;
            if (movieItem == null) {
                return url;
            }

            Map<String, String> posterMap = new HashMap<String, String>();
            posterMap.put("movie_img_72x96", movieItem.getMovie_img_72x96());
            posterMap.put("movie_img_72x96_cdn", movieItem.getMovie_img_72x96_cdn());

            posterMap.put("movie_img_96x128", movieItem.getMovie_img_96x128());
            posterMap.put("movie_img_96x128_cdn", movieItem.getMovie_img_96x128_cdn());

            posterMap.put("movie_img_120x160", movieItem.getMovie_img_120x160());
            posterMap.put("movie_img_120x160_cdn", movieItem.getMovie_img_120x160_cdn());

            posterMap.put("movie_img_150x200", movieItem.getMovie_img_150x200());
            posterMap.put("movie_img_150x200_cdn", movieItem.getMovie_img_150x200_cdn());

            posterMap.put("movie_img_210x280", movieItem.getMovie_img_210x280());
            posterMap.put("movie_img_210x280_cdn", movieItem.getMovie_img_210x280_cdn());

            if (!CollectionUtils.isEmpty(posterMap)) {

                int width = 120;
                int height = 160;

                int widthPixels = pixelBean.getWidthPixels();

                // Width bands: above 720 gives 210x280, 640 to 720 gives 150x200, 480 to 639 gives
                // 120x160, and below 480 gives 96x128.
                if (widthPixels > 720) {
                    width = 210;
                    height = 280;

                } else if (widthPixels <= 720 && widthPixels >= 640) {

                    width = 150;
                    height = 200;

                } else if (widthPixels < 640 && widthPixels >= 480) {
                    width = 120;
                    height = 160;

                } else if (widthPixels < 480) {
                    width = 96;
                    height = 128;
                }


                // Rebuilds a map key from the chosen size; for example, 150 and 200 give
                // "movie_img_150x200".
                String key = String.format("movie_img_%dx%d", width, height);

                if (!TextUtils.isEmpty(posterMap.get(key + "_cdn"))) {
                    url = posterMap.get(key + "_cdn");
                } else if (!TextUtils.isEmpty(posterMap.get(key))) {
                    url = posterMap.get(key);
                } else {
                    url = "";
                }

                if (!TextUtils.isEmpty(url)) {

                }
            }

            return url;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Sale rows with a missing bean or movie are returned as inflated or recycled, without
            // rebinding.
            if (getItemViewType(position) == 0) {
                //正在热映
                SaleMovieHolder saleMovieHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_gewara_salemovie, null);
                    saleMovieHolder = new SaleMovieHolder(convertView);
                    convertView.setTag(saleMovieHolder);
                } else {
                    saleMovieHolder = (SaleMovieHolder) convertView.getTag();
                }

                GewaraBean.GewaraIndexBean.SaleMovieBean saleMovie = (GewaraBean.GewaraIndexBean.SaleMovieBean) getItem(position);

                GewaraBean.MovieItem movieItem = null;
                if (saleMovie != null && saleMovie.getMovieItem() != null) {
                    movieItem = saleMovie.getMovieItem();
                } else {
                    return convertView;
                }

                if (movieItem == null) {
                    return convertView;
                } else {
                    // An empty poster url sets the loading placeholder as the background instead
                    // of starting an image load.
                    String poster = getPosterUrl(movieItem);
                    if (TextUtils.isEmpty(poster)) {
                        saleMovieHolder.posterView.setBackgroundResource(R.drawable.imgloding);
                    } else {
                        inflateImage(poster, saleMovieHolder.posterView, R.drawable.imgloding);
                    }

                    // Empty fields show "-" or the no-synopsis text, so a bound row never keeps
                    // the previous movie's values in these four text views.
                    saleMovieHolder.nameView.setText(TextUtils.isEmpty(movieItem.getMovieName()) ? "-" : movieItem.getMovieName());

                    saleMovieHolder.markView.setText(TextUtils.isEmpty(movieItem.getMark()) ? "-" : movieItem.getMark());

                    saleMovieHolder.infoView.setText(TextUtils.isEmpty(saleMovie.getInfo()) ? "暂无简介" : saleMovie.getInfo());

                    saleMovieHolder.aboutView.setText(TextUtils.isEmpty(saleMovie.getCostlyAbout()) ? "-" : saleMovie.getCostlyAbout());

                }
            } else {
                //附近影院
                NearCinemaHolder nearCinemaHolder = null;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_gewara_nearcinema, null);
                    nearCinemaHolder = new NearCinemaHolder(convertView);
                    convertView.setTag(nearCinemaHolder);
                } else {
                    nearCinemaHolder = (NearCinemaHolder) convertView.getTag();
                }

                GewaraBean.GewaraIndexBean.NearCinemaBean nearCinema = (GewaraBean.GewaraIndexBean.NearCinemaBean) getItem(position);

                if (nearCinema != null && nearCinema.getCinemaItem() != null) {
                    GewaraBean.CinemaItem cinemaItem = nearCinema.getCinemaItem();

                    nearCinemaHolder.nameView.setText(cinemaItem.getCinemaName());

                    nearCinemaHolder.addressView.setText(cinemaItem.getAddress());

                    nearCinemaHolder.aboutView.setText(nearCinema.getCostlyAbout());

                    // The distance is parsed, multiplied by 1000 and formatted by
                    // CommonTools.formatDistance; for example, "1.5" becomes 1500.0. A non-numeric
                    // value shows "-", and an empty one hides the view.
                    if (!TextUtils.isEmpty(nearCinema.getLocationLength())) {
                        nearCinemaHolder.distanceView.setVisibility(View.VISIBLE);
                        try {
                            double distance = Double.parseDouble(nearCinema.getLocationLength()) * 1000;

                            nearCinemaHolder.distanceView.setText(CommonTools.formatDistance(distance));

                        } catch (NumberFormatException e) {
                            e.printStackTrace();

                            nearCinemaHolder.distanceView.setText("-");
                        }
                    } else {
                        nearCinemaHolder.distanceView.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        /**
         * Keeps the row's views in the row tag, so getView skips repeated findViewById calls on
         * recycled rows.
         */
        class SaleMovieHolder {
            ImageView posterView;
            TextView nameView;
            TextView markView;
            TextView infoView;
            TextView aboutView;

            public SaleMovieHolder(View parent) {

                posterView = (ImageView) parent.findViewById(R.id.cinema_image);
                nameView = (TextView) parent.findViewById(R.id.movie_name);
                markView = (TextView) parent.findViewById(R.id.movie_mark);
                infoView = (TextView) parent.findViewById(R.id.movie_info);
                aboutView = (TextView) parent.findViewById(R.id.movie_about);
            }
        }

        /**
         * Does the same caching for nearby-cinema rows.
         */
        class NearCinemaHolder {
            TextView nameView;
            TextView addressView;

            TextView aboutView;

            TextView distanceView;

            NearCinemaHolder(View parent) {
                nameView = (TextView) parent.findViewById(R.id.cinema_name);
                addressView = (TextView) parent.findViewById(R.id.cinema_info);
                aboutView = (TextView) parent.findViewById(R.id.cinema_about);
                distanceView = (TextView) parent.findViewById(R.id.cinema_locationlength);

            }
        }
    }
}
