/*
 * Reopens the activity's saved uri once the com.taobao.taobao package is added and ignores
 * broadcasts for any other package; the uri is whatever TaobaoWebViewClient stored last.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageAddedReceiver extends BroadcastReceiver {
    final TaobaoWebViewActivity activity;

    PackageAddedReceiver(TaobaoWebViewActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getDataString(), "package:com.taobao.taobao")) {
            activity.openUri(activity.uri);
        }
    }
}
