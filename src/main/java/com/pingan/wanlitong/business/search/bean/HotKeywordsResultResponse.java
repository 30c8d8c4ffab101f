/*
 * Wraps a hot-keywords response whose body holds a result with a list of HotKeyword name and link
 * pairs. The public accessors reach into it with null checks. SearchHistoryResultBean is a
 * separate serializable holder for a search history Stack, and nothing else here uses it.
 */
package com.pingan.wanlitong.business.search.bean;

import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 热点词汇结果信息对象
 * 
 */
public class HotKeywordsResultResponse extends  CommonBean {

	private HotKeywordsResultBody body;
	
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
	
	public static class HotKeywordsResult implements Serializable {
		private static final long serialVersionUID = 1L;
		List<HotKeyword> keywords;
	
	} 
	public static class HotKeywordsResultBody  extends CommonCmsBodyBean{
		HotKeywordsResult result;
	}

	public static class HotKeyword implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String link;
	}
	 
	public  List<HotKeyword> getHotKeywords(){
		// Returns null when either the body or its result is absent.
		return body!=null&&body.result!=null?body.result.keywords:null;
	}
	
	public boolean isResultChanged(){
		// A missing body counts as changed here, while isResultSuccess counts it as failed.
		return body!=null?body.isResultChanged():true;
	}
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public String  getMessage(){
		return body!=null?body.message:null;
	}
   
}
