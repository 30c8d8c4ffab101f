/*
 * Custom title bar view inflated from common_title_bar, with a back image button, a title text
 * held in the same container as the added image and text buttons, and a second container for a
 * caller-supplied view. Callers set the title, attach a back listener and add buttons.
 * setCustomView removes the title and stretches the custom view over the width left over, while
 * setCustomViewNoWeight adds the view at its natural width and keeps the title.
 */
package com.pingan.wanlitong.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

/**
 * 标题栏
 * 
 */
public class TitleBar extends LinearLayout {

	private TitleImageButton backButton;
	private TextView titleView;
	private LinearLayout buttonContainer;
	private RelativeLayout customViewContainer;

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.common_title_bar, this);
		// These casts tie the class to the ids and view types in common_title_bar.
		buttonContainer = (LinearLayout) findViewById(R.id.llyt_container);
		backButton = (TitleImageButton) findViewById(R.id.tib_back);
		// Default back icon; callers can change it through getBackButton.
		backButton.setResId(R.drawable.title_bar_ic_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		customViewContainer = (RelativeLayout) findViewById(R.id.rlyt_custom_view_container);
	}

	public void setTitle(int title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public CharSequence getTitle() {
		if (titleView != null) {
			return titleView.getText();
		}
		// Also reached after setCustomView has removed the title view.
		return null;
	}

	public void setBackButtonClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	/**
	 * 注意：调用此方法后，再调用{@link TitleBar#setTitle(int)}等方法是无效的
	 */
	public void setCustomView(View customView, RelativeLayout.LayoutParams layoutParams) {
		// 清除标题文字
		if (titleView != null) {
			// Taking the title out of the shared container frees its width for the weighted custom
			// container.
			buttonContainer.removeView(titleView);
			titleView = null;
		}
		// 自定义内容容器拉伸占满剩余空间
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customViewContainer.getLayoutParams();
		// A weight only shares the width left after unweighted siblings, such as the added
		// buttons, are measured; the cast needs customViewContainer's parent to be a LinearLayout.
		params.weight = 1;
		customViewContainer.setLayoutParams(params);
		// 添加标题栏自定义内容View
		customViewContainer.removeAllViews();
		// Only this view remains in the container, since earlier custom views were cleared just
		// above.
		customViewContainer.addView(customView, layoutParams);
		// layout一次
		requestLayout();
	}

	/**
	 * 标题栏自定义内容不会拉伸
	 */
	public void setCustomViewNoWeight(View customView, RelativeLayout.LayoutParams layoutParams) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customViewContainer.getLayoutParams();
		// Resets the weight, undoing an earlier setCustomView stretch, but a title removed by
		// setCustomView is not restored and no layout is requested.
		params.weight = 0;
		customViewContainer.setLayoutParams(params);
		// 添加标题栏自定义内容View
		customViewContainer.removeAllViews();
		customViewContainer.addView(customView, layoutParams);
	}

	public TitleImageButton addImageButton(int drawableId) {
		TitleImageButton titleImageButton = new TitleImageButton(this.getContext());
		titleImageButton.setResId(drawableId);
		// Appended after the existing children, so buttons appear in the order they are added.
		buttonContainer.addView(titleImageButton);
		return titleImageButton;
	}

	public TitleButton addTextButton(int textId) {
		TitleButton titleButton = new TitleButton(this.getContext());
		titleButton.setText(textId);
		buttonContainer.addView(titleButton);
		return titleButton;
	}

	public TitleButton addTextButton(String text) {
		TitleButton titleButton = new TitleButton(this.getContext());
		titleButton.setText(text);
		buttonContainer.addView(titleButton);
		return titleButton;
	}

	public TitleImageButton getBackButton() {
		return backButton;
	}
}
