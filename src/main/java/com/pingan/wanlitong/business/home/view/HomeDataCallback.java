/*
 * Receives the home data response: on success it shows the result in the home view and then caches
 * it in HomePrefs.
 */
package com.pingan.wanlitong.business.home.view;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.business.home.cache.HomePrefs;

class HomeDataCallback extends RequestCallback<Home50Response> {
    final HomeMainHomeView homeView;

    HomeDataCallback(HomeMainHomeView homeView) {

        this.homeView = homeView;
    }

    @Override
    public void onSuccess(Home50Response response) {

        // Both the request status and the result status must pass; otherwise the view and cache
        // are left as they are.
        if (response.isSuccess() && response.isResultSuccess()) {
            homeView.showHomeData(response.getResult());
            HomePrefs.getInstance().setHome50Result(response.getResult());
        }
    }
}
