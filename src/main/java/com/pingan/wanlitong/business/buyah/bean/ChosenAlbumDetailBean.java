package com.pingan.wanlitong.business.buyah.bean;


/**
 * Extends the CommonProduct fields with a single description string.
 */
public class ChosenAlbumDetailBean extends CommonProduct {
    private static final long serialVersionUID = 1L;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
