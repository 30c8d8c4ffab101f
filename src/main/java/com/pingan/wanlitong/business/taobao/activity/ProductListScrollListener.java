/*
 * Shows the back-to-top image once the list has scrolled about two screen heights and hides it
 * otherwise; only scroll events are used.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ProductListScrollListener implements OnScrollListener{

	final TaoBaoNewActivity activity;
	
	
	ProductListScrollListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	
	// 滚动超过两屏高度时显示回到顶部按钮
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// With no child views there is nothing to measure, so the visibility is left as it is.
		View c = activity.listView.getChildAt(0); 
        if (c == null) 
        { 
            return; 
        } 
        
        int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
        int top = -c.getTop();
        // Scrolled distance is estimated as the rows above times the first child's height plus its
        // hidden part, assuming equal row heights. For example, 10 rows of 200px above with 50px
        // hidden gives 2050, which reaches 2000 on a 1000px screen and shows the image.
        if ((firstVisiblePosition * c.getHeight()+top) >= activity.mDisplayMetrics.heightPixels * 2) { 
        	activity.toTopImage.setVisibility(View.VISIBLE);
        } else { 
        	activity.toTopImage.setVisibility(View.GONE);
        } 
	
	}

	
}
