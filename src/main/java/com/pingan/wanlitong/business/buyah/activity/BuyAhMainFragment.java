/*
 * Builds the buyah home as a five-tab pager. The PAGES enum fixes the order, the tab titles and
 * the fragment for each position, and the adapter reads it by index. onActivityCreated wires the
 * pager and stores it in the host BuyAhMainActivity's viewPager field. It then attaches the
 * TabPageIndicator with TabSelectLoginListener for tab clicks and selects the tab given in the
 * arguments. When a login started with REQUEST_CODE_LOGIN returns RESULT_OK, onActivityResult
 * moves to the my page tab. The host must be a BuyAhMainActivity, or the cast throws
 * ClassCastException.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.BuyAhIntentExtra;
import com.pingan.wanlitong.business.buyah.fragment.BuyahCategoryFragment;
import com.pingan.wanlitong.business.buyah.fragment.BuyahChosenAlbumFragment;
import com.pingan.wanlitong.business.buyah.fragment.BuyahChosenProductFragment;
import com.pingan.wanlitong.business.buyah.fragment.BuyahMerchantFragment;
import com.pingan.wanlitong.business.buyah.fragment.BuyahMyPageFragment;
import com.pingan.wanlitong.view.viewpagerindicator.TabPageIndicator;

/**
 * The buyah home: albums, products, categories, merchants and my page, as tabs over a pager.
 * My page needs a login; its tab opens the login screen first.
 */
public class BuyAhMainFragment extends Fragment {

    /**
     * Tabs in display order; each position equals the ordinal, which the adapter relies on when it
     * indexes values() by pager position.
     */
    public enum PAGES {
        ALBUM(0, "专辑"), ITEM(1, "单品"), CATEROGY(2, "分类"), MERCHANT(3, "商户"), MY_PAGE(4, "我的");

        private final int position;
        private final String title;

        PAGES(int position, String title) {
            this.position = position;
            this.title = title;
        }

        public int getPosition() {
            return position;
        }
    }

    /** The tabs that the app's links open. */
    public enum MainFragmentTab {
        /**
         * Maps a link target to a PAGES entry so callers can get its tab index; MERCHANT gives 3.
         */
        ALBUM(PAGES.ALBUM), MERCHANT(PAGES.MERCHANT);

        private final PAGES page;

        MainFragmentTab(PAGES page) {
            this.page = page;
        }

        public int getPosition() {
            return page.getPosition();
        }
    }

    ViewPager viewPager;
    TabPageIndicator tabIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyah_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        // getFragmentManager is the manager this fragment itself belongs to, not a child manager;
        // FragmentPagerAdapter keeps each created page fragment and only detaches its view when it
        // leaves the window.
        viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 4, MY_PAGE, is reached through default.
                switch (PAGES.values()[position]) {
                    case ALBUM:
                        return new BuyahChosenAlbumFragment();
                    case ITEM:
                        return new BuyahChosenProductFragment();
                    case CATEROGY:
                        return new BuyahCategoryFragment();
                    case MERCHANT:
                        return new BuyahMerchantFragment();
                    default:
                        return new BuyahMyPageFragment();
                }
            }

            @Override
            public int getCount() {
                return PAGES.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // For example, position 2 gives 分类.
                return PAGES.values()[position].title;
            }
        });
        ((BuyAhMainActivity) getActivity()).viewPager = viewPager;
        tabIndicator = (TabPageIndicator) getView().findViewById(R.id.tab_page_indicator);
        tabIndicator.setOnTabClickListener(new TabSelectLoginListener(this));
        // The arguments come from BuyAhMainActivity; without them the first tab is chosen.
        int position = getArguments() != null ? getArguments().getInt(BuyAhIntentExtra.INT_TAB_POSITION, 0) : 0;
        tabIndicator.setViewPager(viewPager, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request code switches tabs; a cancelled login
        // leaves the current tab.
        if (requestCode == BuyAhIntentExtra.REQUEST_CODE_LOGIN && resultCode == android.app.Activity.RESULT_OK) {
            // Switches to position 4 through the indicator rather than the pager, so the tab strip
            // and the pager stay in step.
            tabIndicator.setCurrentItem(PAGES.MY_PAGE.getPosition());
        }
    }
}
