/*
 * Opens PointsWalletActivity through the held fragment only when UserInfoCommon reports a
 * logged-in user; a logged-out tap does nothing, unlike the points-card listener, which redirects
 * to login.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

class HomeMePointsWalletClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMePointsWalletClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if(UserInfoCommon.getInstance().isLogined()) {
      fragment.startActivity(new Intent(fragment.getActivity(), PointsWalletActivity.class));
    }
  }
}
