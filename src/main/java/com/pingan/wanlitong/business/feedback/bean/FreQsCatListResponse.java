/*
 * Models a list of question categories, each an id and a name, nested as body, result, detail. A
 * missing body makes isResultChanged true and isResultSuccess false, and a missing body or result
 * makes getFreQsCatList return null.
 */
package com.pingan.wanlitong.business.feedback.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FreQsCatListResponse extends CommonBean {
    public FreQsCatListBody body;

    public static class FreQsCatListBody extends CommonCmsBodyBean {
        FreQsCatListResult result;
    }

    public static class FreQsCatListResult implements Serializable {

        private static final long serialVersionUID = 1L;
        ArrayList<FreQsCatBean> detail;

        public ArrayList<FreQsCatBean> getFreQsList() {
            return detail;
        }
    }

    public static class FreQsCatBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public int id;
        public String name;
    }

    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Returns the detail list itself, so callers can tell a null result from an empty list.
     */
    public ArrayList<FreQsCatBean> getFreQsCatList() {
        return body != null && body.result != null ? body.result.detail : null;
    }
}
