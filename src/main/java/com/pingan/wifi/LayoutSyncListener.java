/*
 * After each layout pass of the LoginDialog content, copies the content view's measured width and
 * height into the progress view's layout params, so the overlay matches the content in size.
 */
package com.pingan.wifi;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LayoutSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final LoginDialog owner;

  LayoutSyncListener(LoginDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onGlobalLayout() {
    ViewGroup.LayoutParams params = owner.progressView.getLayoutParams();
    params.height = owner.contentView.getMeasuredHeight();
    params.width = owner.contentView.getMeasuredWidth();
  }

}
