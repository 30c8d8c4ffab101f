/*
 * Starts LoginActivity on tap, using the held fragment's activity as the Intent context and the
 * fragment itself to launch it, with no login-state check.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

class HomeMeLoginClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeLoginClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivity(new Intent(fragment.getActivity(),LoginActivity.class));
  }
}
