/*
 * Empty frame container registered as an HTTP data handler; its constructors only call the
 * superclass.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.paframe.util.http.HttpDataHandler;

public class SgMainListView  extends FrameLayout implements HttpDataHandler {

	public SgMainListView(Context context) {
		super(context);
	}

	public SgMainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SgMainListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Every response is ignored.
	 */
	@Override
	public void response(Object data, int connectionId) {
	}
}
