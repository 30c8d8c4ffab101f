/*
 * Applies a comment-list request result to CommentListActivity. Message 0 merges a page of
 * comments, 1 shows the server's message, and 2 shows a network error. It also sets the paging
 * counts that CommentListScrollListener reads.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pingan.wanlitong.R;

class CommentListHandler extends Handler{
	
	final CommentListActivity activity;
	
	CommentListHandler(CommentListActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The footer is hidden for every message, even after the activity has exited.
		activity.footerLoader.hideAll();
		if (!activity.mIsExit) {
			if (msg.what == 0) {
				// totalPages is parsed from totalCount. loadedCount, set only when pageCount is
				// non-empty, is that value over ten rounded up, so 23 gives 3.
				if (!"".equals(activity.commentBean.totalCount))
					activity.totalPages = Integer
							.parseInt(activity.commentBean.totalCount);
				//加载总页数
				if (!"".equals(activity.commentBean.pageCount))
					activity.loadedCount = (int) Math
							.ceil(activity.totalPages
									/ 10.0);
				//返回数据不为空
				if (activity.commentBean.commentList != null
						&& activity.commentBean.commentList.size() > 0) {
					activity.findViewById(R.id.noCommonText).setVisibility(
							View.GONE);
					// Comments are appended, so each loaded page extends the list.
					activity.comments.addAll(
							activity.commentBean.commentList);
					//第一次请求数据
						if (activity.adapter == null) {
							// The adapter is built on the first non-empty page and only refreshed
							// afterwards.
							activity.adapter = activity.new CommentAdapter();
							activity.listView.setAdapter(activity.adapter);
						} else {
							activity.adapter.notifyDataSetChanged();
						}
						
				} else {
					//数据为空
						activity.findViewById(R.id.noCommonText)
								.setVisibility(View.VISIBLE);
						
				}
			} else if (msg.what == 1) {
				//数据返回失败
				activity.dialogTools
						.showMessageDialog(activity.commentBean.message, activity, false);
			} else if (msg.what == 2) {
				//网络出错提示
				activity.dialogTools
						.showMessageDialog(activity
										.getString(R.string.network_error_connect_failed),
								activity, false);
			}
		}
	}

}
