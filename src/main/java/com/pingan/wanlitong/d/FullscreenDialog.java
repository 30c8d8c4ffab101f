/*
 * Abstract base for dialogs that fill the screen using the Dialog_Fullscreen style. The
 * constructor stores the context and layout id, then inflates that layout once and sets it as the
 * content. getContentView hands the inflated view to subclasses.
 */
package com.pingan.wanlitong.d;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pingan.wanlitong.R;

/**
 * 全屏显示的Dialog
 */
public abstract class FullscreenDialog<T> extends Dialog {

	private Context context;

	private View contentView;
	private int layoutId;
	

	/**
	 * 实例化全屏Dialog
	 * 
	 * @param context
	 * @param layoutId
	 *            Dialog内容布局
	 */
	public FullscreenDialog(Context context, int layoutId) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		this.layoutId = layoutId;
		ensureContentView();
	}

	/**
	 * 根据布局ID创建View
	 * 
	 * @return
	 */
	private View inflateContent() {
		// Inflating with a null parent means the root element's layout_ attributes in the XML are
		// not applied.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	/**
	 * 获取Dialog的ContentView
	 */
	public View getContentView() {
		return contentView != null ? contentView : null;
	}

	/**
	 * 保证ContentView已经创建,如果已经创建了 则直接返回
	 */
	private void ensureContentView() {
		// The null check keeps the layout from being inflated and set twice if this is called
		// again.
		if (contentView == null) {
			contentView = inflateContent();
			setContentView(contentView);
		}
	}

}
