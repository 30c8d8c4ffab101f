/*
 * Shows search results for one query. process reads a title and a query from the launching
 * intent's extras and puts the title on the action bar. It then adds a
 * ScoreGiftSearchResultFrameLayout built with the query into rlyt_content. The static starter puts
 * in both extras that process reads.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.scoregift.view.ScoreGiftSearchResultFrameLayout;

public class ScoreGiftSearchResultActivity extends BaseTitleBarActivity {
    private RelativeLayout content;
    private String productName; // 产品名称
    private String searchText = "";
    /**
     * Extra keys shared by the starter and process; both sides must use the same names.
     */
    private static final String PRODUCT_NAME  = "PRODUCT_NAME"; // 产品名称
    private static final String SEARCH_TEXT  = "SEARCH_TEXT"; // 搜索的文本


    @Override
    protected void initPageView() {
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.sg_search_result;
    }


    @Override
    protected void initPageViewListener() {
    }


    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the intent must carry extras, as
        // startActivityForResult always sets.
        productName = intent.getExtras().getString(PRODUCT_NAME);
        searchText = intent.getExtras().getString(SEARCH_TEXT);
        getSupportActionBar().setTitle(productName);
        // The frame layout gets only the query; the title is used just for the action bar.
        ScoreGiftSearchResultFrameLayout resultFrameLayout = new ScoreGiftSearchResultFrameLayout(this, searchText);
        content = (RelativeLayout) findViewById(R.id.rlyt_content);
        content.addView(resultFrameLayout);

    }

    /**
     *  打开搜索结果界面
     *
     * @param activity 当前的activity
     * @param productName  标题
     * @param searchText 　搜索
     */
    public static void startActivityForResult(Activity activity, String productName, String
            searchText) {
        Intent intent = new Intent(activity, ScoreGiftSearchResultActivity.class);
        intent.putExtra(PRODUCT_NAME, productName);
        intent.putExtra(SEARCH_TEXT, searchText);
        // Launches with plain startActivity, so no result comes back to the caller.
        activity.startActivity(intent);
    }



}
