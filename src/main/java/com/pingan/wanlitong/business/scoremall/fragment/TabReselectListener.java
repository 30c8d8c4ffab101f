/*
 * Receives reselect and unselect events from the page indicator for ScoreMallMainFragment; neither
 * callback has any effect.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import com.pingan.wanlitong.business.scoremall.view.ScoreMallPageIndicator;

class TabReselectListener implements ScoreMallPageIndicator.TabReselectedListener {
    final ScoreMallMainFragment fragment;

    TabReselectListener(ScoreMallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(int position) {
        //do nothing.
    }

    @Override
    public void onTabUnselected(int position) {

    }
}
