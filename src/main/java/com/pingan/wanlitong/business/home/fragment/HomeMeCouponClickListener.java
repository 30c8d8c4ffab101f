/*
 * Handles a tap on the coupon entry by first recording an analytics event through EventTracker,
 * then asking the held fragment to open its "mycouponlist" page.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;

class HomeMeCouponClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeCouponClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    EventTracker.trackEvent(fragment.getActivity(),"我的-电子券tab","我的电子券");
    fragment.openPage("mycouponlist");
  }
}
