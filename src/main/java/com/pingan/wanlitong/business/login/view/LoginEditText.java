/*
 * Compound login field that inflates a layout holding a hint label, an edit box, a clear button
 * and an underline, and listens to its own edit box for both text and focus changes. setupInput or
 * setupInputWithMaxLength must be called before use: it sets the input type, wires the listeners
 * and the clear button, and snaps the hint to its lowered, enlarged position. When the text goes
 * from empty to non-empty the hint animates up and shrinks, and it goes back when the text becomes
 * empty; mBlock decides whether the clear button follows. Registered listeners hear of every text
 * change and each loss of focus.
 */
package com.pingan.wanlitong.business.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class LoginEditText extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Package-private so ClearClickListener and DelayedTextSetter can reach these views.
     */
    TextView hintView;
    EditText mEditText;
    ImageView mClearBtn;
    private boolean password = false;
    /**
     * Length before the current edit, recorded by beforeTextChanged and compared in
     * afterTextChanged.
     */
    private int lastLength = 0;
    private TextStateListener textStateListener;
    /**
     * When true the clear button is shown and hidden along with the text and focus; set from
     * setupInput's block argument.
     */
    private boolean mBlock = true;
    private FocusLostListener focusLostListener;
    private ImageView underLinImage;

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setOnTextChangeListener(TextStateListener listener) {
        this.textStateListener = listener;
    }

    /**
     * Overloads View.setOnFocusChangeListener by parameter type; it only stores the loss callback,
     * while the edit box's own focus listener stays this view.
     */
    public void setOnFocusChangeListener(FocusLostListener listener) {
        this.focusLostListener = listener;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_login_edit_text, this);
        hintView = (TextView) findViewById(R.id.tv_login_editTextHint);
        mEditText = (EditText) findViewById(R.id.et_login_editText);
        mClearBtn = (ImageView) findViewById(R.id.iv_login_editTextClean);
        underLinImage = (ImageView) findViewById(R.id.iv_login_editTextLine);
    }

    public void setupInput(boolean isPassword, String hint, boolean block) {
        setupInputWithMaxLength(isPassword, hint, -1, block);
    }

    public void setupInputWithMaxLength(boolean isPassword, String hint, int maxLength, boolean block) {
        hintView.setText(hint);
        password = isPassword;
        if (password) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // A non-positive maxLength, such as the -1 from setupInput, leaves the existing filters
        // unchanged.
        if (maxLength > 0) {
            InputFilter[] filter = { new InputFilter.LengthFilter(maxLength) };
            mEditText.setFilters(filter);
        }

        mEditText.setOnFocusChangeListener(this);
        mEditText.addTextChangedListener(this);
        // With no duration the hint jumps at once to its lowered, enlarged position.
        hintView.startAnimation(createAnimationSet(true, true));
        mBlock = block;
        mClearBtn.setOnClickListener(new ClearClickListener(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            underLinImage.setBackgroundColor(getResources().getColor(R.color.wlt_login_dark_red));
            if (mEditText.getText().toString().length() > 0 && mBlock) {
                mClearBtn.setVisibility(View.VISIBLE);
            }
        } else {
            underLinImage.setBackgroundColor(getResources().getColor(R.color.wlt_40_text_black_disabled));
            if (mBlock) {
                mClearBtn.setVisibility(View.GONE);
            }
            if (focusLostListener != null) {
                focusLostListener.onFocusLost();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int nowLength = s.toString().length();
        AnimationSet as;
        // Example: typing "a" into an empty box gives lastLength 0 and nowLength 1, so the hint
        // moves up; deleting it gives nowLength 0, so it moves back. Edits between two non-empty
        // texts start no animation, while any change ending empty replays the lowering.
        if (lastLength == 0 && nowLength > 0) {
            as = createAnimation(false);
            hintView.startAnimation(as);
            if (mBlock) {
                mClearBtn.setVisibility(View.VISIBLE);
            }
        } else if (nowLength == 0) {
            as = createAnimation(true);
            hintView.startAnimation(as);
            if (mBlock) {
                mClearBtn.setVisibility(View.GONE);
            }
        }
        if (textStateListener != null) {
            textStateListener.onStateChanged(password);
        }
    }

    final AnimationSet createAnimation(boolean in) {
        return createAnimationSet(in, false);
    }

    /**
     * in=true moves the hint down by its own height while growing to 1.3 times, pivoting on its
     * left edge at mid-height; in=false plays the reverse, from 1.3 times and one height down back
     * to normal size and place.
     */
    private AnimationSet createAnimationSet(boolean in, boolean noduration) {
        float fromtop;
        float totop;
        float fromzoom;
        float tozoom;
        if (!in) {
            fromtop = 1f;
            totop = 0f;
            fromzoom = 1.3f;
            tozoom = 1f;
        } else {
            fromzoom = 1f;
            tozoom = 1.3f;
            fromtop = 0f;
            totop = 1f;
        }
        int duration = 100;
        if (noduration) {
            duration = 0;
        }
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromtop,
                Animation.RELATIVE_TO_SELF, totop);
        ta.setDuration(duration);
        ScaleAnimation sa = new ScaleAnimation(fromzoom, tozoom, fromzoom, tozoom, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(duration);
        // false lets each child keep its own interpolator; setFillAfter holds the hint at the end
        // state once the animation stops.
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(ta);
        as.addAnimation(sa);
        as.setFillAfter(true);
        return as;
    }

    /**
     * 设置为电话号码输入类型
     */
    public void setNumericInput() {
        // setupInput sets its own input type, so call this after it or the phone type is replaced.
        if (mEditText != null) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    /**
     * 获取输入框的内容
     */
    public String getInputString() {
        return mEditText.getText().toString().trim();
    }

    /**
     * 设置输入框的内容
     */
    public void setInputString(String str) {
        AnimationSet as = createAnimation(false);
        hintView.startAnimation(as);
        // The 100 ms delay equals the animation duration, so the text arrives after the hint has
        // moved up.
        mEditText.postDelayed(new DelayedTextSetter(this, str), 100);
    }

    /**
     * 清空输入框内容
     */
    public void clearInput() {
        // Does nothing when the trimmed text is empty, so a box holding only spaces keeps them.
        if (!TextUtils.isEmpty(getInputString())) {
            mEditText.setText("");
            AnimationSet as = createAnimation(true);
            hintView.startAnimation(as);
            mClearBtn.setVisibility(View.GONE);
        }
    }

    public interface TextStateListener {
        void onStateChanged(boolean isPassword);
    }

    public interface FocusLostListener {
        void onFocusLost();
    }
}
