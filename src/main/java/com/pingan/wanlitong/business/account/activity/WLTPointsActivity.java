/*
 * Points page for a logged-in user. It first fills the balance views from the cached userBean,
 * then requests account info. On a successful reply it passes the returned user bean to
 * AccountInfoHelper and fills the views again. The block listeners open point details, recharge or
 * home. ExpireBalanceClickListener reads accountExpirePoints, which refreshPointsView sets each
 * time it fills the expired value. A user who is not logged in finishes the page before any view
 * is filled or request sent.
 */
package com.pingan.wanlitong.business.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;

/**
 * 积分页面
 */
public class WLTPointsActivity extends BaseTitleBarActivity implements ResponseCallback {
    /**
     * 已过期积分：点击已过期模块时用于判断是否返回首页
     */
    String accountExpirePoints;
    private RequestManager requestHelper;
    /**
     * Tags the account request so that deliver handles only that reply.
     */
    private final int myAccountRequestCode = 101;

    @Override
    protected void process(Bundle savedInstanceState) {
        // If the user is not logged in, the page finishes and returns before requestHelper is
        // created, so no request is sent.
        if (!UserInfoCommon.getInstance().isLogined()) {
            finish();
            return;
        }
        // Showing cached values first gives the page numbers while the request is pending.
        refreshPointsView();
        // requestHelper must exist before requestAccountInfo, which uses it.
        requestHelper = new RequestManager(this);
        requestAccountInfo();
    }

    @Override
    protected void initPageView() {
        TitleBar titleBar = getSupportActionBar();
        titleBar.setTitle(R.string.wlt_account_item_wlt_points);
        // The recharge text button is added to the title bar and wired here rather than in
        // initPageViewListener.
        titleBar.addTextButton(R.string.recharge).setOnClickListener(new RechargeClickListener(this));
        hideTitleBarShadow();
    }

    @Override
    protected void initPageViewListener() {
        // 积分明细
        findViewById(R.id.tv_balance).setOnClickListener(new ScoreDetailClickListener(this));
        // 已过期
        findViewById(R.id.llyt_expire).setOnClickListener(new ExpireBalanceClickListener(this));
        findViewById(R.id.llyt_current_collected).setOnClickListener(new CollectedPointsClickListener(this));
        findViewById(R.id.llyt_current_consume).setOnClickListener(new ConsumePointsClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_activity_points;
    }

    /**
     * 请求用户账户信息
     */
    public void requestAccountInfo() {
        // Shows a loading dialog that deliver dismisses; the reply comes back to deliver tagged
        // with myAccountRequestCode.
        dialogTools.showLoadingDialog();
        requestHelper.sendAccountRequest(
                ServerUrl.MY_ACCOUNT.getUrl(), this, myAccountRequestCode);
    }

    @Override
    public void deliver(Object object, int requestCode) {
        // The loading dialog is closed for any reply, but a null reply otherwise leaves the page
        // unchanged and shows no message.
        dialogTools.dismissLoadingDialog();
        if (object != null) {
            byte[] data = (byte[]) object;
            String bodyStr = new String(data);
            Logger2.error(bodyStr);
            if (myAccountRequestCode == requestCode) {
                try {
                    AccountInfoResponse response = AccountInfoHelper.parseAccountInfo(bodyStr);
                    // Both the envelope flag and the result flag must be true for the data to be
                    // applied; any other reply shows its message.
                    if (response.isSuccess() && response.isResultSuccess()) {// 请求成功，刷新界面数据
                        AccountInfoHelper.applyAccountInfo(response.getUserBean());
                        refreshPointsView();
                    } else {
                        String message = response.getMessage();
                        // An empty server message falls back to the network-error string.
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.network_error_connect_failed);
                        }
                        dialogTools.showMessageDialog(message,
                                this, false);
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or applying the reply shows the
                    // network-error message.
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed),
                            this, false);
                }
            }
        }
    }

    /**
     * 刷新积分界面UI
     */
    private void refreshPointsView() {
        // Does nothing unless the user is logged in and userBean is set; each points value is
        // shown through StringUtils.formatThousands.
        if (UserInfoCommon.getInstance().isLogined() && userBean != null) {
            // 可用积分
            ((TextView) findViewById(R.id.tv_balance)).setText(
                    StringUtils.formatThousands(userBean.getAvailPoints()));
            // 本月消费
            ((TextView) findViewById(R.id.current_consume_txt)).setText(
                    StringUtils.formatThousands(userBean.getUserUseMonthPoints()));
            // 本月累积
            ((TextView) findViewById(R.id.current_collected_txt)).setText(
                    StringUtils.formatThousands(userBean.getUserAddMonthPoints()));
            // 已过期
            accountExpirePoints = userBean.getUserExpirePoints();
            // The hint view is hidden only for an empty value or exactly "0". A value such as
            // "0.00" still shows it, and ExpireBalanceClickListener parses that as 0 and does not
            // navigate.
            if (TextUtils.isEmpty(accountExpirePoints) ||
                    TextUtils.equals("0", accountExpirePoints)) {
                findViewById(R.id.tv_use).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_use).setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.expire_txt)).setText(
                    StringUtils.formatThousands(accountExpirePoints));
            // 在途积分
            String userTravelPoints = userBean.getUserTravelPoints();
            ((TextView) findViewById(R.id.transit_txt)).setText(
                    StringUtils.formatThousands(userTravelPoints));
            // Same rule for in-transit points: tv_transit is hidden only for an empty value or the
            // exact string "0".
            if (TextUtils.isEmpty(userTravelPoints) ||
                    TextUtils.equals("0", userTravelPoints)) {
                findViewById(R.id.tv_transit).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_transit).setVisibility(View.VISIBLE);
            }
            // 冻结
            ((TextView) findViewById(R.id.frozen_txt)).setText(
                    StringUtils.formatThousands(userBean.getUserFrozenPoints()));
        }
    }
}
