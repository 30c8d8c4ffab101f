/*
 * Hosts two coupon lists, valid and failed, each in its own fragment that selectTab swaps into
 * llyt_fragment_body, driven by a drop-down selector in the title bar. The fragments ask for pages
 * through requestPage and requestPage2, and both go to loadCoupons. The signed reply arrives in
 * deliver, which routes the parsed list to one fragment by the response's couponStatus and caches
 * page 1 under the login id. The fragments report empty lists through setEmptyState and
 * setEmptyState2, which toggle one shared empty view. process creates both fragments before its
 * selectTab call, because selectTab puts them into the container.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.ticket.bean.CouponListResponse;
import com.pingan.wanlitong.business.ticket.cache.CouponCache;
import com.pingan.wanlitong.business.ticket.fragment.FailureCouponListFragment;
import com.pingan.wanlitong.business.ticket.fragment.MyCouponListFragment;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * Implements a page-request callback and an empty-state callback for each fragment. Each pair does
 * the same work here, so calls from either fragment behave alike.
 */
public class ElectronicCouponListActivity extends BaseTitleBarActivity implements ResponseCallback
		, FailureCouponListFragment.NoFailureDataListener
        , FailureCouponListFragment.OnRequestFailureListListener
        , MyCouponListFragment.NoMyDataListener
        , MyCouponListFragment.OnRequestMyListListener{

    //顶部标题栏
    private TitleBar titleBar;
    //添加电子券按钮
	private ImageView addButton;
    //顶部切换栏文字
    private TextView selectorText;
    //顶部切换栏
    private LinearLayout topSelector;

    //下拉列表布局
    LinearLayout selectorPanel;
    /**
     * selectorBody is the view toggleSelector animates, while selectorPanel's visibility decides
     * whether the drop-down counts as open.
     */
    private LinearLayout selectorBody;
    //标签1
    private TextView myCouponTab;
    //标签2
    private TextView failureCouponTab;
    /**
     * Both fragments are created once in process and reused on every tab switch. deliver calls
     * showPage on them directly, whichever one is attached at the time.
     */
    private MyCouponListFragment myCouponFragment;
    private FailureCouponListFragment failureCouponFragment;
    /**
     * Holds the transaction most recently begun by selectTab or process.
     */
    private FragmentTransaction transaction;
    //标签1状态
    private static final int TAB_MY_COUPON = 1;
    //标签2状态
    private static final int TAB_FAILURE_COUPON = 2;
    /**
     * Written by selectTab and read only inside it; it starts as TAB_MY_COUPON.
     */
    private int selectedTab = TAB_MY_COUPON;
    //下拉的转场动画
    Animation slideAnimation;

    /**
     * A single empty view shared by both tabs; the fragments set it through the empty-state
     * callbacks, and selectTab clears it.
     */
    private LinearLayout emptyView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.coupon_activity_list;
    }

    @Override
    protected void initPageView() {

        titleBar = getSupportActionBar();
        // The layout is inflated with a null parent, which drops its XML layout params, so
        // explicit RelativeLayout params are passed to setCustomView.
        View rootView = LayoutInflater.from(this).inflate(R.layout.coupon_view_top_selector, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);//设置对齐父窗体，充满
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        getSupportActionBar().setCustomView(rootView, layoutParams);

        addButton = (ImageView)findViewById(R.id.iv_coupon_list_add);
        selectorText = (TextView)findViewById(R.id.tv_coupon_list_selector);
        topSelector = (LinearLayout)findViewById(R.id.llyt_coupon_list_top_selector);
        selectorPanel = (LinearLayout)findViewById(R.id.llyt_coupon_list_selector);
        selectorBody = (LinearLayout)findViewById(R.id.llyt_coupon_list_selector_body);
        myCouponTab = (TextView)findViewById(R.id.tv_coupon_list_myCoupon);
        failureCouponTab = (TextView)findViewById(R.id.tv_coupon_list_failureCoupon);

        emptyView = (LinearLayout) findViewById(R.id.llyt_no_data);
    }

    @Override
    protected void initPageViewListener() {
        // selectTab and toggleSelector have package access, so classes in this package, such as
        // these listeners, can call them on the activity passed in.
        addButton.setOnClickListener(new ElectronicCouponAddListener(this));
        topSelector.setOnClickListener(new ElectronicCouponRefreshListener(this));
        selectorPanel.setOnClickListener(new ElectronicCouponHideListener(this));
        myCouponTab.setOnClickListener(new ElectronicCouponFirstTabListener(this));
        failureCouponTab.setOnClickListener(new ElectronicCouponSecondTabListener(this));
    }

    /**
     * 根据用户选择选择TAB页
     */
    void selectTab(int tab) {
        // For example, selectTab(2) turns the failure tab red, sets the header to the
        // failed-coupon text and puts failureCouponFragment in the container. Any value other than
        // TAB_FAILURE_COUPON takes the my-coupon branch.
        selectedTab = tab;

        if (selectedTab == TAB_FAILURE_COUPON ) {
            failureCouponTab.setTextColor(Color.RED);
            myCouponTab.setTextColor(Color.BLACK);
            selectorText.setText("已失效电子券");
        } else {
            failureCouponTab.setTextColor(Color.BLACK);
            myCouponTab.setTextColor(Color.RED);
            selectorText.setText("我的电子券");

        }
        // The drop-down closes without animation whenever a tab is chosen.
        selectorPanel.setVisibility(View.GONE);
        //隐藏数据为空的页面
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        //开始事务
        transaction = getSupportFragmentManager().beginTransaction();
        if (tab == TAB_FAILURE_COUPON) {
            if (failureCouponFragment != null) {
                transaction.replace(R.id.llyt_fragment_body, failureCouponFragment);
            }
        } else {
            if (failureCouponFragment != null) {
                transaction.replace(R.id.llyt_fragment_body, myCouponFragment);
            }
        }
        // commit schedules the fragment change on the main thread rather than running it at once.
        transaction.commit();
    }

    /**
     * 收起或展开下拉页，这个是添加了一个下拉的的转场动画
     */
    final void toggleSelector() {
        // The animation is built once and reused. It slides selectorBody from -100% of its own
        // height down to its place over 200 ms, and fillAfter keeps it at the end position. Only
        // opening is animated; closing just hides the panel.
        if (slideAnimation == null) {
            slideAnimation = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f,  Animation.RELATIVE_TO_SELF, 0.0f,  Animation.RELATIVE_TO_SELF, -1.0f,  Animation.RELATIVE_TO_SELF, 0.0f);
            slideAnimation .setDuration(200);
            slideAnimation .setFillAfter(true);
        }
        if (selectorPanel.getVisibility() != View.VISIBLE) {
        	selectorBody.startAnimation(slideAnimation);
        	selectorPanel.setVisibility(View.VISIBLE);
        } else {
            selectorPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        myCouponFragment = new MyCouponListFragment();
        failureCouponFragment = new FailureCouponListFragment();

        transaction = getSupportFragmentManager().beginTransaction();
        selectTab(TAB_MY_COUPON);
    }

    /**
     * 联网加载电子券列表
     * @param pageSize 请求页数
     * @param couponStatus 请求类型[有效或失效]
     */
    private void loadCoupons(int pageSize, String couponStatus) {
        // pageSize is sent as pageNo, while the real page size is fixed at 30. For example,
        // loadCoupons(2, "VALID") sends pageNo=2, pageSize=30 and couponStatus=VALID, then signs
        // the map after the last put.
        this.dialogTools.showLoading();
        //初始化Params
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        //签名方式
        params.put("authType", "SHA1");
        //根据有效和失效来区分
        params.put("couponStatus", couponStatus);
        //请求页数
        params.put("pageNo", String.valueOf(pageSize));
        //每页请求30个
        params.put("pageSize", String.valueOf(30));
        //签名
        SignUtil.signWithLegacyKey(params);
        //联网请求
        RequestManager loader = new RequestManager(this);
        // Connection id 1 is the only id deliver handles.
        loader.sendRequest(params, ServerUrl.COUPON_51_COUPON_LIST.getUrl(), 1, this);
    }

    @Override
    public void deliver(Object data, int connectionId) {
        // A reply under any id other than 1 is logged, and nothing else is done with it.
        LoginLogger.log("connectionId = " + connectionId);

        if (data == null) {
            // 没有返回数据
            this.dialogTools.dismissLoading();
        } else {
            String jsonData;

            try {
                // A failed cast, a failed parse or a null response lands in the catch and shows
                // the generic network error.
                jsonData = new String((byte[])data);
                LoginLogger.log("jsonData = " + jsonData);

                switch (connectionId) {
                    case 1: {

                        this.dialogTools.dismissLoading();
                        CouponListResponse couponListResponse = JsonParser.parse(jsonData, CouponListResponse.class);
                        if (couponListResponse.isSuccess() && couponListResponse.isResultSuccess()) {
                            // A couponStatus of "VALID" goes to myCouponFragment; any other value,
                            // null included, goes to failureCouponFragment.
                            if(TextUtils.equals(couponListResponse.getCouponStatus(), "VALID")){
                                //显示
                                myCouponFragment.showPage(couponListResponse.getPageNo(), couponListResponse.getTotalPages(), couponListResponse.getCouponList());
                                //缓存
                                if(TextUtils.equals(couponListResponse.getPageNo(), "1")){
                                    // Only the page whose pageNo string equals "1" is cached, as
                                    // raw JSON under the current login id. This needs
                                    // getUserInfo() to return a user.
                                    CouponCache.getInstance().saveMyCouponList(jsonData, UserInfoCommon.getInstance().getUserInfo().getLoginId());
                                }

                            }else{
                                failureCouponFragment.showPage(couponListResponse.getPageNo(), couponListResponse.getTotalPages(), couponListResponse.getCouponList());
                                if(TextUtils.equals(couponListResponse.getPageNo(), "1")){
                                    CouponCache.getInstance().saveFailureCouponList(jsonData, UserInfoCommon.getInstance().getUserInfo().getLoginId());
                                }
                            }
                        } else {
                            showErrorMessage(couponListResponse.getMessage());
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }
        }
    }

    /**显示错误*/
    public void showError() {
        showErrorMessage("");
    }

    public void showErrorMessage(String message){
        this.dialogTools.dismissLoading();
        // The loading dialog closes first, then the server message is shown, or the
        // network-failure string if the message is empty.
        dialogTools.showMessageDialog(TextUtils.isEmpty(message) ? getString(R.string.network_error_connect_failed) : message, this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the drop-down is open, Back closes it and consumes the key. Otherwise the key goes
        // to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectorPanel.getVisibility() == View.VISIBLE) {
            selectorPanel.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both request callbacks pass straight to loadCoupons; the couponStatus argument decides which
     * fragment the reply reaches in deliver.
     */
    @Override
    public void requestPage2(int pageSize, String couponStatus) {
        loadCoupons(pageSize, couponStatus);
    }

    @Override
    public void requestPage(int pageSize, String couponStatus) {
        loadCoupons(pageSize, couponStatus);
    }

    /**
     * Both empty-state callbacks drive the same emptyView, so whichever fragment reports last
     * decides its visibility.
     */
    @Override
    public void setEmptyState2(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyState(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK reloads page 1 of the VALID list. deliver then shows it in
        // myCouponFragment and rewrites its cache.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadCoupons(1, "VALID");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page tracking starts here and ends in onStop, so each visible period is recorded under
        // MINE_COUPON_LIST.
        EventTracker.startPageTrack(this, PageId.MINE_COUPON_LIST);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.endPageTrack(this, PageId.MINE_COUPON_LIST);
    }
}
