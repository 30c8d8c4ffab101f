/*
 * Handles the session ID request: the raw byte response is parsed from JSON into a GetSIDResponse,
 * and a valid session ID is passed on to the navigation bar's startGame.
 */
package com.pingan.wanlitong.business.home.view;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.home.bean.GetSIDResponse;
import com.pingan.wanlitong.util.JsonParser;

class LoginCallback implements ResponseCallback {

    final NavigationBar navigationBar;

    LoginCallback(NavigationBar navigationBar) {

        this.navigationBar = navigationBar;
    }

    @Override
    public void deliver(Object object, int param) {
        // Only a non-null object with param 0 is handled; the object is then cast to a byte array,
        // and any other case is ignored.
        if (null != object && 0 == param) {
            String jsonStr = new String((byte[]) object);
            GetSIDResponse response = JsonParser.parse(jsonStr, GetSIDResponse.class);
            if (response != null && response.isSuccess() && response.isResultSuccess()) {
                navigationBar.startGame(response.getSessionID());
            }
        }
    }
}
