/*
 * Forwards a click to CompletInfo.exitAppWithToast and keeps no state beyond that screen
 * reference.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.home.CompletInfo;

public final class ExitClickListener implements android.view.View.OnClickListener {
  
  public ExitClickListener(CompletInfo completInfo) {
    super();
    this.info = completInfo;
  }

  final CompletInfo info;

  @Override
  public final void onClick(View v) {
    info.exitAppWithToast();
  }

}
