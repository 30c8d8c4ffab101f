/*
 * Text block that shows at most three lines with an ellipsis and an arrow when collapsed, or all
 * lines when expanded. setCollapsibleText stores the text and a requested state and asks for
 * layout. The first onLayout after that reads the real line count and applies the state.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

/**
 * 可折叠的文本view
 * 
 */
public class CollapsibleTextView extends LinearLayout{

	/** 折叠状态：0 不可折叠，1 折叠，2 展开 */
	private int maxLines;
	
	/**
	 * Makes onLayout decide only once per setCollapsibleText. Later layouts, including those
	 * caused by setMaxLines, leave the state alone.
	 */
	private boolean laidOut = false;
	
	private final TextView contentText;
	private final ImageView arrowView;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = inflate(context, R.layout.collapsible_textview, this);
		contentText = (TextView) view.findViewById(R.id.tv_content);
		arrowView = (ImageView) view.findViewById(R.id.iv_more_arrow);
	}
	
	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public final void setCollapsibleText(CharSequence text, int maxLines){
		resetState();
		contentText.setText(text);
		this.maxLines = maxLines;
		// Forces onLayout to run, so the line count of the new text is measured before the state
		// is chosen.
		requestLayout();
	}

	/**
	 * 重置状态
	 */
	private void resetState() {
		contentText.setSingleLine(false);
		contentText.setEllipsize(null);
		laidOut = false;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(!laidOut){
			laidOut = true;
			// Text that fits in three lines cannot be collapsed, whatever state was asked for. The
			// state is forced to 0 and the arrow hidden.
			if(contentText.getLineCount()<=3){
				maxLines = 0;
				arrowView.setVisibility(View.GONE);
			}else if(maxLines == 1){
				contentText.setMaxLines(3);
				contentText.setEllipsize(TextUtils.TruncateAt.END);
				arrowView.setVisibility(View.VISIBLE);
			}else if(maxLines == 2){
				// Expanded state lifts the line limit, which undoes an earlier collapse. The arrow
				// is hidden here too.
				contentText.setMaxLines(Integer.MAX_VALUE);
				arrowView.setVisibility(View.GONE);
			}
		}
	}

	
	
}
