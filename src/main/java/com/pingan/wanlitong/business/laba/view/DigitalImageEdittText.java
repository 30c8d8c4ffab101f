/*
 * The constructor fills the digit map and then hands all behavior to three helpers that share this
 * view's fields: a text watcher, a focus listener and a click listener, each given this view.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pingan.wanlitong.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 下注输入框：数字以图片显示，取值限定在 50 到 100000（见 DigitalTextWatcher）
 */
public class DigitalImageEdittText extends EditText {
    /**
     * The key is the array index, so the images array must stay in digit order 0 to 9 for each
     * digit to get its own picture.
     */
    final Map<Integer, Integer> digitImages = new HashMap<Integer, Integer>();
    boolean captureCursor = true;
    boolean formatEnabled = true;
    int cursorFromEnd = 0;

    public DigitalImageEdittText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] images = { R.drawable.laba_entercoins_number_0, R.drawable.laba_entercoins_number_1,
                R.drawable.laba_entercoins_number_2, R.drawable.laba_entercoins_number_3,
                R.drawable.laba_entercoins_number_4, R.drawable.laba_entercoins_number_5,
                R.drawable.laba_entercoins_number_6, R.drawable.laba_entercoins_number_7,
                R.drawable.laba_entercoins_number_8, R.drawable.laba_entercoins_number_9 };
        for (int i = 0; i < images.length; i++) {
            digitImages.put(i, images[i]);
        }
        // Registered after the map is filled, so the watcher can look up digit images from the
        // first text change on.
        addTextChangedListener(new DigitalTextWatcher(this));
        setOnFocusChangeListener(new DigitalFocusListener(this));
        setOnClickListener(new DigitalClickListener(this));
    }
}
