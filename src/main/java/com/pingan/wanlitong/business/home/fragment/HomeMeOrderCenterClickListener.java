/*
 * On tap, asks the held fragment to open its "ordercenter" page, with no login check or tracking
 * first.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class HomeMeOrderCenterClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeOrderCenterClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.openPage("ordercenter");
  }
}
