/*
 * Shows the about screen: a version line, a stored description text that a signed CMS request
 * refreshes, and rows that open an intro page, an environment switcher or the market rating page.
 * initPageView fills the views from local data and VersionCache, and process then calls
 * loadAboutInfo. On success, AboutInfoCallback overwrites versionInfoView and the cache. Each
 * click handler is a separate package-private class that holds this activity.
 */
package com.pingan.wanlitong.business.about.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.common.http.RequestUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.about.cache.VersionCache;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.AppVersionHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 关于页面
 */
public class AboutActivity extends BaseTitleBarActivity {

	/**
	 * Package-private so AboutInfoCallback can put the fetched description here; assigned in
	 * initPageView.
	 */
	TextView versionInfoView;

	@Override
	protected void initPageView() {

        getSupportActionBar().setTitle("关于");

		// 显示版本号
		String version = AppVersionHelper.getVersionLabel(this) + AppVersionHelper.getVersionName(this);
		// Builds that are not production get an extra build tag appended to the version text.
		if (!Config.ENVIRONMENT.isProd()) {
			version += "SVN: 2710";
		}
		TextView versionView = (TextView) findViewById(R.id.tv_version);
		versionView.setText(version);
		findViewById(R.id.llyt_new_version_des).setOnClickListener(new IntroClickListener(this));

		findViewById(R.id.llyt_icon).setOnClickListener(new EnvironmentClickListener(this));

		versionInfoView = (TextView) findViewById(R.id.tv_version_info);
		String versionInfo = VersionCache.getInstance().getVersionInfo();
		// An empty stored value leaves the layout's own text in place until the request returns.
		if (!TextUtils.isEmpty(versionInfo)) {
			versionInfoView.setText(versionInfo);
		}

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_activity_about;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		loadAboutInfo();
	}

	public void loadAboutInfo() {
		HashMap<String, String> params = new HashMap<>();
        params.put("authType","SHA1");
  		// authType is added before the map goes to signing, and the same map is then sent.
  		SignUtil.signWithServerKey(params);
		RequestUtils.request(this, CmsUrl.RELEVANT.getUrl(), params, new AboutInfoCallback(this), new AboutResultTypeToken(this));
	}
	
	@Override
	protected void initPageViewListener() {
		// 去评分
		findViewById(R.id.tv_give_mark).setOnClickListener(new RateClickListener(this));

	}

	/**
	 * True when at least one installed activity can handle a market view intent; RateClickListener
	 * checks this before it opens the rating page.
	 */
	final boolean isMarketAvailable() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=dummy"));

		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

		return resolveInfoList.size() > 0;
	}
}
