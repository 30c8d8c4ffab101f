/*
 * Hosts BuyAhMainFragment under the base title bar, titled 买啊, and hands it the starting tab index
 * taken from its own Intent.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.buyah.BuyAhIntentExtra;

/**
 * Hosts the buyah home; INT_TAB_POSITION chooses the tab it opens on.
 */
public class BuyAhMainActivity extends BaseTitleBarActivity {

    ViewPager viewPager;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buyah_category_detail;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("买啊");
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Skipped on recreation, when the fragment manager has already restored the fragment into
        // R.id.contain; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            BuyAhMainFragment fragment = new BuyAhMainFragment();
            Bundle args = new Bundle();
            // The tab index defaults to 0, the album tab.
            args.putInt(BuyAhIntentExtra.INT_TAB_POSITION, getIntent().getIntExtra(BuyAhIntentExtra.INT_TAB_POSITION, 0));
            fragment.setArguments(args);
            // commitAllowingStateLoss does not throw if the activity's state was already saved,
            // but the add may then be lost on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.contain, fragment).commitAllowingStateLoss();
        }
    }
}
