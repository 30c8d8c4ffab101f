/*
 * Settings screen built on BaseTitleBarActivity's hooks: process reads the launch flag,
 * initPageView fills the title and version label, and initPageViewListener wires each row to a
 * small listener class. Those listeners call back into navigateWithLoginCheck and
 * isMarketInstalled, which are package-visible for them. The fromNavigate flag is refreshed from
 * every new intent and decides whether Back also starts the home screen.
 */
package com.pingan.wanlitong.business.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.AppVersionHelper;

/**
 * 设置页
 * 
 */
public class SettingActivity extends BaseTitleBarActivity {

    private boolean fromNavigate = false;

    @Override
    protected void process(final Bundle savedInstanceState) {
        fromNavigate = getIntent().getBooleanExtra(BaseNavigateActivity.EXTRA_IS_FROM_NAVI, false);
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("设置");
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        String version = AppVersionHelper.getVersionLabel(this)
                + AppVersionHelper.getVersionName(this);
        if (!Config.ENVIRONMENT.isProd()) { // 非生产环境显示SVN号
            version += " - SVN: 2710";
        }
        tvVersion.setText(version);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.llyt_account_security).setOnClickListener(new AccountSecurityClickListener(this));
        findViewById(R.id.llyt_clear_cache).setOnClickListener(new ClearCacheClickListener(this));
        findViewById(R.id.llyt_upgrade).setOnClickListener(new UpgradeClickListener(this));
        findViewById(R.id.tv_give_mark).setOnClickListener(new MarketRateClickListener(this));
        findViewById(R.id.llyt_about_wlt).setOnClickListener(new AboutClickListener(this));
    }

    private void startTargetActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    /**
     * Logged-in users go straight to cls; all others get a login intent built around an intent for
     * cls.
     */
    final void navigateWithLoginCheck(Class<?> cls) {
        if (UserInfoCommon.getInstance().isLogined()) {
            startTargetActivity(cls);
        } else {
            startLoginForTarget(cls);
        }
    }

    private void startLoginForTarget(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // The target intent is passed to RequestParamsBuilder with this class and LoginActivity,
        // and the returned intent is copied into a new Intent before starting.
        Intent login = new Intent(RequestParamsBuilder.buildLoginRedirectIntent(this, SettingActivity.class, LoginActivity.class, intent, true));
        startActivity(login);
    }

    final boolean isMarketInstalled() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=dummy"));
        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_setting_activity;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // getIntent() keeps returning the original intent unless setIntent is called, so the flag
        // is read from the new intent directly.
        fromNavigate = intent.getBooleanExtra(BaseNavigateActivity.EXTRA_IS_FROM_NAVI, false);

    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from navigation, home is started before the normal back
        // handling finishes this screen, so Back lands on home.
        if (fromNavigate) {
            HomeActivity.startHome(this);
        }
        super.onBackPressed();
    }
}
