/*
 * A ListView measured with an AT_MOST height far larger than any screen, so it takes the full
 * height of all its rows instead of scrolling inside a limit.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容高度展开的ListView
 * 
 */
public class ExtListView extends ListView {

	private static String TAG = "ExtListView";

	public ExtListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ExtListView(Context context) {
		super(context);
	}

	public ExtListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		 // 以最大可用高度测量，使全部条目展开
		 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);  
		 // Integer.MAX_VALUE>>2 fits into the size bits of a MeasureSpec, whose top two bits hold
		 // the mode.
		 super.onMeasure(widthMeasureSpec,expandSpec);
	}
	
}
