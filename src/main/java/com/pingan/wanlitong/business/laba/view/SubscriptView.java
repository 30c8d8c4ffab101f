/*
 * setCount picks what to show from the count. It hides the view for 0 or less, shows IMAGES[count
 * - 1] for 1 to 9 and the more image above that. For example, 3 shows laba_subscript_3 and 12
 * shows laba_subscript_more.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

/**
 * 角标：1 到 9 显示数字，更多显示 "more"，0 不显示
 */
public class SubscriptView extends ImageView {
    private static final int[] IMAGES = { R.drawable.laba_subscript_1, R.drawable.laba_subscript_2,
            R.drawable.laba_subscript_3, R.drawable.laba_subscript_4, R.drawable.laba_subscript_5,
            R.drawable.laba_subscript_6, R.drawable.laba_subscript_7, R.drawable.laba_subscript_8,
            R.drawable.laba_subscript_9 };

    public SubscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // IMAGES.length is 9, so count - 1 stays within 0 to 8. Adding entries raises the cutoff
        // for the more image.
        setImageResource(count > IMAGES.length ? R.drawable.laba_subscript_more : IMAGES[count - 1]);
    }
}
