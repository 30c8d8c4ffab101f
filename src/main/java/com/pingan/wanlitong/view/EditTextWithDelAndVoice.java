/*
 * An EditText whose right compound drawable switches between a voice icon while the text is empty
 * and a clear icon once it has text, with iconState recording which one is shown. A lift over the
 * icon's strip at the right edge clears the text if the clear icon is shown, and otherwise opens
 * DianpingVoiceSearchActivity. Text and focus callbacks reload the matching icon from resources
 * each time. iconType, read from a styled attribute only by the two-argument constructor, selects
 * which voice icon is used.
 */
package com.pingan.wanlitong.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingVoiceSearchActivity;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 语音搜索带语音功能部件
 * 
 */
public class EditTextWithDelAndVoice extends EditText implements TextWatcher,
		View.OnFocusChangeListener, View.OnTouchListener {
	Drawable voiceDrawable;
	/**
	 * 1 while the clear icon is shown, 0 while a voice icon is shown; onTouch uses it to choose
	 * what a tap does.
	 */
	private int iconState;
	/**
	 * When iconType equals this value, icon_search_voice is used instead of titlebar_voice.
	 */
	private int searchIconType = 101; //搜索图片
	Context context;
	private int iconType;

	public EditTextWithDelAndVoice(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public EditTextWithDelAndVoice(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDelAndVoiceIconType);
		// Defaults to 1 when the attribute is missing; the other constructors leave it at 0, and
		// both give the titlebar_voice icon.
		iconType = a.getInt(0, 1);
		this.context = context;
		initView();
		a.recycle(); 
	}

	public EditTextWithDelAndVoice(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	void initView() {
		voiceDrawable = getCompoundDrawables()[2];
		if (voiceDrawable == null) {
			if(searchIconType == iconType){
				voiceDrawable = context.getResources().getDrawable(
						R.drawable.icon_search_voice);
			}else{
				voiceDrawable = context.getResources().getDrawable(
						R.drawable.titlebar_voice);				
			}
			voiceDrawable.setBounds(0, 0, voiceDrawable.getIntrinsicWidth(),
					voiceDrawable.getIntrinsicHeight());
		}

		setBackgroundResource(R.drawable.input_selector);
		setTextColor(getResources().getColor(R.color.black));
		setHintTextColor(getResources().getColor(R.color.black));

		updateIcon();

		setOnTouchListener(this);

		addTextChangedListener(this);

		setOnFocusChangeListener(this);

		int height = RequestParamsBuilder.scaleRounded(MyApplication.getDensity(), 40);
		setHeight(height);
	}

	void updateIcon() {
		if (getText().toString().equals("")) {
			showVoiceIcon();
		} else {
			showClearIcon();
		}
	}
	
	public void setEditTextBackgroundResource(int backgroundResource){
		setBackgroundResource(backgroundResource);
	}

	void showClearIcon() {
		iconState = 1;
		// A fresh drawable is loaded and given bounds on every call, since setCompoundDrawables
		// draws at the bounds it is given.
		voiceDrawable = context.getResources().getDrawable(
				R.drawable.icon_clean_small);
		voiceDrawable.setBounds(0, 0, voiceDrawable.getIntrinsicWidth(),
				voiceDrawable.getIntrinsicHeight());
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], voiceDrawable,
				getCompoundDrawables()[3]);
	}

	private void showVoiceIcon() {
		iconState = 0;
		if(searchIconType == iconType){
			voiceDrawable = null;
			voiceDrawable = getContext().getResources().getDrawable(
					R.drawable.icon_search_voice);
		}else{
			voiceDrawable = getContext().getResources().getDrawable(
					R.drawable.titlebar_voice);			
		}
		voiceDrawable.setBounds(0, 0, voiceDrawable.getIntrinsicWidth(),
				voiceDrawable.getIntrinsicHeight());
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], voiceDrawable,
				getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {

			// The tap strip is the icon's width inside the right padding; height is not checked.
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP
					&& event.getX() > (getWidth() - getPaddingRight() - voiceDrawable
							.getIntrinsicWidth());
			if (touchable) {
				if (1 == iconState) {
					EditTextWithDelAndVoice.this.setText("");
					showVoiceIcon();
				} else {
					// The context must be an Activity, or the cast throws ClassCastException.
					DianpingVoiceSearchActivity.start((Activity) context);
				}
			}
		}
		// Returning false lets EditText's own touch handling run too.
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateIcon();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			int length = EditTextWithDelAndVoice.this.length();
			if (length > 0) {
				showClearIcon();
			} else {
				showVoiceIcon();
			}
		} else {
			// Losing focus shows the voice icon even with text present; regaining focus brings the
			// clear icon back.
			showVoiceIcon();
		}
	}

}
