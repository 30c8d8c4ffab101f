/*
 * Wraps the reply to a search-as-you-type query, a list of id and title pairs, and also defines a
 * serializable holder for the search history. When the body is missing, success reads false and
 * the changed flag reads true, so a broken reply is never taken as an unchanged result.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class BuyahSearchMatchResponse  extends CommonBean{

    private MatchQueryResultBody body;
    
    public List<BuyAhSearchItem> getItemList(){
       return body!=null && body.result!=null ? body.result.items : null;
    }

    /**
     * Defaults to true, the opposite of isResultSuccess, when no body is present.
     */
    public boolean isResultChanged() {
        return body != null ? body.isResultChanged()
                : true;
    }
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }
    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    public static class MatchQueryResultBody extends CommonCmsBodyBean{
        /**
         * Package-private fields, read only inside this class.
         */
        MatchQueryResult result;
    }
    
	public static class MatchQueryResult implements Serializable{
        private static final long serialVersionUID = 1L;
        List<BuyAhSearchItem> items;
    }

    /**
     * Fields are public and also have accessors; the no-argument constructor leaves both null.
     */
    public static class BuyAhSearchItem implements Serializable {
        private static final long serialVersionUID = 1L;
        
        public String id;
        public String title;
        
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        
        public BuyAhSearchItem(){
            
        }
        
        public BuyAhSearchItem(String id, String title){
            this.id = id;
            this.title = title;
        }
    }
	
	
	/**
	 * Holds previous search terms in a Stack of strings from the app's own bean package.
	 */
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
}
