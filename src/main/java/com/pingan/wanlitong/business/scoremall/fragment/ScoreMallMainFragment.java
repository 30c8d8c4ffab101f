/*
 * Drives the score-mall home page. After the activity is created, it requests the tab list from
 * the CMS. On success it builds a pager with one fragment per tab: type 1 tabs get
 * MallChosenFragment and all others get MallNormalFragment. The page indicator is bound to the
 * pager and reports page changes here, which move the time tracking from the previous tab to the
 * new one. Page fragments are cached by position so the pager reuses them.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallIndexResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallTabBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallPageIndicator;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.MyViewPager;

import java.util.List;
import java.util.Map;

/**
 * 积分商城主页面
 */
public class ScoreMallMainFragment extends Fragment implements ViewPager.OnPageChangeListener, ResponseCallback {

    /**
     * Null until the index reply arrives; while it is null or empty, the pager adapter reports
     * zero pages.
     */
    private List<ScoreMallTabBean> tabs;
    private ScoreMallPageIndicator pageIndicator;
    private TabPagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    private DialogTools dialogTools;
    private MallChosenFragment chosenFragment;
    /**
     * Holds the last normal fragment returned by getItem, so refresh reaches only the most
     * recently requested normal tab.
     */
    private MallNormalFragment normalFragment;
    /**
     * -1 means no tab has been selected yet, so the first selection has no tracking to end.
     */
    private int currentPosition=-1;
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.score_mall_main_new_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets the host refresh the content of the normal tab last handed to the pager.
     */
    public void refresh(){
        if(normalFragment!=null){
            normalFragment.refresh();
        }
    }

    private void loadTabs() {
        dialogTools = ((AbsBaseActivity) getActivity()).getDialogTools();
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("platform", "android");
        SignUtil.signWithCmsKey(params);
        RequestManager manager = new RequestManager(this);
        // Sent with the fixed code 101, which deliver checks before accepting the reply.
        manager.sendRequest(params, CmsUrl.SCORE_MALL_INDEX.getUrl(), 101, getActivity());
    }

    @Override
    public void deliver(Object response, int code) {
        // Replies that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) return;
        dialogTools.dismissLoading();
        if (response == null) return;
        if (code == 101) {
            String resStr = new String((byte[]) response);
            Logger2.error("REQUEST_TABS" + resStr);
            try {
                ScoreMallIndexResponse mallIndexResponse = JsonParser.parse(resStr, ScoreMallIndexResponse.class);
                // Tabs are built only when both the outer status and the result status report
                // success; otherwise the server message is shown.
                if (mallIndexResponse.isSuccess() && mallIndexResponse.isResultSuccess()) {
                    showTabs(mallIndexResponse);
                } else {
                    dialogTools.showConfirmDialog(mallIndexResponse.getMessage(), getActivity(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
            }
        }
    }


    private void showTabs(ScoreMallIndexResponse mallIndexResponse) {
        // Built on the activity's fragment manager rather than a child manager, so the page
        // fragments are owned by the activity.
        pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager = (MyViewPager) getView().findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (ScoreMallPageIndicator) getView().findViewById(R.id.tab_page_indicator);
        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setOnPageChangeListener(this);
        pageIndicator.setOnTabReselectedListener(new TabReselectListener(this));
        // tabs is assigned after setAdapter but before setViewPager and notifyDataSetChanged, so
        // the notification gives the pager the real tab count.
        tabs = mallIndexResponse.getMallTabs();
        pageIndicator.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //切换tab统计
        String  name=tabs.get(position).getName();
        EventTracker.trackEvent(getActivity(), "\u79ef\u5206\u5546\u57ce\u2014#" + name + "#", "\u79ef\u5206\u5546\u57ce\u2014#" + name + "#");
        EventTracker.startTrack(getActivity(), "\u79ef\u5206\u5546\u57ce\u2014#" + name + "#");
        // Ends tracking for the tab being left. Moving from tab 0 to tab 2 starts tracking tab 2,
        // ends tab 0 and stores 2 as current.
        if(this.currentPosition !=-1){
            EventTracker.endTrack(getActivity(), "\u79ef\u5206\u5546\u57ce\u2014#" + tabs.get(this.currentPosition).getName() + "#");

        }
        this.currentPosition=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps each pager position to a page fragment chosen by the tab's type, reusing the cached
     * instance when there is one.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            if (ListUtils.isEmpty(tabs)) {
                return null;
            } else if (tabs.get(position).getType() == 1) {
                // A cached fragment keeps the arguments it was created with, so it shows the tab
                // data from when it was first built.
                chosenFragment = (MallChosenFragment) fragmentCache.get(position);
                if (chosenFragment == null) {
                    chosenFragment = MallChosenFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SCORE_MALL_MAIN_FRAGMENT_BUNDLE", tabs.get(position));
                    chosenFragment.setArguments(bundle);
                    fragmentCache.put(position, chosenFragment);
                }
                return chosenFragment;
            } else {
                normalFragment = (MallNormalFragment) fragmentCache.get(position);
                if (normalFragment == null) {
                    normalFragment = MallNormalFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // Normal pages also get their position, which MallNormalFragment uses as its
                    // view cache key.
                    bundle.putInt("position", position);
                    bundle.putSerializable("SCORE_MALL_MAIN_FRAGMENT_BUNDLE", tabs.get(position));
                    normalFragment.setArguments(bundle);
                    fragmentCache.put(position, normalFragment);
                }
                return normalFragment;
            }
        }

        @Override
        public int getCount() {
            // Three tabs give three pages; a null or empty list gives 0.
            return (tabs == null || tabs.size() == 0) ? 0 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (tabs == null || tabs.size() == 0) ? null : tabs.get(position).getName();
        }

    }

}
