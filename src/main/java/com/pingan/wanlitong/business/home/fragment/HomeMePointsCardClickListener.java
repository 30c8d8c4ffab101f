/*
 * For a logged-in user, a tap builds token parameters from the fragment's activity, adds cardType
 * "01", signs the map and requests the points-card endpoint. PointsCardResponseCallback acts on
 * the reply, and PointsCardResponseType supplies its generic type for parsing. A logged-out user
 * is sent to the fragment's "login" page instead.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.common.http.RequestUtils;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

class HomeMePointsCardClickListener implements View.OnClickListener{
  final HomeMeFragment fragment;

  HomeMePointsCardClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if(UserInfoCommon.getInstance().isLogined()) {
      Map<String, String> params = RequestParamsBuilder.buildTokenParams(fragment.getActivity());
      params.put("cardType", "01");
      // Signing runs only after cardType is put, so the map it signs already holds every parameter
      // that is sent.
      SignUtil.signWithLegacyKey(params);
      RequestUtils.request(fragment.getActivity(), ServerUrl.GET_POINTS_CARD.getUrl(),
          params, new PointsCardResponseCallback(this), new PointsCardResponseType(this));
    } else {
      fragment.openPage("login");
    }
  }
}
