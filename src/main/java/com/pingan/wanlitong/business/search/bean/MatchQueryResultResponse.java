/*
 * Wraps a match-query response whose body holds a list of DealBean and a total business count. The
 * accessors return null, 0, true or false when the body or result is absent.
 * SearchHistoryResultBean is a separate serializable holder for a search history Stack.
 */
package com.pingan.wanlitong.business.search.bean;

import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询可能的结果请求的数据对象
 * 
 */
public class MatchQueryResultResponse extends CommonBean {

	private MatchQueryResultBody body;
	
	/* 搜索历史记录，以栈的结构保存 */
	public static class SearchHistoryResultBean implements Serializable{
		private static final long serialVersionUID = 1L;
		private Stack<String> searchHistoryList;

		public Stack<String> getSearchHistoryList() {
			return searchHistoryList;
		}

		public void setSearchHistoryList(Stack<String> searchHistoryList) {
			this.searchHistoryList = searchHistoryList;
		}

	}
	
	public static class MatchQueryResult implements Serializable {
		private static final long serialVersionUID = 1L;
		List<DealBean> deal_list;
		/**
		 * This total sits beside deal_list and is separate from each DealBean's own
		 * business_count.
		 */
		int business_count;
	
	} 
	
	public static class MatchQueryResultBody  extends CommonCmsBodyBean{
		MatchQueryResult result;
	}

	public static class DealBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public String deal_id;
		public String title;
		public int business_count;
		public boolean isDeal;
		
		/**
		 * The no-argument constructor marks the entry as a deal, and the three-argument one builds
		 * an entry with isDeal false. This lets callers tell the two kinds apart.
		 */
		public DealBean(){
			isDeal = true;
		}
		public DealBean(String id, String title, int count) {
			super();
			this.deal_id = id;
			this.title = title;
			this.business_count = count;
			isDeal = false;
		}
	}
	 
	public  List<DealBean> getDealList(){
		return body!=null&&body.result!=null?body.result.deal_list:null;
	}
	public int  getBusinessCount(){
		// Returns 0 both for a real count of 0 and when the body or result is missing.
		return body!=null&&body.result!=null?body.result.business_count:0;
	}
	
	public boolean isResultChanged(){
		return body!=null?body.isResultChanged():true;
	}
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public String  getMessage(){
		return body!=null?body.message:null;
	}
   
}
