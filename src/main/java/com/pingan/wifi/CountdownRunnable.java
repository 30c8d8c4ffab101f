/*
 * Drives the once-a-second countdown on the LoginDialog's get-code button. It reposts itself on
 * the owner's handler until the remaining time, derived from the saved send time, reaches zero,
 * then makes the button clickable again.
 */
package com.pingan.wifi;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.util.JarUtils;

final class CountdownRunnable implements Runnable {

  final LoginDialog owner;

  CountdownRunnable(LoginDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void run() {
    long remain = owner.getRemainingSeconds();
    String text = remain + "s";
    Spannable span = new SpannableString(text);
    // Shrinks only the trailing "s" by 10 pixels; e.g. remain 42 gives "42s" with the span over
    // index 2 to 3.
    span.setSpan(new AbsoluteSizeSpan((int) owner.codeButton.getTextSize() - 10), span.length() - 1,
      span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    owner.codeButton.setText(span);
    if (remain <= 0) {
      owner.codeButton.setText("重新获取");
      owner.codeButton.setTextColor(Color.WHITE);
      owner.codeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(
        R.drawable.login_getcode_bg));
      owner.codeButton.setClickable(true);
    } else {
      owner.handler.postDelayed(this, 1000);
    }
  }

}
