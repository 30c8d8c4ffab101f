/*
 * Gson type token for Home50Response. Subclassing TypeToken keeps the type argument readable at
 * runtime for deserialization.
 */
package com.pingan.wanlitong.business.home.view;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.home.bean.Home50Response;

class Home50ResponseToken extends TypeToken<Home50Response> {
    final HomeMainHomeView homeView;

    Home50ResponseToken(HomeMainHomeView homeView) {
        this.homeView = homeView;
    }
}
