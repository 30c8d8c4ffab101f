/*
 * A GridView measured with an AT_MOST height far larger than any screen, so it takes the full
 * height of all its rows instead of scrolling inside a limit.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按全部内容高度展开的GridView
 * 
 */
public class ExtGridView extends GridView {
	
	public ExtGridView(Context context) {
		super(context);
	}

	public ExtGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		// 以最大可用高度测量，使全部条目展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        // Shifted right by 2 because the top two bits of a MeasureSpec hold the mode, so the size
        // must fit in the remaining bits.
        super.onMeasure(widthMeasureSpec,expandSpec);
	}
	
}
