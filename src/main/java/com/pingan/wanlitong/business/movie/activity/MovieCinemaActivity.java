/*
 * Shows the cinemas that screen one movie in one city, filtered by a date list on the left and a
 * two-level place list on the right, and loads the results page by page. process reads the movie,
 * city and coordinates from the intent and sends the first request. requestNetData builds a signed
 * parameter map from the shared filter and page fields, and deliver appends each matching response
 * to the cinemas list, filling the filter lists only from the first response. Each filter tap
 * resets page to 1, clears cinemas and sends a fresh request, while scrolling to the bottom asks
 * for the next page. panelState records whether a filter overlay is open, and resetFilterPanel
 * closes it; tapping a cinema opens ScreendaylisActivity.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.movie.bean.GewaraBean;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.MovieCinemaParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 影院选择页面（查看电影排期）
 */
public class MovieCinemaActivity extends BaseNavigateActivity
        implements ResponseCallback {

    /**
     * 容器布局
     */
    protected LinearLayout containerLayout = null;
    /**
     * 影院列表
     */
    ListView movieListView = null;
    /**
     * Date list inside leftViewParent; its rows come from optOnes through leftAdapter.
     */
    private ListView leftListView;
    /**
     * First-level place list inside rightViewParent, backed by optTwos.
     */
    private ListView rightPopupListView;
    /**
     * Second-level place list; it shows either sonInfos or lineNames, depending on showLineNames.
     */
    private ListView rightSubListView;
    /**
     * 尾部刷新器
     */
    LoadMoreFooter footerLoader;

    /**
     * 左侧选项适配器
     */
    FilterAdapter leftAdapter;
    /**
     * rightPopupAdapter renders optTwos and rightSubAdapter renders sonInfos or lineNames; each
     * adapter reads the activity's lists directly, so replacing a list field must be followed by
     * notifyDataSetChanged.
     */
    FilterAdapter rightPopupAdapter;
    FilterAdapter rightSubAdapter;

    /**
     * Created lazily in deliver on the first successful response, so it stays null until then.
     */
    CinemaAdapter cinemaAdapter;

    /**
     * These lists are filled from the first response only; the click handlers index into them by
     * row position.
     */
    List<GewaraBean.MovieCinameBean.OptionOne> optOnes = new ArrayList<>();
    List<GewaraBean.MovieCinameBean.OptionTwo> optTwos = new ArrayList<>();
    List<GewaraBean.MovieCinameBean.SonInfo> sonInfos = new ArrayList<>();
    List<String> lineNames = new ArrayList<>();
    /**
     * Final because CinemaAdapter reads this same instance; refresh paths clear it and deliver
     * appends each page to it.
     */
    final List<GewaraBean.MovieCinameBean.CinemaBean> cinemas = new ArrayList<>();

    /**
     * Both ids are sent as optOneId and optTwoId on every request; "0" is what the first request
     * sends. After the first response, selectedOptTwoId becomes the first option's id.
     */
    String selectedOptOneId = "0";
    String selectedOptTwoId = "0";

    /**
     * Overlay containers of the two filter panels; at most one is shown at a time, and touching
     * either closes it.
     */
    RelativeLayout leftViewParent = null;
    RelativeLayout rightViewParent = null;


    /**
     * 右侧选项类型
     */
    private final int TYPE_OPT_TWO = 0;
    /**
     * These values double as the adapter view types, so they must stay within 0..2 to match
     * getViewTypeCount.
     */
    private final int TYPE_SON_INFO = 1;
    private final int TYPE_OPT_ONE = 2;
    /**
     * 面板状态 0-选中一个选项后或者未打开状态 1-打开状态
     */
    int panelState = 0;
    /**
     * Read from the intent in process; when it is empty, no request is sent.
     */
    String movieId = "";
    /**
     * 网络请求
     */
    private RequestManager networkRequester = null;
    /**
     * Turns the response text into a GewaraBean.MovieCinameBean in deliver.
     */
    private MovieCinemaParser jsonParser = null;
    /**
     * 刷新
     */
    private final int MODE_REFRESH = 101;
    /**
     * 加载更多
     */
    private final int MODE_LOAD_MORE = 102;
    /**
     * 请求模式
     */
    int requestMode = MODE_REFRESH;
    /**
     * 城市编码
     */
    private String cityCode = "";
    /**
     * 页码
     */
    int page = 1;
    /**
     * Sent as num; with pageCount from the server it bounds paging, e.g. page 2 of pageCount 3
     * still allows one more load.
     */
    private final int pageSize = 15;
    /* 总页数 */
    int pageCount = 0;
    /**
     * 经度
     */
    private double longitude = 0;
    /**
     * 纬度
     */
    private double latitude = 0;
    /**
     * 区域编码
     */
    String countyCode = "";
    /**
     * 线路名称
     */
    String lineName = "";

    /**
     * Set in onDestroy so requestNetData skips its loading UI once the activity is gone.
     */
    private boolean destroyed = false;
    boolean hasLoaded = false;
    /**
     * Pre-incremented for each request and passed as the request code; deliver drops any response
     * whose low bits no longer equal it, and a value of 1 marks the first request.
     */
    private int requestSeq = 0;
    /**
     * 二级列表是否显示线路名称
     */
    boolean showLineNames = false;
    /**
     * Not read by any code in this class.
     */
    int selectedIndex = -1;
    /**
     * 当前日期名称
     */
    String selectedDateName = "";

    /**
     * The lists are created before the listeners are attached in initPageViewListener, which
     * dereferences them.
     */
    @Override
    protected void initPageView() {
        super.initPageView();

        // Order matters here: initLeftList and initRightLists create the overlay parents and
        // adapters that listeners and deliver use later.
        initLeftList();
        initRightLists();
        initMovieList();
    }

    /**
     * 初始化影院列表
     */
    private void initMovieList() {
        movieListView = (ListView) findViewById(R.id.movieListView);
        // The footer is the second way to load more, besides the scroll listener; both paths check
        // page < pageCount before incrementing.
        footerLoader = LoadMoreFooter.create(this);
        footerLoader.setOnLoadMoreListener(new LoadMoreFooter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3 and page 3, nothing is requested, so the last page is
                // never requested twice.
                if (page < pageCount) {
                    page++;
                    requestMode = MODE_LOAD_MORE;
                    requestNetData();
                }
            }
        });
        // The footer is added before setAdapter is called in deliver.
        movieListView.addFooterView(footerLoader.getView());
        // Stays hidden until a load-more request shows it.
        footerLoader.hideLoading();
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        /* 选择日期 */
        findViewById(R.id.btn_date).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date button opens the left overlay when nothing is open; with any panel open
                // it closes everything instead of switching panels.
                if (panelState == 0) {
                    leftViewParent.setVisibility(View.VISIBLE);
                    rightViewParent.setVisibility(View.GONE);
                    panelState = 1;
                } else {
                    resetFilterPanel();

                }
            }

        });
        /* 选择地点 */
        findViewById(R.id.btn_pleace).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the date button, but it opens the right place overlay.
                if (panelState == 0) {
                    leftViewParent.setVisibility(View.GONE);
                    rightViewParent.setVisibility(View.VISIBLE);
                    panelState = 1;
                } else {
                    resetFilterPanel();
                }

            }
        });
        /* 日期列表点击事件 */
        leftListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {

                // Guards the optOnes.get(index) call below; with no dates loaded, a tap does
                // nothing.
                if (!CollectionUtils.isEmpty(optOnes)) {
                    page = 1;
                    // Disabled while the new list loads; deliver enables it again only when the
                    // response has request code 1.
                    findViewById(R.id.selector_layout).setEnabled(false);
                    // Only the date id changes here; countyCode and lineName keep their previous
                    // values, so the place filter carries over into the new request.
                    selectedOptOneId = optOnes.get(index).getOptOneId();
                    //日期回显
                    ((TextView) findViewById(R.id.name_date)).setText(optOnes.get(index).getOptOneName());
                    //日期列表回显
                    leftAdapter.notifyDataSetChanged();
                    resetFilterPanel();
                    // Cleared before the request because deliver appends to cinemas rather than
                    // replacing it.
                    cinemas.clear();
                    requestMode = MODE_REFRESH;
                    requestNetData();
                }
            }
        });
        /* 一级列表点击事件 */
        rightPopupListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // The id is stored even when a sub list is shown, so the next request uses it once
                // a county or line is picked.
                selectedOptTwoId = optTwos.get(index).getOptTwoId();
                // When the option has children, the tap only fills the second-level list, and the
                // panel stays open until a child is chosen.
                if (!CollectionUtils.isEmpty(optTwos.get(index).getSonInfo())) {
                    // Replaces the field that rightSubAdapter reads, so the notify call that
                    // follows is required.
                    sonInfos = optTwos.get(index).getSonInfo();
                    rightSubAdapter.notifyDataSetChanged();
                    rightSubListView.setSelection(0);
                } else {
                    // An option without children clears both finer filters and requests right
                    // away.
                    countyCode = "";
                    lineName = "";
                    //一级列表回显
                    rightPopupAdapter.notifyDataSetChanged();
                    //地点回显
                    ((TextView) findViewById(R.id.name_pleace)).setText(optTwos.get(index).getOptTwoName());
                    resetFilterPanel();
                    page = 1;
                    cinemas.clear();
                    requestMode = MODE_REFRESH;
                    requestNetData();
                }
            }
        });

        /* 二级列表点击事件 */
        rightSubListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // showLineNames decides which list the rows came from, so the index is read from
                // the same list the adapter showed.
                if (showLineNames) {
                    lineName = lineNames.get(index);
                    // County and line filters are mutually exclusive; setting one clears the
                    // other.
                    countyCode = "";
                } else {
                    countyCode = sonInfos.get(index).getCountyCode();
                    lineName = "";
                }

                resetFilterPanel();
                page = 1;
                cinemas.clear();
                requestMode = MODE_REFRESH;
                requestNetData();
            }
        });

        /**
         * 点击影院事件
         */
        movieListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position check keeps a tap on the footer row, which sits at index
                // cinemas.size(), from reading past the list.
                if (!CollectionUtils.isEmpty(cinemas) && position < cinemas.size()) {
                    GewaraBean.MovieCinameBean.CinemaBean cinemaBean = cinemas.get(position);
                    if (cinemaBean != null && cinemaBean.getCinemaItem() != null) {
                        GewaraBean.CinemaItem cinemaItem = cinemaBean.getCinemaItem();
                        String cinemaId = cinemaItem.getCinemaId();

                        Bundle bundle = new Bundle();
                        bundle.putString("cinemaid", cinemaId);
                        bundle.putString("movieid", movieId);
                        // The movie name is taken back from the action bar title that process set.
                        bundle.putString("movieName", String.valueOf(getSupportActionBar().getTitle()));
                        bundle.putString("cityCode", cityCode);

                        Intent intent = new Intent(MovieCinemaActivity.this, ScreendaylisActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        /** 加载更多滚动监听 */
        movieListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last row, including the
                // footer, in view and more pages remain.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() >= view.getCount() - 1
                        && page < pageCount) {
                    page++;
                    requestMode = MODE_LOAD_MORE;
                    requestNetData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // Shared by both overlays; any touch closes the panel and returns true, so the touch does
        // not reach the views underneath.
        OnTouchListener touchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetFilterPanel();
                return true;
            }
        };
        leftViewParent.setOnTouchListener(touchListener);
        rightViewParent.setOnTouchListener(touchListener);
    }

    /**
     * 读取参数并请求数据
     */
    @Override
    protected void process(Bundle savedInstanceState) {

        // Created here rather than in initPageView because requestNetData, which runs at the end
        // of this method, uses both objects.
        networkRequester = new RequestManager(this);
        jsonParser = new MovieCinemaParser();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            movieId = bundle.getString("movieId");
            String movieName = bundle.getString("movieName");
            /* 城市编码 */
            cityCode = bundle.getString("cityCode");
            // Missing or non-numeric coordinates fall back to 0, which requestNetData sends as
            // empty lat and lng.
            try {
                longitude = Double.parseDouble(bundle.getString("longitude"));
                latitude = Double.parseDouble(bundle.getString("latitude"));
            } catch (Exception e) {
                longitude = 0;
                latitude = 0;
            }
            getSupportActionBar().setTitle(movieName);

            // The first request needs both a movie id and a city code; without them the page stays
            // empty.
            if (!TextUtils.isEmpty(movieId)) {
                requestMode = MODE_REFRESH;
                if (!TextUtils.isEmpty(cityCode)) {

                    // Resets both filters to "0" so the first request has no date or place
                    // restriction.
                    selectedOptOneId = "0";
                    selectedOptTwoId = "0";

                    requestNetData();
                }
            }
        }
    }

    /**
     * 实际访问网络
     */
    @Override
    public void requestNetData() {

        // Without a network connection, only a message is shown; page and requestMode keep
        // whatever the caller set.
        if (!CommonTools.isNetworkAvailable(this)) {
            dialogTools.showMessage(getString(R.string.network_error_connect_failed),
                    this, false);
        } else {
            if (!destroyed) {
                // Load-more shows the footer spinner, while a refresh shows the full progress
                // dialog; deliver dismisses both.
                if (requestMode == MODE_LOAD_MORE) {
                    footerLoader.showLoading();
                } else {
                    dialogTools.showProgress();
                }
                findViewById(R.id.emptyView).setVisibility(View.GONE);
            }

            // Every filter field is sent on each request, so the server always receives the full
            // current state and not just the change.
            Map<String, String> reqParams = RequestParams
                    .create();
            reqParams.put("act", "dd");
            reqParams.put("st", "get_movie_cinema_list");
            reqParams.put("movieId", movieId);
            reqParams.put("cityCode", cityCode);
            reqParams.put("page", String.valueOf(page));
            reqParams.put("num", String.valueOf(pageSize));
            // Zero counts as having no location: a missing coordinate is sent as an empty string
            // instead of "0.0".
            if (0 != longitude) {
                reqParams.put("lng", "" + longitude);
            } else {
                reqParams.put("lng", "");
            }

            if (0 != latitude) {
                reqParams.put("lat", "" + latitude);
            } else {
                reqParams.put("lat", "");
            }

            reqParams.put("optOneId", selectedOptOneId);
            reqParams.put("optTwoId", selectedOptTwoId);
            reqParams.put("countyCode", countyCode); // 区域id
            reqParams.put("lineName", lineName); // 线路名
            reqParams.put("authType", "SHA1"); // 签名方式

            // Signs the finished map, so any parameter added after this call would not be covered
            // by the signature.
            RequestSigner.sign(reqParams);

            // Pre-incrementing makes this request the latest one; the first call sends 1, which
            // deliver uses to fill the filter lists.
            networkRequester.sendRequest(reqParams,
                    CmsUrl.GET_MOVIE_CINEMA_LIST.getUrl(),
                    ++requestSeq, this);
        }
    }

    @Override
    public void deliver(Object result, int requestCode) {
        // Spinners are cleared before any checks, so they close even for a failed or outdated
        // response.
        dialogTools.dismissProgress();
        footerLoader.hideLoading();
        // A null result shows the failure dialog before the sequence check runs.
        if (result == null) {
            dialogTools.showMessageWithButton("请求数据失败", this, "确定", false);
        } else {
            // A response from an older request is ignored. Example: a date tap sends request 3
            // while page 2 of request 2 is still loading; request 2's reply is then dropped, so
            // its cinemas are not appended to the new list.
            if (RequestManager.extractLowBits(requestCode) != requestSeq) {
                return;
            }
            byte[] resultData = (byte[]) result;
            // Spaces are added around angle brackets before Html.fromHtml turns the markup into
            // plain text, so text on either side of a removed tag does not run together.
            String resultString = Html
                    .fromHtml(new String(resultData).replace(">", "> ")
                        .replace("<", " <")).toString();

            LogUtils.log("gewara index result:", resultString);
            hasLoaded = true;
            GewaraBean.MovieCinameBean movieIndexGewaraBean = (GewaraBean.MovieCinameBean) jsonParser
                .parse(resultString);

            if (null != movieIndexGewaraBean) {
                if (TextUtils.equals("0000", movieIndexGewaraBean.getStatusCode())) {
                    // 总页数
                    pageCount = (int) Double.parseDouble(movieIndexGewaraBean.getPageCount());
                    // 初始化加载左右侧列表信息及初始化下拉列表
                    if (1 == RequestManager.extractLowBits(requestCode)) {
                        // 初始化左侧（日期）
                        optOnes = movieIndexGewaraBean.getOptOne();
                        if (!CollectionUtils.isEmpty(optOnes)) {
                            // Shows the first date's name; selectedOptOneId is not changed here.
                            selectedDateName = optOnes.get(0).getOptOneName();
                            ((TextView) findViewById(R.id.name_date)).setText(selectedDateName);
                            leftAdapter.notifyDataSetChanged();
                        }
                        // 初始化右侧一级下拉列表
                        optTwos = movieIndexGewaraBean.getOptTwo();
                        if (!CollectionUtils.isEmpty(optTwos)) {
                            // The first place option becomes the current selection, and later
                            // requests send its id.
                            selectedOptTwoId = optTwos.get(0).getOptTwoId();
                            if (optTwos.get(0) != null) {
                                ((TextView) findViewById(R.id.name_pleace)).setText(optTwos.get(0).getOptTwoName());
                                rightPopupAdapter.notifyDataSetChanged();
                                // 初始化右侧二级列表
                                if (!CollectionUtils.isEmpty(optTwos.get(0).getSonInfo())) {
                                    sonInfos = optTwos.get(0).getSonInfo();
                                    rightSubAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Turns the filter buttons and selector on once the options exist.
                        findViewById(R.id.btn_pleace).setEnabled(true);
                        findViewById(R.id.btn_date).setEnabled(true);
                        findViewById(R.id.selector_layout).setEnabled(true);
                    }

                    /* 影院列表信息 */
                    if (!CollectionUtils.isEmpty(movieIndexGewaraBean.getCinemaList())) {
                        // Appended, not replaced: refresh paths clear the list first, and
                        // load-more adds the next page.
                        cinemas.addAll(movieIndexGewaraBean.getCinemaList());
                    }

                    // The first successful response attaches the adapter; after that, only a
                    // notify is needed.
                    if (cinemaAdapter == null) {
                        cinemaAdapter = new CinemaAdapter(this);
                        movieListView.setAdapter(cinemaAdapter);
                    } else {
                        cinemaAdapter.notifyDataSetChanged();
                    }

                    // Chooses between the list and the empty view from the whole accumulated list,
                    // not just this page.
                    if (!CollectionUtils.isEmpty(cinemas)) {
                        movieListView.setVisibility(View.VISIBLE);
                        findViewById(R.id.emptyView).setVisibility(View.GONE);
                    } else {
                        movieListView.setVisibility(View.GONE);
                        findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    }
                } else {
                    // A status other than "0000" shows the server message, and the cinema list
                    // stays as it was.
                    dialogTools.showMessage(movieIndexGewaraBean.getMessage(), this,
                            false);
                }
            } else {
                // A response that the parser cannot read gets the same message as a failed
                // connection.
                dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; only requestNetData reads it.
        destroyed = true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel first, and leaves the page only when no panel is open.
        if (panelState == 0) {
            super.onBackPressed();
        } else {
            resetFilterPanel();
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_movie_cinema;
    }


    /**
     * 初始化左侧日期列表
     */
    private void initLeftList() {
        leftListView = (ListView) findViewById(R.id.leftlistView);
        leftViewParent = (RelativeLayout) findViewById(R.id.left_view_parent);
        // The mode given to each FilterAdapter fixes which list it reads and how its rows look.
        leftAdapter = new FilterAdapter(this, TYPE_OPT_ONE);
        leftListView.setAdapter(leftAdapter);
    }

    /**
     * 右侧菜单
     */
    private void initRightLists() {
        rightPopupListView = (ListView) findViewById(R.id.rightPopupListView);
        rightSubListView = (ListView) findViewById(R.id.rightSubListView);
        rightViewParent = (RelativeLayout) findViewById(R.id.right_view_parent);

        // The right-hand adapters use different modes; only TYPE_OPT_TWO rows have an arrow view.
        rightPopupAdapter = new FilterAdapter(this, TYPE_OPT_TWO);
        rightSubAdapter = new FilterAdapter(this, TYPE_SON_INFO);
        rightPopupListView.setAdapter(rightPopupAdapter);
        rightSubListView.setAdapter(rightSubAdapter);
    }

    /**
     * 重置筛选面板或关闭面板
     */
    final void resetFilterPanel() {
        // Hides both overlays and resets both buttons to their closed look, whichever one was
        // open.
        leftViewParent.setVisibility(View.GONE);
        rightViewParent.setVisibility(View.GONE);
        findViewById(R.id.btn_pleace).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.btn_date).setBackgroundColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.name_pleace)).setTextColor(getResources().getColor(R.color.textBlack));
        findViewById(R.id.arrow_pleace).setBackgroundResource(R.drawable.arrow_down_black);
        ((TextView) findViewById(R.id.name_date)).setTextColor(getResources().getColor(R.color.textBlack));
        findViewById(R.id.arrow_date).setBackgroundResource(R.drawable.arrow_down_black);
        // Shows the list or the empty view again, since the panel may have opened over either.
        if (!CollectionUtils.isEmpty(cinemas)) {
            movieListView.setVisibility(View.VISIBLE);
            findViewById(R.id.emptyView).setVisibility(View.GONE);
        } else {
            movieListView.setVisibility(View.GONE);
            findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        }
        // Closed state; the next tap on either button opens a panel again.
        panelState = 0;

    }

    /**
     * Shows one of the three filter lists in the shared activity fields; which one is set by mode
     * and never changes.
     */
    class FilterAdapter extends BaseAdapter {
        private int mode = TYPE_OPT_TWO;

        private LayoutInflater inflater = null;

        /**
         * context is used only to get the inflater.
         */
        public FilterAdapter(Context context, int mode) {
            inflater = LayoutInflater.from(context);
            this.mode = mode;
        }

        @Override
        public int getViewTypeCount() {
            // Must be at least the largest type value plus one; the types used are 0, 1 and 2.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on mode, so every row of one list has the same type and
            // recycled views always match their holder.
            int type = TYPE_OPT_ONE;
            if (mode == TYPE_OPT_TWO) {
                type = TYPE_OPT_TWO;
            } else if (mode == TYPE_SON_INFO) {
                type = TYPE_SON_INFO;
            } else {
                type = TYPE_OPT_ONE;
            }
            return type;
        }

        @Override
        public int getCount() {
            // Each mode counts its own list; a null or empty list gives 0 rows instead of
            // throwing.
            int size = 0;

            if (mode == TYPE_OPT_TWO) {
                if (!CollectionUtils.isEmpty(optTwos)) {
                    size = optTwos.size();
                }
            } else if (mode == TYPE_SON_INFO) {
                if (showLineNames) {
                    if (!CollectionUtils.isEmpty(lineNames)) {
                        size = lineNames.size();
                    }
                } else {
                    if (!CollectionUtils.isEmpty(sonInfos)) {
                        size = sonInfos.size();
                    }
                }
            } else if (mode == TYPE_OPT_ONE) {
                if (!CollectionUtils.isEmpty(optOnes)) {
                    size = optOnes.size();
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position; callers read the matching list field by that index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // TYPE_OPT_TWO rows use the holder with an arrow; the other modes create holders
            // without one, so only this branch touches arrowView.
            if (getItemViewType(position) == TYPE_OPT_TWO) {
                FilterViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_moviecinema, parent, false);
                    viewHolder = new FilterViewHolder(convertView, true);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FilterViewHolder) convertView.getTag();
                }

                GewaraBean.MovieCinameBean.OptionTwo optionTwo = optTwos.get(position);
                // 一级列表数据填充
                viewHolder.textView.setText(optionTwo.getOptTwoName());
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                // An empty selection draws every row unselected; otherwise the row whose id equals
                // selectedOptTwoId gets the selected background and arrow.
                if (TextUtils.isEmpty(selectedOptTwoId)) {
                    viewHolder.textView.setBackgroundResource(R.color.gewara_sliver);
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                    viewHolder.arrowView.setBackgroundResource(R.drawable.arrow_point_normal);
                } else if (selectedOptTwoId.equals(optionTwo.getOptTwoId())) {
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                    viewHolder.textView.setBackgroundResource(R.color.gewara_gray2);
                    viewHolder.arrowView.setBackgroundResource(R.drawable.arrow_point_selected);
                } else {
                    viewHolder.textView.setBackgroundResource(R.color.gewara_sliver);
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                    viewHolder.arrowView.setBackgroundResource(R.drawable.arrow_point_normal);
                }
            } else if (getItemViewType(position) == TYPE_SON_INFO) {
                FilterViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_moviecinema, parent, false);
                    viewHolder = new FilterViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FilterViewHolder) convertView.getTag();
                }

                // Line names are compared as text to lineName; only an exact match turns red.
                if (showLineNames) {
                    String lineNameStr = lineNames.get(position);
                    viewHolder.textView.setText(lineNameStr);

                    if (TextUtils.isEmpty(lineName)) {
                        viewHolder.textView.setBackgroundResource(R.color.white);
                        viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                    } else if (TextUtils.equals(lineName, lineNameStr)) {
                        viewHolder.textView.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textView.setBackgroundResource(R.color.gewara_red);
                    } else {
                        viewHolder.textView.setBackgroundResource(R.color.white);
                        viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                    }
                } else {
                    GewaraBean.MovieCinameBean.SonInfo sonInfo = sonInfos.get(position);
                    // 二级列表数据填充
                    viewHolder.textView.setText(sonInfo.getCountyName());
                    // The county row whose code equals countyCode is drawn white on red; an empty
                    // countyCode leaves all rows plain.
                    if (TextUtils.isEmpty(countyCode)) {
                        viewHolder.textView.setBackgroundResource(R.color.white);
                        viewHolder.textView.setTextColor(getResources().getColor(R.color.textBlack));
                    } else if (countyCode.equals(sonInfo.getCountyCode())) {
                        viewHolder.textView.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.textView.setBackgroundResource(R.color.textRed);
                    } else {
                        viewHolder.textView.setBackgroundResource(R.color.white);
                        viewHolder.textView.setTextColor(getResources().getColor(R.color.textBlack));
                    }
                }
            } else {
                FilterViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listitem_moviecinema, parent, false);
                    viewHolder = new FilterViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FilterViewHolder) convertView.getTag();
                }

                GewaraBean.MovieCinameBean.OptionOne optionOne = optOnes.get(position);
                // 左侧列表数据填充

                viewHolder.textView.setText(optionOne.getOptOneName());
                // Date rows highlight the option whose id equals selectedOptOneId; the initial "0"
                // highlights a row only if some option has that id.
                if (TextUtils.isEmpty(selectedOptOneId)) {
                    viewHolder.textView.setBackgroundResource(R.color.white);
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                } else if (selectedOptOneId.equals(optionOne.getOptOneId())) {
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.textView.setBackgroundResource(R.color.gewara_red);
                } else {
                    viewHolder.textView.setBackgroundResource(R.color.white);
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.gewara_grey));
                }
            }

            return convertView;

        }

        /**
         * view持有者
         */
        class FilterViewHolder {
            TextView textView = null;
            View arrowView;

            /**
             * When needSubAdapter is false, arrowView stays null, so getView must not use it in
             * those modes.
             */
            public FilterViewHolder(View convertView, boolean needSubAdapter) {
                textView = (TextView) convertView.findViewById(R.id.context);
                if (needSubAdapter) {
                    arrowView = convertView.findViewById(R.id.arrow);
                }

            }

            public FilterViewHolder(View convertView) {
                this(convertView, false);
            }

        }
    }

    /**
     * Shows the accumulated cinemas list, one row per cinema.
     */
    class CinemaAdapter extends BaseAdapter {

        LayoutInflater inflater;

        CinemaAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Uses the shared cinemas list, so notifyDataSetChanged in deliver is enough after an
            // append.
            return CollectionUtils.isEmpty(cinemas) ? 0 : cinemas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CinemaViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_gewara_nearcinema, parent, false);
                viewHolder = new CinemaViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CinemaViewHolder) convertView.getTag();
            }

            // Indexed straight from cinemas; the footer row is not an adapter row, so position
            // stays within the list.
            GewaraBean.MovieCinameBean.CinemaBean cinemaBean = cinemas.get(position);

            // A row whose bean or cinema item is null is not filled with new data.
            if (cinemaBean != null && cinemaBean.getCinemaItem() != null) {

                GewaraBean.CinemaItem cinemaItem = cinemaBean.getCinemaItem();

                // 数据填充
                viewHolder.nameView.setText(cinemaItem.getCinemaName());
                viewHolder.infoView.setText(cinemaItem.getAddress());

                viewHolder.aboutView.setText(cinemaBean.getCostlyAbout());

                // 距离以公里返回，换算成米后格式化
                if (!TextUtils.isEmpty(cinemaBean.getLocationLength())) {
                    try {
                        viewHolder.distanceView.setText(CommonTools.formatDistance(Double.parseDouble(cinemaBean.getLocationLength()) * 1000));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        viewHolder.distanceView.setText("-");
                    }
                } else {
                    viewHolder.distanceView.setText("-");
                }

                // The mark view is made visible each time, since a row view can be reused.
                viewHolder.markView.setVisibility(View.VISIBLE);
                viewHolder.markView.setText(cinemaItem.getMark());
            }
            return convertView;
        }

        class CinemaViewHolder {

            TextView nameView;
            TextView infoView;
            TextView aboutView;
            TextView distanceView;
            TextView markView;

            /**
             * Looks up all five text views once per inflated row; getView then only sets their
             * text.
             */
            CinemaViewHolder(View convertView) {
                nameView = (TextView) convertView.findViewById(R.id.cinema_name);
                infoView = (TextView) convertView.findViewById(R.id.cinema_info);
                aboutView = (TextView) convertView.findViewById(R.id.cinema_about);
                distanceView = (TextView) convertView.findViewById(R.id.cinema_locationlength);
                markView = (TextView) convertView.findViewById(R.id.mark);
            }

        }
    }
}
