// Stand-in for the Taobao TOP SDK's TopApiListener (the SDK is not served by any registry).
package com.taobao.top.android.api;

import org.json.JSONObject;

public interface TopApiListener {
    void onComplete(JSONObject json);

    void onError(ApiError error);

    void onException(Exception e);
}
