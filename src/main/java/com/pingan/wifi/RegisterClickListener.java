/*
 * Starts RegisterActivity through CompletInfo.pushActivityForResult with request code 100, keeping
 * only the CompletInfo reference it was built with.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.home.CompletInfo;
import com.pingan.pinganwifi.home.RegisterActivity;

/**
 * 点击进入注册页面
 */
public final class RegisterClickListener implements android.view.View.OnClickListener {
  
  public RegisterClickListener(CompletInfo completInfo) {
    super();
    this.info = completInfo;
  }

  final CompletInfo info;

  @Override
  public final void onClick(View v) {
    info.pushActivityForResult(RegisterActivity.class, 100);
  }

}
