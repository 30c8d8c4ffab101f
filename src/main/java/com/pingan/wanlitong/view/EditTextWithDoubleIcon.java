/*
 * Wraps an EditText in an inflated row with a remove icon, a submit icon and a text view, and
 * keeps the icons, hint and background in step with the field's focus and content. The view
 * registers itself as the inner field's TextWatcher and focus listener. Each edit and each focus
 * change runs updateIcons, which shows both icons only while the field has text and reports
 * emptiness to the length listener. Focus gain saves the hint in the field's tag and may blank it,
 * and focus loss restores it from the tag, so a loss must follow a gain. An outside focus listener
 * is stored and forwarded to, not installed on any view.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * save editText state (Hint)
 * 
 */
public class EditTextWithDoubleIcon extends LinearLayout implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * 
     * Interface definition for a callback to be invoked when EditText length
     * Changed
     * 
     */
    public interface OnTextLengthChangeListener {
        /**
         * Interface definition for a callback to be invoked when EditText length
         * Changed
         * 
         * @param isEmpty 输入框是否为空
         */
        public void onLengthChanged(boolean isEmpty);
    }

    /**
     * Shown while the field has text; its click listener is built from this view in initView.
     */
    private ImageView removeIcon;

    private ImageView submitIcon;

    private LinearLayout rootLayout;

    private TextView contentText;

    /**
     * Package-visible, so other classes in this package can reach the inner field directly.
     */
    EditText editText;// 输入框

    /**
     * Last hint saved on focus gain; the same value is also kept in the field's tag, and the tag
     * is what focus loss reads.
     */
    private String savedHint;

    private OnTextLengthChangeListener lengthChangeListener;

    /**
     * Set by the overridden setOnFocusChangeListener and called after the internal focus handling.
     */
    private OnFocusChangeListener externalFocusListener;

    public void setOnEditTextLengthChange(OnTextLengthChangeListener lengthChangeListener) {
        this.lengthChangeListener = lengthChangeListener;
    }

    public EditTextWithDoubleIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.editview_with_double_con, this);
        
        // Row height comes from RequestParamsBuilder.scaleRounded with the app density and 48, and
        // replaces whatever height the layout file gave the root.
        int height = RequestParamsBuilder.scaleRounded(MyApplication.getDensity(), 48);
        rootLayout = (LinearLayout) findViewById(R.id.llyt_root);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        rootLayout.setBackgroundResource(R.drawable.input_bg_normal);
        editText = (EditText) findViewById(R.id.et_input);
        editText.setHintTextColor(getResources().getColor(R.color.login_input_hint));
        editText.setTextColor(getResources().getColor(R.color.login_input_text));
        // This view must stay the inner EditText's focus listener for hint and background
        // handling. The setOnFocusChangeListener override below stores an extra listener that
        // onFocusChange forwards to.
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        removeIcon = (ImageView) findViewById(R.id.tv_input_remove);
        submitIcon = (ImageView) findViewById(R.id.tv_input_submit);
        contentText = (TextView) findViewById(R.id.tv_content);
        removeIcon.setOnClickListener(new ClearTextClickListener(this));
    }

    public void setSubmitIconClickListener(OnClickListener onClickListener) {
        if (onClickListener != null && submitIcon != null) {
            submitIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Changes only the enabled state; visibility is still set by updateIcons on every text change.
     */
    public void setSubmitIconEnable(boolean enable) {
        this.submitIcon.setEnabled(enable);
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return this.editText;
    }

    public Editable getText() {
        return editText.getEditableText();
    }

    /**
     * 设置删除按钮显示或隐藏
     * 
     * @param state
     */
    public void setRemoveIconVisible(boolean state) {
        if (state) {
            removeIcon.setVisibility(View.VISIBLE);
        } else {
            removeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提交按钮显示或隐藏
     * 
     * @param state
     */
    public void setSubmitIconVisible(boolean state) {

        if (state) {
            submitIcon.setVisibility(View.VISIBLE);
        } else {
            submitIcon.setVisibility(View.GONE);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(int stringId) {
        editText.setHint(stringId);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Sets the content despite the parameter name; this fires afterTextChanged, so the icons and
     * the length listener update at once.
     */
    public void setText(String hint) {
        editText.setText(hint);
    }

    public void setText(int stringId) {
        editText.setText(stringId);
    }

    /**
     * Replaces every filter on the field with one length filter, so any filter set earlier is
     * dropped.
     */
    public void setMaxLength(int n) {
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(n) });
    }

    /**
     * Does not call super, so the outer layout gets no listener of its own, and the stored
     * listener receives the inner EditText as its view argument.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener changeListener) {
        externalFocusListener = changeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches to the right of the field plus the remove icon and its right padding are never
        // intercepted. Example: a field of 300 px, an icon of 40 px and padding of 8 px mean any x
        // above 348 goes straight to the child.
        if (event.getX() > editText.getWidth() + removeIcon.getWidth() + removeIcon.getPaddingRight()) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs first, so when text is present the remove icon is already visible before the branch
        // below runs.
        updateIcons();
        if (hasFocus) {// 如果获得焦点，那么隐藏提示
            // getHint() must be non-null here; the tag written next is the only copy that focus
            // loss reads back.
            savedHint = editText.getHint().toString();
            editText.setTag(savedHint);

            // The hint is blanked only when text exists; an empty field keeps its hint while
            // focused.
            if (editText.length() > 0) {
                setRemoveIconVisible(true);
                editText.setHint("");
            }

        } else {
            // Reads the tag saved on the last focus gain; a loss with no earlier gain would find
            // no tag.
            savedHint = editText.getTag().toString();
            editText.setHint(savedHint);
            // The remove icon hides on focus loss even when text remains, while the submit icon
            // keeps the state updateIcons gave it.
            setRemoveIconVisible(false);
        }

        setRootBackgroud(hasFocus);
        // Forwarded last, so the outside listener sees the icons, hint and background already
        // updated.
        if (externalFocusListener != null) {
            externalFocusListener.onFocusChange(view, hasFocus);
        }
    }

    public void setRootBackgroud(boolean hasFocus) {
        if (hasFocus) {
            rootLayout.setBackgroundResource(R.drawable.input_bg_press);
        } else {
            rootLayout.setBackgroundResource(R.drawable.input_bg_normal);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every edit, so the length listener fires on each change, not only when the
        // field turns empty or non-empty.
        updateIcons();
    }

    private void updateIcons () {
        // Decides on length alone, so a field holding only spaces counts as non-empty.
        boolean isShow = (editText.getText().length() > 0);
        if (isShow) {
            setRemoveIconVisible(true);
            setSubmitIconVisible(true);
            if (null != lengthChangeListener) {
                lengthChangeListener.onLengthChanged(false);
            }

        } else {
            setRemoveIconVisible(false);
            setSubmitIconVisible(false);
            if (null != lengthChangeListener) {
                lengthChangeListener.onLengthChanged(true);
            }
        }
    }
}
