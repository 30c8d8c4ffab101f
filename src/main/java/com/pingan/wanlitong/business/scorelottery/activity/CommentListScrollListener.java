/*
 * Requests the next comment page when the list reaches its last item, within the page limit that
 * CommentListHandler sets.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.widget.AbsListView;

class CommentListScrollListener implements AbsListView.OnScrollListener{
	
	final CommentListActivity activity;
	
	CommentListScrollListener(CommentListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem+visibleItemCount ==totalItemCount && activity.canLoad)
		{
			// Cleared before anything else, so repeated scroll callbacks send no extra requests.
			activity.canLoad = false;//主要是防止连续滚动造成的请求
			if(activity.pageNo < activity.loadedCount)
			{	
				activity.pageNo ++;
				activity.loadMode = 1;
				activity.requestNetData();
			}else if(totalItemCount > visibleItemCount)
			{
				// Once every page is loaded, the end footer shows only when the list is longer
				// than the screen.
				activity.footerLoader.showEmpty();
			}
			
		}
	}

}
