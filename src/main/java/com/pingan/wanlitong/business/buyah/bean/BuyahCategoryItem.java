package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;

/**
 * Serializable holder of one category's id and picture, both kept as strings.
 */
public class BuyahCategoryItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
