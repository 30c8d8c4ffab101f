/*
 * Turns a comment-list JSON response into a CommentListBean. Status and message come from the top
 * level, and paging counts and a list of comment entries come from the nested result object.
 * Malformed JSON yields null, and keys that are absent leave empty strings instead of failing.
 */
package com.pingan.wanlitong.business.scorelottery.parser;

import com.pingan.wanlitong.business.scorelottery.bean.CommentListBean;
import com.pingan.wanlitong.business.scorelottery.bean.CommentListBean.CommentList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListParser {
	private JSONObject json;
	
	/**
	 * Returns the typed bean as Object. The bean is created only after the text parses, so callers
	 * must test the result for null.
	 */
	public Object parse(String jsonStr){
		CommentListBean b = null;
		try {
			json = new JSONObject(jsonStr);
			b = new CommentListBean();
		} catch (JSONException e) {
			e.printStackTrace();
			return b;
		}
		
		b.statusCode = json.optString("statusCode");
		b.message = json.optString("message");
		
		JSONObject resultObj = json.optJSONObject("result");
		if(resultObj!=null){
			b.totalCount = resultObj.optString("totalCount");
			b.pageCount = resultObj.optString("pageSize");
			b.pageNo = resultObj.optString("pageNo");
			
			JSONArray array = resultObj.optJSONArray("productCommendList");
			// commentList stays unset when the array is missing or empty, so callers cannot count
			// on an empty list.
			if (array != null && array.length() > 0) {
				b.commentList = new ArrayList<CommentList>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject commentObj = array.optJSONObject(i);
					CommentList c = new CommentList();
					c.commentId = commentObj.optString("productCode");
					c.comment = commentObj.optString("note");
					c.userName = commentObj.optString("username");
					c.time = commentObj.optString("commentTime");
					b.commentList.add(c);
				}
			}
		}
		return b;
	}
}
