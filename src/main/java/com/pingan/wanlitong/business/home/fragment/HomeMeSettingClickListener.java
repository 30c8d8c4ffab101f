/*
 * Starts SettingActivity with an explicit Intent built from the held fragment's activity and
 * launched by the fragment itself, whatever the login state.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.setting.activity.SettingActivity;

class HomeMeSettingClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeSettingClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
  }
}
