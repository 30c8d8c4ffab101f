/*
 * Keeps the Anydoor view and the navigation bar in step with the home drawer. While the drawer
 * slides, Anydoor scrolls left by the open fraction of the drawer width. Opening or closing the
 * drawer refreshes the user state the bar shows.
 */
package com.pingan.wanlitong.business.home.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.pingan.anydoor.PAAnydoor;

class HomeDrawerListener implements DrawerLayout.DrawerListener {

    final HomeActivity activity;

    HomeDrawerListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Example: a 960 px drawer at slideOffset 0.5 scrolls to x = -480, and fully open gives
        // -960.
        PAAnydoor.getInstance().scrollAnydoorViewTo((int)(-activity.mDrawerWidth * slideOffset), 0);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.mNavigationBar.refreshUserState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.mNavigationBar.refreshUserState();
    }

}
