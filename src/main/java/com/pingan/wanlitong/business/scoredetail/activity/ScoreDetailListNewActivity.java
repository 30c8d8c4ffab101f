/*
 * Shows the points-usage detail screen as two swipeable tabs, spent this month and credited this
 * month, each filled by a ScoreDetailFragment made for its tab index. initPageView reads the first
 * tab from the intent and binds the pager, its adapter and the tab indicator, with this activity
 * receiving page changes. The inherited pageName follows the shown tab for TCAgent page reports:
 * onResume starts it, onPause ends it, and onPageSelected ends the old name before starting the
 * new one.
 */
package com.pingan.wanlitong.business.scoredetail.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.scoredetail.fragment.ScoreDetailFragment;
import com.pingan.wanlitong.view.MyViewPager;
import com.pingan.wanlitong.view.viewpagerindicator.TabPageIndicator;
import com.tendcloud.tenddata.TCAgent;

/*
 * 使用信息列表页面
 */
public class ScoreDetailListNewActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the tab to open first; without it, tab 0 is shown.
     */
    public static final String EXTRA_SELECTED_INDEX = ScoreDetailListNewActivity.class.getName() + "INT_SELECTED";

    /**
     * Order matters: index 0 becomes pointType 0 (used points) and index 1 becomes pointType 1
     * (credited points) in ScoreDetailFragment. The array length sets the tab count.
     */
    private static final String[] tabTitles = new String[] { "本月消费", "本月到账" };

    private MyViewPager viewPager;
    private TabPageIndicator tabIndicator;
    /**
     * Index of the shown tab, read again in onResume to choose the page name.
     */
    private int selectedIndex = 0;

    /** 统计页面名称前缀 */
    private String accountTitlePrefix="我的账户_";

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("积分使用明细");
        selectedIndex = getIntent().getIntExtra(EXTRA_SELECTED_INDEX, 0);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_page_indicator);
        // Passing selectedIndex opens the pager on the tab the intent asked for.
        tabIndicator.setViewPager(viewPager, selectedIndex);
        tabIndicator.setOnPageChangeListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_score_detail_list_new;
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment for each position, with the position used as its pointType.
            return ScoreDetailFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
        }
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Ends the name of the tab being left, so each start has a matching end.
        TCAgent.onPageEnd(this, pageName);
        selectedIndex = position;
        // Only positions 0 and 1 start a new name; any other position leaves the old one ended.
        switch (position) {
        case 0:
            pageName =accountTitlePrefix+tabTitles[0];
            TCAgent.onPageStart(this, pageName);
            break;
        case 1:
            pageName =accountTitlePrefix+tabTitles[1];
            TCAgent.onPageStart(this, pageName);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 服务器返回失败
    @Override
    public void handleResponseFail(int requestId) {
        // The connection error dialog shows only when isShowDialog is set; otherwise the failure
        // passes silently.
        if (isShowDialog) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, true);
            return;
        }
    }

    // 请求超时
    @Override
    public void handleResponseTimeout(int requestId) {
        if (isShowDialog) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_timeout), this, true);
            return;
        }
    }
    
    /**
     * The page name follows selectedIndex, which tracks the shown tab. Any other value keeps the earlier name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedIndex == 0) {
            pageName =accountTitlePrefix+tabTitles[0];
        }else if(selectedIndex==1){
            pageName =accountTitlePrefix+tabTitles[1];
        }
        TCAgent.onPageStart(this, pageName);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Ends whichever name onResume or onPageSelected last started.
        TCAgent.onPageEnd(this, pageName);
    }

}
