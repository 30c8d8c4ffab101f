/*
 * The home page list. It stacks a 1 px spacer, the shortcut row, the banner header and the
 * two-image header above the ad rows, and ends with a 25 dp spacer footer. init shows the home
 * data cached in HomePrefs straight away, then requests fresh data from the CMS home endpoint with
 * HomeDataCallback attached. showHomeData spreads one result across the adapter and the three
 * headers, showing or hiding each header by whether its list is empty. setOffset reports scroll
 * direction on the EventBus and turns the adapter's animation on or off to match.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.common.http.RequestUtils;
import com.pingan.wanlitong.business.home.adapter.HomeAdAdapter;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.event.HomeListViewEvent;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 首页内容视图
 */
public class HomeMainHomeView extends AbsHomeView {

    HomeAdAdapter adapter;

    private HomeFastEntryView fastEntryView;
    private HomeAdvHeaderView advHeaderView;
    private HomeTwoImgHeaderView twoImgHeaderView;

    public HomeMainHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMainHomeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0xfffafafa);
        setVerticalScrollBarEnabled(false);
        setHeaderDividersEnabled(false);
        setVerticalScrollBarEnabled(false);
        setDivider(new ColorDrawable(0xffe3e3e3));
        setDividerHeight(1);

        FrameLayout fl = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 1;
        fl.addView(new View(context), params);
        // The 1 px header sits above the shortcut row as the first header.
        addHeaderView(fl);
        fastEntryView = new HomeFastEntryView(context);
        addHeaderView(fastEntryView);
        advHeaderView = new HomeAdvHeaderView(context);
        addHeaderView(advHeaderView);
        twoImgHeaderView = new HomeTwoImgHeaderView(context);
        addHeaderView(twoImgHeaderView);

        FrameLayout fl2 = new FrameLayout(context);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.height = MyApplication.dip2Px(25);
        fl2.addView(new View(context), params2);
        addFooterView(fl2);

        adapter = new HomeAdAdapter(context);
        setAdapter(adapter);
        setOnScrollListener(new HomeScrollListener(this));
        setOnItemClickListener(new AdCardClickListener(this, context));

        // Cached data is shown before the network request is sent, so the page is filled even
        // before any response arrives.
        showHomeData(HomePrefs.getInstance().getHome50Result());
        loadHomeData();
    }

    boolean pendingFlag = false;
    int pendingCount = 0;

    /**
     * A negative offset posts event 1 and turns the adapter's animation on. A positive offset
     * posts event 2 and turns it off, and zero changes nothing.
     */
    @Override
    void setOffset(final int offset) {
        if (offset < 0) {
            EventBus.getDefault().post(new HomeListViewEvent(1));
            adapter.setAnimating(true);
        } else if (offset > 0) {
            EventBus.getDefault().post(new HomeListViewEvent(2));
            adapter.setAnimating(false);
        }
    }

    @Override
    boolean isAtTop() {
        // getChildAt(0) is the first visible row. An empty list counts as being at the top.
        View firstVisibleChild = getChildAt(0);
        return firstVisibleChild == null || firstVisibleChild.getTop() == 0;
    }

    @Override
    boolean isExpanded() {
        return false;
    }

    private void loadHomeData() {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("platform", "android");
        params.put("hasFocus", "1");
        // The base parameters plus platform and hasFocus are signed with the CMS key before the
        // request is sent.
        SignUtil.signWithCmsKey(params);
        RequestUtils.request(getContext(), CmsUrl.HOME_5_0.getUrl(), params, new HomeDataCallback(this),
                new Home50ResponseToken(this), false);
    }

    /**
     * A null result is ignored, leaving whatever was shown before. The result's icons list must be
     * non-null, because HomeFastEntryView.setAppData reads its size.
     */
    void showHomeData(Home50Response.Home50Result home50Result) {
        if (home50Result == null) return;
        ArrayList<Home50Response.Ad> ads = home50Result.getAds();

        adapter.setItems(ads);

        ArrayList<Home50Response.Icon> icons = home50Result.getIcons();

        fastEntryView.setAppData(icons);

        if (!ListUtils.isEmpty(home50Result.getFocus())) {
            // The header and the banner inside it are shown and hidden together, so an empty focus
            // list removes the header from the list entirely.
            advHeaderView.setVisibility(View.VISIBLE);
            advHeaderView.setAdvBannerViewVisibile(true);
            advHeaderView.setAdvBannerData(home50Result.getFocus());
        } else {
            advHeaderView.setAdvBannerViewVisibile(false);
            advHeaderView.setVisibility(View.GONE);
        }

        // The two-image header follows the same rule, keyed on the second ad list.
        if (!ListUtils.isEmpty(home50Result.getAds2())) {
            twoImgHeaderView.setVisibility(View.VISIBLE);
            twoImgHeaderView.setExtListViewVisibile(true);
            twoImgHeaderView.setTwoImgData(home50Result.getAds2());
        } else {
            twoImgHeaderView.setVisibility(View.GONE);
            twoImgHeaderView.setExtListViewVisibile(false);
        }
    }

}
