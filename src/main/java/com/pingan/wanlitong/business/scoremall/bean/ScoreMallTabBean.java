/*
 * Serializable holder for a tab's id, name, int type, banner, link and a list of
 * ScoreMallChosenBean items. It has plain accessors only.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;
import java.util.List;

public class ScoreMallTabBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private int type;
    /**
     * Serialization writes the actual list object, so it succeeds only if that list's class is
     * itself Serializable.
     */
    private List<ScoreMallChosenBean> items;
    private String banner;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ScoreMallChosenBean> getItems() {
        // Returns the stored list itself, so changes made by a caller show up in the bean.
        return items;
    }

    public void setItems(List<ScoreMallChosenBean> items) {
        this.items = items;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
