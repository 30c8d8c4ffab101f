/*
 * Search results screen. start passes the query as the STR_BUYAH_SEARCH_QUERY extra. process adds
 * the SEARCH_RESULT_PRODUCT list type to the intent extras and hands them to a new
 * BuyahSearchResultFragment as its arguments. On a rebuild, process reuses the restored fragment
 * instead.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.fragment.BuyahSearchResultFragment;

/***
 * 买啊搜索结果
 */
public class BuyAhSearchResultActivity extends BaseTitleBarActivity{

    public static final void start(Activity from, String key){
        Intent intent = new Intent(from, BuyAhSearchResultActivity.class);
        intent.putExtra("STR_BUYAH_SEARCH_QUERY", key);
        from.startActivity(intent);
    }

    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();
        // On a rebuild the fragment is looked up in R.id.contain rather than created, so it keeps
        // its restored state.
        BuyahSearchResultFragment fragment = savedInstanceState == null ? new BuyahSearchResultFragment()
                : (BuyahSearchResultFragment) ft.findFragmentById(R.id.contain);
        Bundle bundle = getIntent().getExtras();
        String key = (String)bundle.get("STR_BUYAH_SEARCH_QUERY");
        // The query stays under its own key next to the list type, so the fragment receives both
        // in one arguments bundle.
        bundle.putSerializable("ENUM_BUYAH_DATA_TYPE", ProductListType.SEARCH_RESULT_PRODUCT);
        // The listener goes to the new fragment before it is added, or to the one a rebuilt activity
        // restored, so login requests from the result list reach this activity.
        fragment.setResultListener(new BuyAhSearchLoginRequestListener(this));
        if (savedInstanceState == null) {
            // Arguments are set only on first creation, before the add; a restored fragment keeps
            // the arguments it was saved with.
            fragment.setArguments(bundle);
            transaction.add(R.id.contain, fragment);
        }
        transaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle("搜索买啊");
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.buyah_search_activity;
    }
}
