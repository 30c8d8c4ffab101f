/*
 * Groups the hot-keyword types: a search/display pair, a result holding two lists of those pairs,
 * a body and a response that wrap the result, and two stores that keep keywords between uses.
 * HotKeywordsResponse carries HoKeywordsBody, whose result yields the searchbox and hot lists.
 * HotKeywordsStoreBean keeps a save time together with a keyword list and a default keyword, and
 * UserSearchStoreBean keeps the user's own searches in a Stack. The outer class has no fields and
 * only groups these types.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 热搜关键词相关的实体类集合
 */

public class ScoreGiftSearchBean{

    /**
     * The two strings are independent: display holds the text to show, and nothing here ties its
     * value to search.
     */
    public static class HotKeywordsBean implements Serializable
    {

        private static final long serialVersionUID = 1L;
        private String search;
        private String display;// 要显示的信息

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

    public static class HotKeywordsResult implements Serializable
    {

        private static final long serialVersionUID = 1L;

        /**
         * Both lists use HotKeywordsBean, so entries from either one can be placed in the keyword
         * stores below.
         */
        private List<HotKeywordsBean> searchbox;
        private List<HotKeywordsBean> hot;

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

    public static class HoKeywordsBody extends CommonCmsBodyBean
    {
        private HotKeywordsResult result;

        public HotKeywordsResult getResult() {
            return result;
        }

        public void setResult(HotKeywordsResult result) {
            this.result = result;
        }

    }

    public static class HotKeywordsResponse extends CommonBean
    {
        private HoKeywordsBody body;

        public HoKeywordsBody getBody() {
            return body;
        }

        public void setBody(HoKeywordsBody body) {
            this.body = body;
        }

        /**
         * Reports false when body is null; otherwise it hands the decision to the body's own
         * success check.
         */
        public boolean isResultSuccess() {
            return body != null ? body.isResultSuccess() : false;
        }
    }




    /**
     * 本地保存缓存的实体类
     */
    public static class HotKeywordsStoreBean implements Serializable
    {
        private static final long serialVersionUID = 1L;
        /**
         * Set and read as a raw long; this class does no expiry check, so any freshness test on it
         * is left to the caller.
         */
        private long saveTime;
        private List<HotKeywordsBean> hotKeywordsBeans;
        private HotKeywordsBean defaultKeyWords;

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

    public static class UserSearchStoreBean implements Serializable
    {
        private static final long serialVersionUID = 1L;
        /**
         * Typed as com.pingan.wanlitong.bean.Stack, as the import shows, not java.util.Stack.
         */
        private Stack<HotKeywordsBean> userSearchList;

        public Stack<HotKeywordsBean> getUserSearchList() {
            return userSearchList;
        }

        public void setUserSearchList(Stack<HotKeywordsBean> userSearchList) {
            this.userSearchList = userSearchList;
        }
    }
}
