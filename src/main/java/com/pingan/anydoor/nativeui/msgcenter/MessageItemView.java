/*
 * Builds one message row: a vertical LinearLayout holding a TextView for the message and a 2-pixel
 * translucent white divider. Padding, margins and text size come from dimension resources. The
 * orderNum argument picks the stacking order: 0 puts the text above the divider, 1 puts the
 * divider above the text, and any other value adds neither child. Callers fill in the message
 * through the public messageText field.
 */
package com.pingan.anydoor.nativeui.msgcenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.ScreenAdapter;

public final class MessageItemView extends LinearLayout {

	/**
	 * Created by the constructor; callers write the message text into this view.
	 */
	public TextView messageText;

	private ImageView dividerView;

	private static int unusedCount = 2;

	/**
	 * 
	 * @param context
	 * @param orderNum
	 *            决定显示项的上下顺序
	 */
	public MessageItemView(Context context, int orderNum) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		int left_lrPadding = 0;
		int size = 0;		
		int margin_t = 0;
		int margin_b = 0;
		int text_left =0;
		
		// Each dimension resource is converted by the shared ScreenAdapter, and the results are
		// used directly as pixel values.
		left_lrPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_leftpading);
		size = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_textsize);
		margin_t = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_toppading);
		margin_b = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_bottompading);
		text_left = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_textview_leftpading);
		
		// Only left and right padding is set; vertical spacing comes from the text's top and
		// bottom margins.
		this.setPadding(left_lrPadding, 0, left_lrPadding, 0);
		
		messageText = new TextView(
				this.getContext());
		
	
		LayoutParams textParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		messageText.setPadding(text_left, 0, 0, 0);
		// Text longer than three lines is cut off with an ellipsis at the end.
		messageText.setEllipsize(TextUtils.TruncateAt.END);		
		textParams.topMargin = margin_t;
		textParams.bottomMargin = margin_b;
		// The size already scaled by ScreenAdapter is used as raw pixels and not scaled again.
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		messageText.setTextColor(0xBBFCFCFC);
		messageText.setMaxLines(3);
		
		dividerView = new ImageView(
				this.getContext());
		LayoutParams dividerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		
		
		dividerView.setBackgroundColor(Color.parseColor("#90ffffff"));
		// Values other than 0 or 1 leave the row with no children.
		if (orderNum == 0) {
			this.addView(messageText, textParams);
			this.addView(dividerView, dividerParams);
		} else if (orderNum == 1) {
			this.addView(dividerView, dividerParams);
			this.addView(messageText, textParams);
		}
	}

	/**
	 * Repeats the constructor's layout steps; because addView appends, calling it on a built row
	 * would add a second text view and divider and point both fields at the new ones.
	 */
	private void init(int orderNum) {
		this.setOrientation(LinearLayout.VERTICAL);
		int left_lrPadding = 0;
		int size = 0;		
		int margin_t = 0;
		int margin_b = 0;
		int text_left =0;
		
		left_lrPadding = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_leftpading);
		size = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_textsize);
		margin_t = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_toppading);
		margin_b = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_bottompading);
		text_left = ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_listview_item_textview_leftpading);
		
		this.setPadding(left_lrPadding, 0, left_lrPadding, 0);
		
		messageText = new TextView(
				this.getContext());
		
	
		LayoutParams textParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		messageText.setPadding(text_left, 0, 0, 0);
		messageText.setEllipsize(TextUtils.TruncateAt.END);		
		textParams.topMargin = margin_t;
		textParams.bottomMargin = margin_b;
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		messageText.setTextColor(0xBBFCFCFC);
		messageText.setMaxLines(3);
		
		dividerView = new ImageView(
				this.getContext());
		LayoutParams dividerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		
		
		dividerView.setBackgroundColor(Color.parseColor("#90ffffff"));
		if (orderNum == 0) {
			this.addView(messageText, textParams);
			this.addView(dividerView, dividerParams);
		} else if (orderNum == 1) {
			this.addView(dividerView, dividerParams);
			this.addView(messageText, textParams);
		}

	}

}
