/*
 * Ticks the verification-code button countdown on the activity's handler once per second. The
 * label shows the remaining seconds followed by a smaller "s".
 */
package com.pingan.wifi;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.pingan.pinganwifi.home.RegisterActivity;

public final class CountdownRunnable2 implements Runnable {

    final RegisterActivity activity;

    public CountdownRunnable2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long second = RegisterActivity.getRemainingSeconds(this.activity);
        Spannable span = new SpannableString(new StringBuilder(String.valueOf(second)).append("s").toString());
        // Only the trailing "s" gets the size span, 10 pixels below the button's text size. For 42
        // remaining seconds the label reads "42s".
        span.setSpan(new AbsoluteSizeSpan((int) RegisterActivity.getVerificationCodeButton(this.activity).getTextSize() - 10), span.length() - 1, span.length(), 33);
        RegisterActivity.getVerificationCodeButton(this.activity).setText(span);
        // At zero or below, the button is reset and the runnable stops re-posting itself.
        // Otherwise it runs again in 1000 ms.
        if (second <= 0) {
            RegisterActivity.resetVerificationButton(this.activity);
        } else {
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
