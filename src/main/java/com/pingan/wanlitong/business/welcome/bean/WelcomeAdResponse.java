/*
 * Deserialized shape of the welcome-ad answer: body, then result, then detail with the ad url and
 * time-out, plus the anydoor flag and the score-union block. The getters walk this chain and
 * return a default where a level is missing, so callers need no null checks on the outer levels.
 */
package com.pingan.wanlitong.business.welcome.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The CMS answer to PollingService.loadWelcomeAd (section 62, fields scoreunion): the welcome ad
 * (image url and end time), the anydoor switch and the score-union settings.
 */
public class WelcomeAdResponse extends CommonBean {

    /**
     * Both fields stay null when the answer leaves them out.
     */
    public static class ScoreUnion implements Serializable {
        private static final long serialVersionUID = 1L;
        public String zip_url;
        public ArrayList<String> disabled_merchants;
    }

    public static class WelcomeAdDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        String url;
        String timeOut;
    }

    public static class WelcomeAdResult implements Serializable {
        private static final long serialVersionUID = 1L;
        WelcomeAdDetail detail;
        boolean anyDoorFlag;
        ScoreUnion scoreunion;
    }

    /**
     * Adds result to the common CMS body, which supplies the success and changed checks.
     */
    public static class WelcomeAdBody extends CommonCmsBodyBean {
        WelcomeAdResult result;
    }

    private WelcomeAdBody body;

    public boolean isResultSuccess() {
        // A missing body counts as failure.
        return body != null ? body.isResultSuccess() : false;
    }

    public boolean isResultChanged() {
        // A missing body counts as changed (true), the opposite default to isResultSuccess.
        return body != null ? body.isResultChanged() : true;
    }

    /**
     * True when any level from body down to detail is missing; getUrl and getTimeOut then return
     * null.
     */
    public boolean isDetailNull() {
        return body == null || body.result == null || body.result.detail == null;
    }

    public String getUrl() {
        return isDetailNull() ? null : body.result.detail.url;
    }

    public String getTimeOut() {
        return isDetailNull() ? null : body.result.detail.timeOut;
    }

    public boolean getAnyDoorFlag() {
        // False when body or result is missing.
        return body != null && body.result != null && body.result.anyDoorFlag;
    }

    public ScoreUnion getScoreUnion() {
        // Null when body or result is missing, or when the answer has no score-union block.
        return body != null && body.result != null ? body.result.scoreunion : null;
    }
}
