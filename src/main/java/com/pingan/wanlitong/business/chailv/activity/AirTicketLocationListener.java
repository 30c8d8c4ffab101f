/*
 * Location callback that finishes the air-ticket search request. It copies the reported city into
 * the shared query map, appends the map as a query string to the search address, logs the URL and
 * loads it in the activity's WebView.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.HttpUtil;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.ServerUrl;

import java.util.Map;

class AirTicketLocationListener implements BaiduLocationManager.OnLocationChangedListener {

  final AirTicketSearchActivity activity;
  final Map params;

  AirTicketLocationListener(AirTicketSearchActivity activity, Map map) {
    this.activity = activity;
    this.params = map;
  }

  @Override
  public void onLocationChanged(BDLocation location) {
    // A null location or an empty city leaves the map unchanged, so the page still loads, just
    // without a city parameter from this fix.
    if (location != null) {
      if (!TextUtils.isEmpty(location.getCity())) {
        params.put("city", location.getCity());
      }
    }

    String url = ServerUrl.AIR_TICKET_SEARCH.getUrl() + "?"
        + HttpUtil.buildQuery(params);
    Logger2.errorWithTag("airTikectSearch url:", url);
    activity.webView.loadUrl(url);
  }

}
