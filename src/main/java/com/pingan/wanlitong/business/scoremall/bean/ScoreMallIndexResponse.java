/*
 * Wraps the mall index reply as a chain of body, then result, then a list of ScoreMallTabBean
 * tabs. getMallTabs and the other outer getters return null, or false for isResultSuccess, at the
 * first missing link.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ScoreMallIndexResponse extends CommonBean {

    private ScoreMallIndexBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public ScoreMallIndexResult getResult() {
        return body != null ? body.result : null;
    }

    public List<ScoreMallTabBean> getMallTabs() {
        return body != null && body.result != null ? body.result.getTabs() : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class ScoreMallIndexResult {

        private List<ScoreMallTabBean> tabs;

        public List<ScoreMallTabBean> getTabs() {
            return tabs;
        }

        /**
         * Stores the list by reference, so the caller's list and the one getTabs returns are the
         * same object.
         */
        public void setTabs(List<ScoreMallTabBean> tabs) {
            this.tabs = tabs;
        }
    }

    public static class ScoreMallIndexBody extends CommonCmsBodyBean {

        private ScoreMallIndexResult result;

    }
}
