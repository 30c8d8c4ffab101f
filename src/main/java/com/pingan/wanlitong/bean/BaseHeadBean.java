package com.pingan.wanlitong.bean;

/**
 * BaseHeadBean
 *
 */
public class BaseHeadBean {
    /**
     * Starts non-null; only setHeadBean can later make it null.
     */
    private BaseHeader headBean;

    public BaseHeadBean() {
        headBean = new BaseHeader();
    }

    public BaseHeader getHeadBean() {
        return headBean;
    }

    public void setHeadBean(BaseHeader headBean) {
        this.headBean = headBean;
    }
}
