/*
 * Wraps a city list reply whose result holds PCAList, a string-keyed map of string-keyed maps of
 * string lists. getPCAList and the other outer getters return null, or false for isResultSuccess,
 * when body or result is missing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScoreMallCitiesResponse extends CommonBean {

    private ScoreMallCitiesBody body;

    public ScoreMallCitiesResult getResult() {
        return body != null ? body.result : null;
    }

    /**
     * Calls getResult twice, and both calls read the same body field, so the null check and the
     * lookup see the same result.
     */
    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> getPCAList() {
        return getResult() != null ? getResult().getPCAList() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class ScoreMallCitiesBody extends CommonCmsBodyBean {

        private ScoreMallCitiesResult result;

    }

    public static class ScoreMallCitiesResult {

        /**
         * LinkedHashMap keeps its keys in insertion order at both map levels, so iterating the map
         * follows the order in which entries were added.
         */
        private LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> PCAList;

        public LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> getPCAList() {
            return PCAList;
        }

    }

}
