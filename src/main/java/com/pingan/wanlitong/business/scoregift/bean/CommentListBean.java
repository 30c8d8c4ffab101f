/*
 * Public-field holder for a page of comments: status, message and paging values are strings that
 * start empty, and commentList starts null.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import java.util.ArrayList;

public class CommentListBean {
	
	//状态码
	public String statusCode = "";
	// 返回消息
	public String message = "";
	public String totalCount = "";
	public String pageNo = "";
	public String pageCount = "";
	public ArrayList<CommentList> commentList;
	
	public static class CommentList {
		public String commentId = "";
		public String comment = "";
		public String time = "";
		public String userName ="";
	}

}
