/*
 * A RelativeLayout that follows a Scroller horizontally. On each computeScroll pass while the
 * scroller is active, it scrolls to the scroller's X with Y held at zero and requests another
 * frame.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.pingan.wanlitong.R;

public class ScrollRelativeLayout extends RelativeLayout  {

    private Scroller scroller;

    private boolean scrollEnabled = true;

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    @SuppressWarnings("deprecation")
	private void init(Context context) {
        if(isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
        	// The scroller is created only outside the editor, which is why computeScroll checks
        	// it for null.
        	scroller = new Scroller(context);
        }
    }

    @Override
    public void computeScroll() {
    	
    	super.computeScroll();
    	
        if(scroller != null && scroller.computeScrollOffset()) {
            // The vertical offset is pinned to 0, so only horizontal movement from the scroller is
            // applied.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
