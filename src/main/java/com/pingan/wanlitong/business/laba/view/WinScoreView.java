/*
 * setScore rebuilds the row from scratch, adding one ImageView per decimal digit. For example, 305
 * gives laba_slot_3, laba_slot_0 and laba_slot_5.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

/**
 * 赢得的积分，用 laba_slot_0..9 的数字图片显示
 */
public class WinScoreView extends LinearLayout {
    private static final int[] DIGITS = { R.drawable.laba_slot_0, R.drawable.laba_slot_1, R.drawable.laba_slot_2,
            R.drawable.laba_slot_3, R.drawable.laba_slot_4, R.drawable.laba_slot_5, R.drawable.laba_slot_6,
            R.drawable.laba_slot_7, R.drawable.laba_slot_8, R.drawable.laba_slot_9 };

    public WinScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScore(int score) {
        // Without clearing first, the new digits would be appended after the old ones.
        removeAllViews();
        String text = String.valueOf(score);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Skips any character that is not a digit, so a negative score loses its minus sign:
            // -40 shows as 40.
            if (ch >= '0' && ch <= '9') {
                ImageView digit = new ImageView(getContext());
                digit.setImageResource(DIGITS[ch - '0']);
                addView(digit);
            }
        }
    }
}
