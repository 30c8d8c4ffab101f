/*
 * Turns a comment-list JSON response into a CommentListBean: status and message come from the top
 * level, paging fields from the result object, and one CommentList entry from each element of
 * productCommendList. When a stage is missing, the bean is returned with only the fields filled so
 * far.
 */
package com.pingan.wanlitong.business.scoregift.parser;

import com.pingan.wanlitong.business.scoregift.bean.CommentListBean;
import com.pingan.wanlitong.parser.DefaultJSONData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @Description:积分换礼评论列表解析
 */
public class CommentListParser implements DefaultJSONData {
	
	
	private JSONObject jsonObject;

	@Override
	public Object parse(String json) {
		CommentListBean commentBean=null;

		try {
			// For text that is not valid JSON the constructor throws before the bean exists, so
			// the caller gets null.
			jsonObject = new JSONObject(json);
			commentBean=new CommentListBean();
			
		} catch (JSONException e) {
			e.printStackTrace();
			return commentBean;
		}
		
		commentBean.statusCode=jsonObject.optString("statusCode");
		commentBean.message=jsonObject.optString("message");

	 
		JSONObject object = jsonObject.optJSONObject("result");
		if(object == null){
			return commentBean;
		}
		
		commentBean.totalCount = object.optString("totalCount");
		// The response's pageSize value goes into pageCount; optString yields an empty string for
		// any absent key.
		commentBean.pageCount = object.optString("pageSize");
		commentBean.pageNo = object.optString("pageNo");

		JSONArray jsonArray = object.optJSONArray("productCommendList");
		if(jsonArray == null || jsonArray.length() <= 0){
			return commentBean;
		}
		commentBean.commentList = new ArrayList<CommentListBean.CommentList>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.optJSONObject(i);
			CommentListBean.CommentList bean = new CommentListBean.CommentList();
			bean.commentId = obj.optString("productCode");
			bean.comment = obj.optString("note");
			bean.userName = obj.optString("username");
			bean.time = obj.optString("commentTime");
			commentBean.commentList.add(bean);
		}
		return commentBean;
		
		
	}

	@Override
	public Object parse(File file) {
		// File input is not parsed; this always returns null.
		return null;
	}

}
