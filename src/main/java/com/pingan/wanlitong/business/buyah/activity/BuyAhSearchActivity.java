/*
 * Search screen that places a BuyahSearchFragment in R.id.contain and sets the title to "搜索买啊";
 * start opens it with no extras.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.buyah.fragment.BuyahSearchFragment;

public class BuyAhSearchActivity extends BaseTitleBarActivity{
    /**
     * 打开搜索页面
     */
    public static final void start(Activity from){
        from.startActivity(new Intent(from, BuyAhSearchActivity.class));
    }

    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A new search fragment is added to R.id.contain on the first creation only; a rebuilt
        // activity keeps the one it restored.
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();
        // A fragment is built on every call but only added on first creation, so a rebuilt
        // activity discards it.
        BuyahSearchFragment fragment = new BuyahSearchFragment();
        if (savedInstanceState == null) {
            transaction.add(R.id.contain, fragment);
        }
        // Committing with state loss allowed avoids an exception if state is already saved; on a
        // rebuild the transaction is empty.
        transaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle("搜索买啊");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.buyah_search_activity;
    }
}
