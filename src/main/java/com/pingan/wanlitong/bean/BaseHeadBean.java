/*
 * Wraps one CommonHeadBean, created empty by the constructor, so getHeadBean returns an instance
 * unless setHeadBean is given null.
 */
package com.pingan.wanlitong.bean;

import com.pingan.wanlitong.newbean.CommonHeadBean;

/**
 * BaseHeadBean
 *
 */
public class BaseHeadBean {
    private CommonHeadBean headBean;

    public BaseHeadBean() {
        headBean = new CommonHeadBean();
    }

    public CommonHeadBean getHeadBean() {
        return headBean;
    }

    public void setHeadBean(CommonHeadBean headBean) {
        this.headBean = headBean;
    }
}
