/*
 * Category home page that hosts a DianPingHomeFragment, passing the intent extras to it as
 * arguments. It shows the city from the "citiesData" extra or else locates one. When it restarts,
 * it reloads the fragment for the city saved in AppPrefs; after another screen returns a result,
 * it reloads only if that city has changed. If no city is selected it finishes. The category sets
 * pageName, and onResume and onPause use it to start and end analytics tracking.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.dazhongdianping.fragment.DianPingHomeFragment;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class DianPingCategoryHomeActivity extends DianpingBaseCustomTitleActivity implements DianPingHomeFragment.OnTopicClickListener{
    private String selectedCity;
    String category;
    DianPingHomeFragment homeFragment;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_group_tuan;
    }
    @Override
    protected void initPageView() {
        // setupHomeFragment fills in category, so it has to run before updatePageName, which reads
        // it.
        super.initPageView();
        setupHomeFragment(getSupportFragmentManager());
        // A snapshot of the selected city; onActivityResult compares against it to decide whether
        // the fragment must reload.
        selectedCity = AppPrefs.getInstance().getSelectCity();
        setClickListener(new CategoryHomeTitleListener(this));
        setRefreshListener(new CategoryHomeBackListener(this));
        updatePageName();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty "citiesData" extra is taken as the located city, and locating is
            // skipped.
            locatedCity = intent.getStringExtra("citiesData");
            if (!TextUtils.isEmpty(locatedCity)) {
                showCurrentCity();
                return;
            }
        }
        locateCity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On every restart with a selected city, the label is refreshed and the fragment reloads,
        // even if the city is unchanged. With no city the activity closes.
        String selectCity = AppPrefs.getInstance().getSelectCity();
        if (!TextUtils.isEmpty(selectCity)) {
            cityTextView.setText(selectCity);
            if (homeFragment != null) {
                homeFragment.requestHomeData();
            }
        } else {
            finish();
        }
    }

    private void setupHomeFragment(FragmentManager fragmentManager) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getString("category");
        }
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so it is reused to avoid adding a second copy to the container.
        Fragment restored = fragmentManager.findFragmentById(R.id.fragment_container);
        if (restored instanceof DianPingHomeFragment) {
            homeFragment = (DianPingHomeFragment) restored;
            return;
        }
        homeFragment = new DianPingHomeFragment();
        homeFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, homeFragment).commit();
    }

    private void updatePageName() {
        if (!TextUtils.isEmpty(category)) {
            // For category "美食" pageName becomes "点评美食首页". With no category, pageName keeps
            // whatever value the base class gave it.
            pageName = String.format("点评%s首页", category);
        }
    }

    @Override
    public void onTopicClick(String code) {
        // A null intent from the builder means nothing is started. The source extra records this
        // class as the caller.
        Intent intent = RequestParamsBuilder.buildKeywordIntent(this, code);
        if (intent != null) {
            intent.putExtra("source", DianPingCategoryHomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, an empty city closes the page, and a changed city updates the label and
        // snapshot and reloads. Any other result code closes the page only if no city is selected.
        String selectCity = AppPrefs.getInstance().getSelectCity();
        if (resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(selectCity)) {
                finish();
            } else if (!TextUtils.equals(selectCity, selectedCity)) {
                selectedCity = selectCity;
                cityTextView.setText(selectedCity);
                if (homeFragment != null) {
                    homeFragment.requestHomeData();
                }
            }
        } else {
            if (TextUtils.isEmpty(selectCity)) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end tracking use the same pageName, so each resume is paired with the
        // following pause.
        if (!TextUtils.isEmpty(pageName)) {
            EventTracker.startTrack(this, pageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageName)) {
            EventTracker.endTrack(this, pageName);
        }
    }
}
