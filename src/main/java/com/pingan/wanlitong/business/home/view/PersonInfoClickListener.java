package com.pingan.wanlitong.business.home.view;

import android.view.View;

import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class PersonInfoClickListener implements View.OnClickListener {
    final NavigationBar bar;

    PersonInfoClickListener(NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // The navigation listener hides the navigation before the person info screen opens.
        // This is skipped when no listener is set.
        if(this.bar.hideNavigationListener != null) {
            (this.bar.hideNavigationListener).onHideNavigation();
        }

        RequestParamsBuilder.startLoginRequiredActivity(this.bar.getContext(), PersonInfoActivity.class);
    }
}
