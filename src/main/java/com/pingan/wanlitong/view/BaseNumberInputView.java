/*
 * On-screen numeric keypad inflated from a layout. Each button click becomes a string key passed
 * to a single OnNumberInputListener. Digits arrive as "0" to "9" and "00". The control keys arrive
 * as the words "close", "backspace" and "confirm", so the listener must tell text keys from digits
 * by comparing whole strings. The show and hide listener interfaces are declared here and also
 * used by CashInputView.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

public class BaseNumberInputView extends LinearLayout {

    /**
     * onHideStart and onHideEnd let a caller act around the keypad being hidden. CashInputView
     * calls them one after the other, at once.
     */
    public interface OnHideListener {
        void onHideStart();
        void onHideEnd();
    }

    public interface OnShowListener {
        void onShow();
    }

    /**
     * number holds one or more digits, or a command word. The listener must handle "00" as two
     * characters, not one.
     */
    public interface OnNumberInputListener {
        void onInput(String number);
    }

    /**
     * While null, every key press is dropped silently.
     */
    private OnNumberInputListener listener;

    /**
     * Replaces any earlier listener. Only one receives input at a time.
     */
    public void setOnNumberInputViewListener(OnNumberInputListener listener) {
        this.listener = listener;
    }

    public BaseNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseNumberInputView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The layout must define every id used below. A missing id makes findViewById return null, and
     * setting its click listener then throws.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_number_input, this);
        // Each button gets its own listener instance. All of them share the outer listener field,
        // so a later setter call takes effect for every button.
        findViewById(R.id.oneBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.twoBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.threeBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.fourBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.fiveBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.sixBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.sevenBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.eightBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.nineBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.closeBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.zeroBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.backspaceBtn).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.confirm).setOnClickListener(new NumberKeyListener());
        findViewById(R.id.doubleZeroBtn).setOnClickListener(new NumberKeyListener());
    }

    private class NumberKeyListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The field is read at click time, not at inflation time, so a listener set after
            // construction still receives input.
            if (listener != null) {
                // An id not listed here produces no callback.
                switch(v.getId()){
                    case R.id.oneBtn:
                        listener.onInput("1");
                        break;
                    case R.id.twoBtn:
                        listener.onInput("2");
                        break;
                    case R.id.threeBtn:
                        listener.onInput("3");
                        break;
                    case R.id.fourBtn:
                        listener.onInput("4");
                        break;
                    case R.id.fiveBtn:
                        listener.onInput("5");
                        break;
                    case R.id.sixBtn:
                        listener.onInput("6");
                        break;
                    case R.id.sevenBtn:
                        listener.onInput("7");
                        break;
                    case R.id.eightBtn:
                        listener.onInput("8");
                        break;
                    case R.id.nineBtn:
                        listener.onInput("9");
                        break;
                    case R.id.zeroBtn:
                        listener.onInput("0");
                        break;
                    case R.id.doubleZeroBtn:
                        // One press gives two zeros, so the listener receives a two-character
                        // string.
                        listener.onInput("00");
                        break;
                    case R.id.closeBtn:
                        // Command keys are sent as words through the same callback as digits.
                        listener.onInput("close");
                        break;
                    case R.id.backspaceBtn:
                        listener.onInput("backspace");
                        break;
                    case R.id.confirm:
                        listener.onInput("confirm");
                        break;
                }
            }
        }

    }

}
