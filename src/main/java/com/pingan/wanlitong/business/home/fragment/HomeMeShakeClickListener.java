/*
 * On tap, asks the held fragment to open its "shake" page, with no checks first.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class HomeMeShakeClickListener implements View.OnClickListener {
  final HomeMeFragment fragment;

  HomeMeShakeClickListener(HomeMeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.openPage("shake");
  }
}
