/*
 * Opens the message center on tap by passing the fragment's activity and MessageCenterActivity to
 * RequestParamsBuilder.startLoginRequiredActivity, rather than starting the activity itself as the
 * sibling listeners do.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.wanlitong.business.message.activity.MessageCenterActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class HomeMeMessageClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeMessageClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    RequestParamsBuilder.startLoginRequiredActivity(fragment.getActivity(), MessageCenterActivity.class);
  }
}
