/*
 * Shows the feedback-success page and turns the title bar's right button into a close icon. The
 * back button is hidden, and the button gets the close bitmap on its right edge, a right margin of
 * dip2px(10f) and no background. FeedbackSuccessClickListener handles its click.
 */
package com.pingan.pinganwifi.more;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.FeedbackSuccessClickListener;

/**
 * 意见反馈成功
 */
public class FeedbackSuccessActivity extends PAActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);

        /* 顶部导航条 */
        navigationBar.showRightButton();
        navigationBar.hideBackButton();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.close));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBar.rightButton.getLayoutParams();
        // The margin is written into the button's existing params, so the button must sit directly
        // in a RelativeLayout or this cast fails.
        params.rightMargin = dip2px(10f);

        navigationBar.rightButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, bitmapDrawable, null
        );

        /* 去除按钮背景 */
        navigationBar.rightButton.setBackgroundResource(0);

        navigationBar.rightButton.setOnClickListener(new FeedbackSuccessClickListener(this));
    }
}
