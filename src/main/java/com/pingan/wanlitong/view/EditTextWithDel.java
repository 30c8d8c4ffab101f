/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has text. The
 * TextWatcher and focus callbacks show or hide the icon, and a touch lifting over the icon's strip
 * at the right edge empties the field. Focus changes are passed on to an optional outside listener
 * after the icon update, and each edit is passed to OnTextChangedListener. In the layout editor it
 * only paints a red background.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class EditTextWithDel extends EditText implements TextWatcher,View.OnFocusChangeListener,View.OnTouchListener {
	/**
	 * The bounds must be set because setCompoundDrawables draws a drawable at the bounds it is
	 * given.
	 */
	private Drawable clearDrawable;
	private View.OnFocusChangeListener focusChangeListener ;
	private OnTextChangedListener textChangedListener ;
	private Context context ;
	/**
	 * Checked only by showClearIcon; hiding still works when false.
	 */
	private boolean showDelete = true ;
	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		initView();
	}
	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		initView();
	}

	public EditTextWithDel(Context context) {
		super(context);
		this.context = context ;
		initView();
	}
	
	public void setOnTextChangedListenr(OnTextChangedListener textChangedListener){
		this.textChangedListener = textChangedListener  ;
	}
	private void initView() {
		if (isInEditMode()) { // 编辑模式下返回
			setBackgroundColor(Color.RED);
		} else {
			clearDrawable = getCompoundDrawables()[2];// 获取右边的图片资源
			if (clearDrawable == null) { // 若布局中没有设置右侧图片，则使用默认的图片
				clearDrawable = context.getResources().getDrawable(R.drawable.icon_clean_small);
				clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
						clearDrawable.getIntrinsicHeight());
			}
			setBackgroundResource(R.drawable.input_selector);
			//设置默认字体颜色
			setTextColor(getResources().getColor(R.color.login_input_text));
			setHintTextColor(getResources().getColor(R.color.login_input_hint));
			setCompoundDrawablePadding(30); // 设置右侧图片和内容的距离

			updateClearIcon();// 初始化状态时候，由于没有内容，所以删除按钮是不可见的

			setOnTouchListener(this); // 监听touch事件，判断是否需要删除

			addTextChangedListener(this); //监听输入框内容的变化

			setOnFocusChangeListener(this); //监听焦点的变化
			
			int height=RequestParamsBuilder.scaleRounded(MyApplication.getDensity(), 40);
			setHeight(height);
		}
	}
	
	/**
	 * 设置右侧图片
	 */
	public void setRightDrawable(int resId){
		// Only replaces the stored icon; it appears the next time showClearIcon runs, for instance
		// on the next text change.
		clearDrawable = context.getResources().getDrawable(resId);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
	}
	
	/**
	 * 设置EditText背景
	 */
	public void setEditTextBackgroundResource(int resId){
		setBackgroundResource(resId);
	}

	/**
	 * 更新图片显示
	 */
	void updateClearIcon() {
		// Runs on every text change, so the icon follows whether the field is empty.
		if (getText().toString().equals("")) {
			hideClearIcon();
		} else {
			showClearIcon();
		}
	}

	/**
	 * 显示删除图标
	 */
	void showClearIcon() {
		if(showDelete)
			setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], clearDrawable,
				getCompoundDrawables()[3]);
	}

	/**
	 * 隐藏删除图标
	 */
	void hideClearIcon() {
		// The other three slots are passed back unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
	}
	public void setShowDelBtn(boolean showDelete){
		this.showDelete = showDelete ;
	}

	// 当输入框里面内容发生变化的时候回调的方法
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateClearIcon();
	}
	//焦点变化
	public void setOnFocusChange(View.OnFocusChangeListener l){
		this.focusChangeListener = l ;
	}


	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距
	 * - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {

			// Example: width 400, right padding 20 and an icon 32 wide; a lift with x above 348
			// clears the field.
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP
					&& event.getX() > (getWidth() - getPaddingRight() - clearDrawable
							.getIntrinsicWidth());
			if (touchable) {
				// setText fires onTextChanged, which hides the icon as well.
				this.setText("");
				hideClearIcon();
			}
		}
		// Returning false lets EditText's own touch handling run too.
		return false;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if(textChangedListener!=null){
			textChangedListener.onEditableChanged(arg0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus with empty text leaves the icon hidden; losing focus always hides it.
		if (hasFocus) {
			int length  =this.length();
			if (length > 0) {
				showClearIcon();
			}
		} else {
			hideClearIcon();
		}
		// setOnFocusChangeListener is used by this class itself, so outside code hooks in through
		// setOnFocusChange.
		if(focusChangeListener!=null){
			this.focusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * 设置可用状态时隐藏删除图标
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Hidden before the state changes; later typing brings it back through updateClearIcon.
		hideClearIcon();
		super.setEnabled(enabled);
	}
	
	public interface OnTextChangedListener{
		void onEditableChanged(Editable arg0);
	}

}
