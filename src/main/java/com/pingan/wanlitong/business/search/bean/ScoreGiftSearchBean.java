/*
 * Groups the nested types for score-gift keyword data; the outer class itself holds no state. A
 * HotKeywordsResponse wraps a HoKeywordsBody, whose HotKeywordsResult carries two lists of
 * HotKeywordsBean, hot and searchbox. Each bean pairs a search string with a display string.
 * UserSearchStoreBean and HotKeywordsStoreBean are Serializable holders: one for a Stack of the
 * user's searched keywords, the other for a default keyword, a keyword list and a saved time.
 */
package com.pingan.wanlitong.business.search.bean;

import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class ScoreGiftSearchBean {
    /**
     * Both strings are stored as given; nothing here checks them or keeps them consistent with
     * each other.
     */
    public static class HotKeywordsBean implements Serializable{
    	 private static final long serialVersionUID = 1L;
        private String search;
        private String display;
		public String getSearch() {
			return search;
		}
		public void setSearch(String search) {
			this.search = search;
		}
		public String getDisplay() {
			return display;
		}
		public void setDisplay(String display) {
			this.display = display;
		}
        
        
    }
    public static class HotKeywordsResult implements Serializable{
	   	 private static final long serialVersionUID = 1L;
           private List<HotKeywordsBean> hot;
           private List<HotKeywordsBean> searchbox;
		public List<HotKeywordsBean> getSearchbox() {
			return searchbox;
		}
		public void setSearchbox(List<HotKeywordsBean> searchbox) {
			this.searchbox = searchbox;
		}
		public List<HotKeywordsBean> getHot() {
			return hot;
		}
		public void setHot(List<HotKeywordsBean> hot) {
			this.hot = hot;
		}
           
    }
    public static class HoKeywordsBody extends CommonCmsBodyBean{
    	private HotKeywordsResult result;

		public HotKeywordsResult getResult() {
			return result;
		}

		public void setResult(HotKeywordsResult result) {
			this.result = result;
		}
    }
    
    public static class HotKeywordsResponse extends CommonBean{
    	private HoKeywordsBody body;

		/**
		 * May return null, so callers that reach getResult through it must check first.
		 * isResultSuccess already treats a null body as failure.
		 */
		public HoKeywordsBody getBody() {
			return body;
		}

		public void setBody(HoKeywordsBody body) {
			this.body = body;
		}
		public boolean isResultSuccess() {
			return body != null ? body.isResultSuccess() : false;
		}
    }
    
    public static class UserSearchStoreBean implements Serializable{
    	 private static final long serialVersionUID = 1L;
    	private Stack<HotKeywordsBean> userSearchList;

		/**
		 * Returns the stored Stack itself, so changes made through it change this bean.
		 */
		public Stack<HotKeywordsBean> getUserSearchList() {
			return userSearchList;
		}

		public void setUserSearchList(Stack<HotKeywordsBean> userSearchList) {
			this.userSearchList = userSearchList;
		}
    	
    }
    public static class HotKeywordsStoreBean implements Serializable{
   	    private static final long serialVersionUID = 1L;
   	    
   	    private HotKeywordsBean defaultKeyWords;
   	    private List<HotKeywordsBean> hotKeywordsBeans;
   	    /**
   	     * Stored and returned as given. Nothing in this file reads or compares it, so its unit
   	     * depends on the code that writes it.
   	     */
   	    private long saveTime;
   	    
		public long getSaveTime() {
			return saveTime;
		}
		public void setSaveTime(long saveTime) {
			this.saveTime = saveTime;
		}
		public HotKeywordsBean getDefaultKeyWords() {
			return defaultKeyWords;
		}
		public void setDefaultKeyWords(HotKeywordsBean defaultKeyWords) {
			this.defaultKeyWords = defaultKeyWords;
		}
		public List<HotKeywordsBean> getHotKeywordsBeans() {
			return hotKeywordsBeans;
		}
		public void setHotKeywordsBeans(List<HotKeywordsBean> hotKeywordsBeans) {
			this.hotKeywordsBeans = hotKeywordsBeans;
		}
    	
    	
    }

}
