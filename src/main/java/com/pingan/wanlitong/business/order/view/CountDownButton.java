/*
 * Shows a countdown on a text view: starting one disables the view, saves its current text and
 * hands both to a ButtonCountDownTimer. The timer rewrites the label on each tick through
 * formatRemaining and restores the saved text when it finishes. It reads savedText and listener
 * directly, which is why those fields are package-private.
 */
package com.pingan.wanlitong.business.order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class CountDownButton extends TextView {

    public interface CountDownListener {

        void onFinish();

        void onTick(long millisUntilFinished);
    }

    CharSequence savedText;
    CountDownListener listener;

    /**
     * 0, the default, means no format resource is set, so the bare number is shown.
     */
    private int countDownFormatStringId;

    public CountDownButton(Context context) {
        super(context);

        initView(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        // The background is set to the red color resource only in layout editor previews.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.common_red));
        }
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(long millisInFuture) {
        // A 1000 ms interval makes the label count whole seconds.
        startCountDownWithInterval(millisInFuture, 1000l);
    }

    public void startCountDownWithInterval(long millisInFuture, long interval) {
        CountDownTimer timer = new ButtonCountDownTimer(this, millisInFuture, interval, interval);
        timer.start();
        // A disabled view ignores clicks until the timer's onFinish re-enables it.
        setEnabled(false);
        savedText = getText();
    }

    /**
     * Rounded number of intervals remaining, formatted with the format string if one is set.
     */
    final CharSequence formatRemaining(long millisUntilFinished, long interval) {
        int remaining;
        // Adding 0.5 before the int cast rounds half up: 2600 ms at a 1000 ms interval gives 2.6 +
        // 0.5 = 3.1, shown as 3, while 2400 ms gives 2.9, shown as 2. An interval of 0 makes the
        // float quotient infinite, and the cast turns it into Integer.MAX_VALUE.
        remaining = (int) (((float) millisUntilFinished / interval) + 0.5f);
        return countDownFormatStringId > 0 ? getContext().getString(this.countDownFormatStringId, remaining) : "" + remaining;
    }

    /**
     * formatRemaining passes the count as the sole format argument to this string resource.
     */
    public void setCountDownFormatStringId(int countDownFormatStringId) {
        this.countDownFormatStringId = countDownFormatStringId;
    }
}
