/*
 * A LinearLayout that toggles the soft keyboard each time a press starts on it. A down event
 * records its Y position, gets the InputMethodManager on first use, toggles the keyboard and
 * declines the gesture. Dispatch only logs before deferring to LinearLayout.
 */
package com.pingan.anydoor.nativeui.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.pingan.anydoor.common.utils.LogUtils;

public class BlankView extends LinearLayout {
	private static final String TAG="BlankView";
	private int downY;
	private int upY;
	private InputMethodManager manager;

	public BlankView(Context context) {
		super(context);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()== MotionEvent.ACTION_DOWN){
			downY= (int) event.getY();
			LogUtils.log(TAG+"devvoice","down");
			// The manager is fetched on the first press and reused for every later one.
			if(manager==null){
				manager=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			manager.toggleSoftInput(0,0);		
			// Returning false leaves the down event unconsumed, so the rest of this gesture is not
			// delivered here. Other actions fall through to LinearLayout.
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtils.log(TAG+"devvoice","dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}
}
