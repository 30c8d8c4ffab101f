/*
 * Makes tab changes depend on login. When a logged-in user clicks a tab, the fragment's tab
 * indicator moves to it. Otherwise the fragment starts the login screen for result code 293 and
 * the tab stays where it is. Reselecting a tab does nothing.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.view.viewpagerindicator.TabPageIndicator;

class TabSelectLoginListener implements TabPageIndicator.OnTabClickListener {

    final BuyAhMainFragment fragment;

    TabSelectLoginListener(BuyAhMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabClicked(int position) {
        if(UserInfoCommon.getInstance().isLogined()){
            fragment.tabIndicator.setCurrentItem(position);
        }else{
            Intent intent =  new Intent(fragment.getActivity(),LoginActivity.class);
            fragment.startActivityForResult(intent, 293);
        }
    }

}
