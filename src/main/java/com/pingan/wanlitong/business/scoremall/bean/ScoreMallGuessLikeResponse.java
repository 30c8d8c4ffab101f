/*
 * Wraps a recommendation reply. Its body is a SecurityCommonBean typed to
 * ScoreMallGuessLikeResult, whose recommProducts list is read through getGuessLikes. The outer
 * getters return null, or false for isResultSuccess, when body is missing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.List;

public class ScoreMallGuessLikeResponse extends CommonBean {

    private ScoreMallGuessLikeBody body;

    /**
     * Checks only body, so a body that has no result still gives null here.
     */
    public ScoreMallGuessLikeResult getGuessLikeResult() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class ScoreMallGuessLikeBody extends SecurityCommonBean<ScoreMallGuessLikeResult> {

    }

    public static class ScoreMallGuessLikeResult implements Serializable {

        private List<ScoreMallGuessLikeBean> recommProducts;

        public List<ScoreMallGuessLikeBean> getGuessLikes() {
            return recommProducts;
        }

    }
}
