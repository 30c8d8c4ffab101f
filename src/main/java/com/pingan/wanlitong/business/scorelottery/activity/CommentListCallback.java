/*
 * Ties a CommentListActivity to the load-more footer's listener type and keeps only that activity
 * reference.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import com.pingan.wanlitong.helper.LoadMoreFooter;

class CommentListCallback implements LoadMoreFooter.LoadMoreListener{
	
	final CommentListActivity activity;
	
	CommentListCallback(CommentListActivity activity){
		this.activity = activity;
	}

}
