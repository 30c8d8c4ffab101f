package com.pingan.wanlitong.business.scoreshaft.bean;

import java.io.Serializable;

/**
 * One tile of the score shaft: its picture, the link it opens and the picture's width and height scale.
 */
public class ScoreShaftItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pic;
    private String link;
    private int width;
    private int height;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
