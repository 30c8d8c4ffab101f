package com.pingan.wanlitong.bean;

/**
 * BaseHeadBean
 *
 */
public class BaseHeadBean {
    /**
     * Starts non-null; only setHeadBean can later make it null.
     */
    private HeadBean headBean;

    public BaseHeadBean() {
        headBean = new HeadBean();
    }

    public HeadBean getHeadBean() {
        return headBean;
    }

    public void setHeadBean(HeadBean headBean) {
        this.headBean = headBean;
    }
}
